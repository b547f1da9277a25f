/*
 * Wraps the company's meet settings as one MeetFunctionSetBean, the same entity type that is
 * stored in the database.
 */
package com.dravadex.yunduoketang.net.response.bean;

import com.dravadex.yunduoketang.database.bean.MeetFunctionSetBean;

/**
 * 约课配置（course/queryMeetConfig）：机构的约课功能设置，保存到 MeetFunctionSetBeanDao
 */
public class MeetSetBean {

    private MeetFunctionSetBean company_function_set;

    public MeetFunctionSetBean getCompany_function_set() {
        return company_function_set;
    }
}
