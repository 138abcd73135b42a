/*
 * Gson target for the captcha reply. getData() is null when the JSON has no data object, and
 * DataBean holds url and code_key.
 */
package com.example.admin.finance.bean;

/**
 * 图片验证码的回复：data里是图片地址和它的code_key
 */
public class TaskBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String url;
        private String code_key;

        public String getUrl() {
            return url;
        }

        public String getCode_key() {
            return code_key;
        }
    }
}
