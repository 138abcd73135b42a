package com.example.admin.finance.bean;

/**
 * 获取手机验证码的回复，code为"200"时已发送
 */
public class LoginBean2 {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
