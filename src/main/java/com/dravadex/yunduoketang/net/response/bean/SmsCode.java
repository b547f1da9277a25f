package com.dravadex.yunduoketang.net.response.bean;

/**
 * 发送短信验证码（user/v3/sendSms）的结果；调用方只关心是否成功
 */
public class SmsCode {
}
