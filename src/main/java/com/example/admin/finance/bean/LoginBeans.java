/*
 * Gson fills code and msg from the reply; either stays null when the JSON omits it.
 */
package com.example.admin.finance.bean;

/**
 * 登录的回复，code为"200"时成功
 */
public class LoginBeans {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
