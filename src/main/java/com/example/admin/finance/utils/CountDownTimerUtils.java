package com.example.admin.finance.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.example.admin.finance.R;

public class CountDownTimerUtils extends CountDownTimer {
    private boolean is;
    private TextView mTextView;
    private Context context;

    /**
     * @param textView          The TextView
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CountDownTimerUtils(Context mContext, TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
        context = mContext;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Set on every tick so the view stays unclickable for the whole countdown; onFinish is the
        // only place that makes it clickable again.
        mTextView.setClickable(false);
        // Integer division floors the seconds, so 59999 ms shows "59s". The shortest text,
        // "已发送(0s)", is 7 characters, so the 0–7 span below always fits.
        mTextView.setText("已发送(" + millisUntilFinished / 1000 + "s)");
        mTextView.setTextColor(context.getResources().getColor(R.color.basic_view_bg));
        //必须设置一次不然颜色不好使了
        SpannableString spannableString = new SpannableString(mTextView.getText().toString());
        //设置字体颜色
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.basic_view_bg)), 0, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannableString);

    }

    @Override
    public void onFinish() {
        // Restores the retry label, clickability, background and colour that the ticks replaced.
        mTextView.setText("重新获取");
        mTextView.setClickable(true);
        mTextView.setBackgroundResource(R.drawable.login_yzm_bg);
        mTextView.setTextColor(context.getResources().getColor(R.color.basic_text_bg_press));
    }

}
