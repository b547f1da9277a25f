package com.dravadex.yunduoketang.net.response.bean;

import com.dravadex.yunduoketang.database.bean.Company;
import com.dravadex.yunduoketang.database.bean.School;

import java.util.List;

/**
 * 机构：公司、它的网校列表，以及域名指向的网校 id（0 表示未指定网校）
 */
public class Mechanism {

    private Company company;
    private List<School> school;
    private long schoolId;
    private School defaultSchool;

    public Company getCompany() {
        return company;
    }

    public List<School> getSchool() {
        return school;
    }

    public void setSchool(List<School> school) {
        this.school = school;
    }

    /**
     * The school of the list with this id, or null when none has it.
     */
    public School getSchool(int id) {
        if (school != null) {
            for (School s : school) {
                if (s != null && s.getId() != null && s.getId().longValue() == id) {
                    return s;
                }
            }
        }
        return null;
    }

    public long getSchoolId() {
        return schoolId;
    }

    /**
     * The default school sent by the server, or else the first school of the list.
     */
    public School getDefaultSchool() {
        if (defaultSchool != null) {
            return defaultSchool;
        }
        if (school != null && !school.isEmpty()) {
            return school.get(0);
        }
        return null;
    }
}
