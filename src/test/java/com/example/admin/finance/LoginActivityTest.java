/*
 * Robolectric tests of LoginActivity against ApiServer, which is started in the same JVM once per
 * class. Real HTTP replies arrive on the main looper, so each step polls with waitFor. The captcha
 * and SMS codes are read straight from ApiServer's static maps, which nothing here clears between
 * tests.
 */
package com.example.admin.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.ApiServer;

/** Binding a phone number against the stand-in API server. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final String PHONE = "13800000000";
    private LoginActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // main returns once the server is listening; it is never stopped, so it serves every test
        // in this class.
        ApiServer.main(new String[0]);
    }

    @Before
    public void open() throws Exception {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The captcha picture loads asynchronously, so setup waits until the ImageView has a
        // drawable.
        waitFor(() -> ((ImageView) activity.findViewById(R.id.mIvYzm)).getDrawable() != null);
    }

    // Runs the main looper until done, as replies from the server arrive on it.
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 10 s, idling the looper and sleeping 10 ms between checks so the
        // server's reply can arrive.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Re-checking after the loop makes a timeout fail the test.
        assertTrue(done.getAsBoolean());
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String captcha() {
        // Reads the activity's private codeKey by reflection and maps it to the code the server
        // drew on the picture.
        return ApiServer.captchas.get(ReflectionHelpers.getField(activity, "codeKey"));
    }

    private void requestSmsCode(String captcha) throws InterruptedException {
        type(R.id.ed_phone, PHONE);
        type(R.id.ed_yzm, captcha);
        activity.findViewById(R.id.btn_yzm).performClick();
        // The first toast is taken as the sign that the reply has arrived.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void opensWithCaptchaPicture() {
        assertNotNull(captcha());
    }

    @Test
    public void closingBeforeCaptchaReplyDoesNotCrash() throws Exception {
        int served = ApiServer.captchas.size();
        // The server waits while it is locked, so the reply comes after the screen is closed.
        synchronized (ApiServer.class) {
            Robolectric.buildActivity(LoginActivity.class).setup().pause().stop().destroy();
        }
        // The map grows once the blocked captcha request is served, so this waits for that late
        // reply.
        waitFor(() -> ApiServer.captchas.size() > served);
        // A second of the main looper hands the reply to the closed screen's handler.
        long end = System.currentTimeMillis() + 1000;
        // The test passes as long as nothing throws while the looper delivers the late reply.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void smsCodeIsSentThenCountedDown() throws Exception {
        // Lower case checks that the captcha is compared ignoring case.
        requestSmsCode(captcha().toLowerCase());
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        TextView btnYzm = activity.findViewById(R.id.btn_yzm);
        assertTrue(btnYzm.getText().toString().matches("已发送\\(\\d+s\\)"));
        assertFalse(btnYzm.isClickable());
        assertTrue(activity.findViewById(R.id.ed_mm).isFocused());
        // Advancing the looper clock by 60 s runs the countdown to its end without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", btnYzm.getText().toString());
        assertTrue(btnYzm.isClickable());
    }

    @Test
    public void wrongCaptchaShowsServerMessage() throws Exception {
        requestSmsCode("wrong");
        assertEquals("图片验证码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindSavesPhoneAndGoesBack() throws Exception {
        requestSmsCode(captcha());
        // sent holds the last code the server issued for PHONE, the one the user would receive by
        // SMS.
        type(R.id.ed_mm, ApiServer.sent.get(PHONE));
        activity.findViewById(R.id.btn_send).performClick();
        waitFor(activity::isFinishing);
        assertEquals(PHONE, activity.getSharedPreferences("User", Context.MODE_PRIVATE).getString("phone", null));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wrongSmsCodeSavesNothing() throws Exception {
        requestSmsCode(captcha());
        type(R.id.ed_mm, "wrong");
        activity.findViewById(R.id.btn_send).performClick();
        // Waits for this exact text, since the earlier SMS toast already makes the latest toast
        // non-null.
        waitFor(() -> "请全部输入正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.getSharedPreferences("User", Context.MODE_PRIVATE).contains("phone"));
    }
}
