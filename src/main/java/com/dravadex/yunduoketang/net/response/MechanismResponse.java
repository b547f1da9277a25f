/*
 * Typed envelope carrying a Mechanism, which holds the company, its school list and the school
 * chosen by the domain.
 */
package com.dravadex.yunduoketang.net.response;

import com.dravadex.yunduoketang.net.response.bean.Mechanism;

/**
 * 当前机构（company/getCurrtCompany, company/getCurrtCompanyById）
 */
public class MechanismResponse extends BasicResponse {

    private Mechanism data;

    public Mechanism getData() {
        return data;
    }
}
