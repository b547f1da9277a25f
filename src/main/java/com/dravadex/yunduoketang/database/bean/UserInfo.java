package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class UserInfo {

    @Id(autoincrement = true)
    private Long id;
    private String username;
    private String password;
    private String nickName;
    private String name;
    private String mobile;
    private String email;
    private String sex;
    private String birthday;
    private String headPicMax;
    private String userSign;
    private int vipFlag;
    private int integralRemaining;
    private double recharge;
    private String cardType;
    private String cardNo;
    private String address;

    @Generated(hash = 1727721872)
    public UserInfo(Long id, String username, String password, String nickName, String name, String mobile, String email, String sex, String birthday, String headPicMax, String userSign, int vipFlag, int integralRemaining, double recharge, String cardType, String cardNo, String address) {
        this.id = id;
        this.username = username;
        this.password = password;
        this.nickName = nickName;
        this.name = name;
        this.mobile = mobile;
        this.email = email;
        this.sex = sex;
        this.birthday = birthday;
        this.headPicMax = headPicMax;
        this.userSign = userSign;
        this.vipFlag = vipFlag;
        this.integralRemaining = integralRemaining;
        this.recharge = recharge;
        this.cardType = cardType;
        this.cardNo = cardNo;
        this.address = address;
    }

    @Generated(hash = 883983438)
    public UserInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSex() {
        return this.sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeadPicMax() {
        return this.headPicMax;
    }

    public void setHeadPicMax(String headPicMax) {
        this.headPicMax = headPicMax;
    }

    public String getUserSign() {
        return this.userSign;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }

    public int getVipFlag() {
        return this.vipFlag;
    }

    public void setVipFlag(int vipFlag) {
        this.vipFlag = vipFlag;
    }

    public int getIntegralRemaining() {
        return this.integralRemaining;
    }

    public void setIntegralRemaining(int integralRemaining) {
        this.integralRemaining = integralRemaining;
    }

    public double getRecharge() {
        return this.recharge;
    }

    public void setRecharge(double recharge) {
        this.recharge = recharge;
    }

    public String getCardType() {
        return this.cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardNo() {
        return this.cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
