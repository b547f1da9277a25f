/*
 * Read-only accessors describing a live lesson: its provider type, room number, watch password,
 * address, service and customer, its name and id, and two provider-specific parameter objects.
 */
package com.dravadex.yunduoketang.view.bean;

import com.dravadex.yunduoketang.net.response.bean.YunduoBjy;
import com.dravadex.yunduoketang.net.response.bean.YunduoBlvsParam;

public interface BasicLive {

    String getLiveCompanyType();

    String getLiveroomNo();

    String getWatchPassword();

    String getAddress();

    String getServiceType();

    String getCustomer();

    String getLessonName();

    String getClassLessonId();

    YunduoBjy getBjy();

    YunduoBlvsParam getBlvsParam();


}
