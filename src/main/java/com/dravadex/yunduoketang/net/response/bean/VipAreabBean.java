/*
 * Holds the VIP area data: a single member configuration, and a list of member levels in which
 * each level carries its own list of purchase options. The nested classes follow that nesting from
 * config to level to option. They expose only getters, so readers get the values exactly as they
 * were received.
 */
package com.dravadex.yunduoketang.net.response.bean;

import java.util.List;

/**
 * VIP 专区：会员配置和各会员等级及其可购买的选项
 */
public class VipAreabBean {

    /**
     * A single object, not a list, because one configuration applies to the whole VIP area.
     */
    private CompanyMemberConfig companyMemberConfig;
    private List<CompanyMemberLevelAndLevelDetial> companyMemberLevelAndLevelDetial;

    public CompanyMemberConfig getCompanyMemberConfig() {
        return companyMemberConfig;
    }

    public List<CompanyMemberLevelAndLevelDetial> getCompanyMemberLevelAndLevelDetial() {
        return companyMemberLevelAndLevelDetial;
    }

    /**
     * 会员配置
     */
    public static class CompanyMemberConfig {
        //1：累积消费即可成为会员；0：购买成为会员
        private int becomeMember;

        public int getBecomeMember() {
            return becomeMember;
        }
    }

    /**
     * 一个会员等级
     */
    public static class CompanyMemberLevelAndLevelDetial {
        /**
         * The level's id, an int like the option ids below.
         */
        private int id;
        private String vipName;
        private String ico;
        //折扣，0 表示部分课程免费
        private double discount;
        //1：需联系管理员开通
        private int openWay;
        //累积消费金额（元）
        private double consumption;
        /**
         * The purchase options of this level, returned as is, so no empty list is put in when none
         * were given.
         */
        private List<Cmld> cmld;

        public int getId() {
            return id;
        }

        public String getVipName() {
            return vipName;
        }

        public String getIco() {
            return ico;
        }

        public double getDiscount() {
            return discount;
        }

        public int getOpenWay() {
            return openWay;
        }

        public double getConsumption() {
            return consumption;
        }

        public List<Cmld> getCmld() {
            return cmld;
        }
    }

    /**
     * 会员等级的一个购买选项（时长和价格）
     */
    public static class Cmld {
        private int id;
        private String name;
        /**
         * A plain double with no rounding; any formatting for display has to be done by the
         * reader.
         */
        private double price;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }
    }
}
