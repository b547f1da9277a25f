package com.dravadex.yunduoketang.net.response.bean;

/**
 * 首页名师
 */
public class TeacherBean {
}
