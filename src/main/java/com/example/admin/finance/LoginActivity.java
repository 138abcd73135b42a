/*
 * Binds a phone number in three requests. On creation an image captcha is requested; its picture
 * is shown and its code_key kept. The typed phone and captcha text then ask for an SMS code, sent
 * with that key. The typed SMS code is then posted as JSON to log in. Each request goes through
 * HttpUtils with mHandler and a what value of 1, 2 or 3, and MyHandler switches on that value to
 * treat msg.obj as the bean class given for that request. A rejected SMS request reloads the
 * captcha, and a successful login stores the phone in the "User" preferences.
 */
package com.example.admin.finance;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.admin.finance.bean.LoginBean2;
import com.example.admin.finance.bean.LoginBeans;
import com.example.admin.finance.bean.TaskBean;
import com.example.admin.finance.http.CallUrls;
import com.example.admin.finance.http.HttpUtils;
import com.example.admin.finance.utils.CountDownTimerUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView toolText;

    private TextView btnSend;
    private TextView btnYzm;
    private EditText etPhone;
    private EditText etMM;
    private EditText etYzm;

    private ImageView mIvYzm;
    /**
     * Image captcha text, read from etYzm only when the SMS code button is pressed.
     */
    private String yzm;
    /**
     * Set from etPhone only on the SMS code button click, so requestLogin and the saved preference
     * use the number sent with that request, not whatever the field holds later.
     */
    private String phone;
    /**
     * SMS code typed into etMM, read when the send button is pressed.
     */
    private String phoneYzm;

    /**
     * Replaced on each successful SMS request, so every success starts a fresh countdown on
     * btnYzm.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    private SharedPreferences sp;
    /**
     * Key of the captcha picture currently shown; empty until the first case 1 reply, and replaced
     * on each reload.
     */
    private String codeKey = "";

    /**
     * Created along with the activity on the main thread, so handleMessage runs there and may
     * touch views.
     */
    private Handler mHandler = new MyHandler(this);

    @Override
    protected void initView() {
        super.initView();
        // 标题
        toolbar = findViewById(R.id.tool_bar);
        toolText = findViewById(R.id.toolbar_text);
        toolbar.setNavigationIcon(R.mipmap.tc);
        toolText.setText("绑定手机号");
        //返回
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // These lookups work because BaseActivity.onCreate calls setContentView before initView.
        mIvYzm = findViewById(R.id.mIvYzm);
        btnSend = findViewById(R.id.btn_send);
        btnYzm = findViewById(R.id.btn_yzm);
        etPhone = findViewById(R.id.ed_phone);
        etMM = findViewById(R.id.ed_mm);
        etYzm = findViewById(R.id.ed_yzm);
        //获取验证码
        requestCaptcha();
    }

    @Override
    protected void initListener() {
        super.initListener();
        //获取手机验证码
        btnYzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phone = etPhone.getText().toString();
                yzm = etYzm.getText().toString();
                requestPhoneCode();
            }
        });

        // Opened here, in onCreate, so case 3 of the handler finds it set whenever a login reply
        // arrives.
        sp = getSharedPreferences("User", Context.MODE_PRIVATE);
        //登录发送
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Appending "" turns the Editable into a String.
                phoneYzm = etMM.getText()+"";
                requestLogin();
            }
        });
    }

    // 图片验证码
    private void requestCaptcha() {
        List<Object> token = new ArrayList<>();
        // The only argument is the key; the what value 1 routes the reply to case 1 of MyHandler.
        token.add(HttpUtils.getKey());

        HttpUtils.doYGet(CallUrls.PICTURE, token, mHandler, TaskBean.class, 1);
    }
    //获取手机验证码
    private void requestPhoneCode() {
        // The items go in this order. The last one carries the image captcha's code_key from
        // codeKey.
        List<Object> doGetData = new ArrayList<>();
        doGetData.add(phone);
        doGetData.add(yzm);
        doGetData.add("ceshiqudao");
        doGetData.add("");
        doGetData.add(HttpUtils.getKey());
        doGetData.add("?code_key=" + codeKey);

        // what 2 routes the reply to case 2, which starts the countdown or reloads the captcha.
        HttpUtils.doYGet(CallUrls.PHONECODE, doGetData, mHandler, LoginBean2.class, 2);
    }
    //登录手机
    private void requestLogin() {

        JSONObject json = new JSONObject();
        try {
            json.put("phone", phone);
            json.put("code", phoneYzm);
            json.put("url_code", "ceshiqudao");
            json.put("location", "xxxx");
            json.put("source", "xxxx");
            json.put("from_app", "caishui");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The key goes in the argument list, while the login fields travel in the JSON body; what
        // 3 routes the reply to case 3.
        List<Object> doPostData = new ArrayList<>();
        doPostData.add(HttpUtils.getKey());
        HttpUtils.doPostJson(CallUrls.LOGIN, json, doPostData, mHandler, LoginBeans.class, 3);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_login;
    }

    private static class MyHandler extends Handler {
        /**
         * A weak reference lets a closed activity be collected even while a request that holds
         * this handler is still pending.
         */
        private WeakReference<Activity> weakReference = null;

        public MyHandler(Activity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoginActivity activity = (LoginActivity) weakReference.get();
            // A reply may come after the screen is closed and collected.
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                //图片验证码
                case 1:
                    if (msg != null) {
                        if (msg.obj != null) {
                            TaskBean taskBean = (TaskBean) msg.obj;
                            // Glide refuses a screen that was destroyed before the reply came.
                            if (taskBean != null && !activity.getSupportFragmentManager().isDestroyed()) {
                                Glide.with(activity)
                                        .load(taskBean.getData().getUrl())
                                        .into(activity.mIvYzm);
                                // Kept so the next SMS code request sends the key of the picture
                                // now on screen.
                                activity.codeKey = taskBean.getData().getCode_key();
                            }
                        }
                    }
                    break;
                //获取手机验证码
                case 2:
                    if (msg != null) {
                        if (msg.obj != null) {
                            LoginBean2 loginBean2 = (LoginBean2) msg.obj;
                            if (loginBean2 != null) {
                                Toast.makeText(activity,loginBean2.getMsg(),Toast.LENGTH_SHORT).show();
                                if ("200".equals(loginBean2.getCode())) {
                                    // 60000 ms in steps of 1000 ms gives 60 ticks on btnYzm.
                                    activity.mCountDownTimerUtils = new CountDownTimerUtils(activity,activity.btnYzm,60000,1000);
                                    activity.mCountDownTimerUtils.start();
                                    // Moves input to the SMS code field once a code has been sent.
                                    activity.etMM.setFocusable(true);
                                    activity.etMM.requestFocus();
                                    activity.etMM.setFocusableInTouchMode(true);
                                } else {
                                    // Rejected, e.g. a wrong captcha: a new picture is loaded.
                                    activity.requestCaptcha();
                                }
                            }
                        }
                    }
                    break;
                //登录
                case 3:
                    if (msg != null) {
                        if (msg.obj != null) {
                            LoginBeans loginBeans = (LoginBeans) msg.obj;
                            if (loginBeans != null) {
                                Toast.makeText(activity,loginBeans.getMsg(),Toast.LENGTH_SHORT).show();
                                // Only the code "200" counts as success. The phone number is then
                                // saved and this screen closed, back to the My tab that opened it.
                                if (loginBeans.getCode().equals("200")) {
                                    SharedPreferences.Editor editor = activity.sp.edit();
                                    editor.putString("phone",activity.phone);
                                    // commit() writes synchronously, so the phone number is stored
                                    // before the My tab reads it again.
                                    editor.commit();
                                    activity.finish();
                                } else
                                    Toast.makeText(activity,"请全部输入正确",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
            }
        }
    }
}
