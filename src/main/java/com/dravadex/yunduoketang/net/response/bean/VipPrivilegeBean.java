/*
 * Holds two lists, member levels as CmlcsBean and VIP courses as CourseBean, each returned
 * unchanged by its getter.
 */
package com.dravadex.yunduoketang.net.response.bean;

import java.util.List;

/**
 * VIP 特权（vip/vipPrivilege）：会员等级列表和所选等级的 VIP 课程
 */
public class VipPrivilegeBean {

    private List<CmlcsBean> cmlcs;
    private List<CourseBean> vipCourses;

    public List<CmlcsBean> getCmlcs() {
        return cmlcs;
    }

    public List<CourseBean> getVipCourses() {
        return vipCourses;
    }
}
