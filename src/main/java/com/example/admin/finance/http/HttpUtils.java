/*
 * Sends GET or JSON-POST requests through xUtils' x.http(). Both build the address with url() and
 * share one callback factory. A cancelled request posts no message, so a caller waiting for one
 * never gets it.
 */
package com.example.admin.finance.http;

import android.os.Handler;

import com.example.admin.finance.MyApplication;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.List;

/**
 * 网络请求：回复用Gson解析成beanClass，作为Message(what, obj)交给handler；请求失败时obj为null
 */
public class HttpUtils {

    // 每个请求都带的key
    public static String getKey() {
        // Callers put this key into data themselves; neither request method adds it.
        return MyApplication.getAppPackageID();
    }

    public static void doYGet(String url, List<Object> data, Handler handler, Class<?> beanClass, int what) {
        x.http().get(new RequestParams(url(url, data)), callback(handler, beanClass, what));
    }

    public static void doPostJson(String url, JSONObject json, List<Object> data, Handler handler, Class<?> beanClass, int what) {
        RequestParams params = new RequestParams(url(url, data));
        params.setAsJsonContent(true);
        // A null json throws NullPointerException here, before any request is made.
        params.setBodyContent(json.toString());
        x.http().post(params, callback(handler, beanClass, what));
    }

    // 每一项都以"/"接在地址后面
    private static String url(String url, List<Object> data) {
        StringBuilder sb = new StringBuilder(url);
        // For example, LOGIN with data ["k"] becomes BASE + "login/k"; an empty list leaves the
        // address unchanged.
        for (Object o : data) {
            sb.append('/').append(o);
        }
        return sb.toString();
    }

    private static Callback.CommonCallback<String> callback(final Handler handler, final Class<?> beanClass, final int what) {
        return new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty body parses to null, so obj is null, just as after an error.
                handler.obtainMessage(what, new Gson().fromJson(result, beanClass)).sendToTarget();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // ex is dropped, so the handler can't tell why the request failed.
                handler.obtainMessage(what).sendToTarget();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        };
    }
}
