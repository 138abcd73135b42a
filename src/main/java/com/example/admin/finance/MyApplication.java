/*
 * Keeps app-wide state in static fields: a set of live activities that clearActivitySet finishes
 * and empties, an isStop flag for whether the app is in the background, and package and channel id
 * strings with getters and setters. onCreate starts Umeng and xUtils once per process, before any
 * activity is created.
 */
package com.example.admin.finance;

import android.app.Activity;
import android.app.Application;

import com.umeng.commonsdk.UMConfigure;

import java.util.HashSet;
import java.util.Set;

import org.xutils.x;

public class MyApplication extends Application {

    // 存储当前活动的Activity
    public static Set<Activity> activitySet = new HashSet<>();
    // 判断app是否进入后台
    public static boolean isStop;



    public static boolean isStop() {
        return isStop;
    }
    public static String AppPackageID = "871";
    public static String getAppPackageID() {
        return AppPackageID;
    }
    public static void setAppPackageID(String appPackageID) {
        AppPackageID = appPackageID;
    }
    public static String ChannelID = "2";
    public static String getChannelID() {
        return ChannelID;
    }
    public static void setChannelID(String channelID) {
        ChannelID = channelID;
    }

    public static String AppPackageIDUP2 = "244";
    public static String getAppPackageIDUP2() {
        return AppPackageIDUP2;
    }
    public static void setAppPackageIDUP2(String appPackageIDUP2) {
        AppPackageIDUP2 = appPackageIDUP2;
    }


    public static String AppPackageIDUP = "871";
    public static String getAppPackageIDUP() {
        return AppPackageIDUP;
    }
    public static void setAppPackageIDUP(String appPackageIDUP) {
        AppPackageIDUP = appPackageIDUP;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        // Must run before any BaseActivity, whose onCreate calls x.view().inject.
        x.Ext.init(MyApplication.this);/*激活xUtils*/

    }

    // 添加活动
    public static void addActivitySet(Activity activity) {

        activitySet.add(activity);
    }

    // 销毁活动
    public static void removeActivity(Activity activity) {

        activitySet.remove(activity);
    }

    // 全部销毁
    public static void clearActivitySet() {

        for (Activity activity : activitySet) {

            activity.finish();
        }
        // Clearing after the loop empties the set even for activities that never call
        // removeActivity.
        activitySet.clear();
    }

    /**
     * Setting the static field directly means every reader of isStop sees the new value.
     */
    public static void setIsStop(boolean isStop) {

        MyApplication.isStop = isStop;
    }



}
