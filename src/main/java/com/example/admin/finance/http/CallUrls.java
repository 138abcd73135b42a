/*
 * Endpoint addresses built on BASE, whose trailing slash joins each path; HttpUtils appends
 * further '/'-separated segments to them.
 */
package com.example.admin.finance.http;

public class CallUrls {

    // 接口地址：这台机器上的接口服务(stubs/server/ApiServer)
    public static final String BASE = "http://127.0.0.1:8360/";
    // 图片验证码
    public static final String PICTURE = BASE + "captcha";
    // 获取手机验证码
    public static final String PHONECODE = BASE + "phonecode";
    // 登录
    public static final String LOGIN = BASE + "login";
}
