package com.example.admin.finance.bean;

/**
 * 获取手机验证码的回复
 */
public class LoginBean2 {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
