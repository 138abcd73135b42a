package com.example.admin.finance.bean;

/**
 * 获取手机验证码的回复，和登录的回复一样有code和msg，code为"200"时已发送
 */
public class LoginBean2 extends LoginBeans {
}
