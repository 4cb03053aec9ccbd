/*
 * Counts down on a code-request button: each tick disables the text view and shows the whole
 * seconds left, and on finish it re-enables the view with a retry label unless the activity is
 * already finishing.
 */
package com.example.administrator.rwm.function.sendcode;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码的倒计时: 计时中按钮不可点
 */
public class SendTime extends CountDownTimer {
    private final TextView textView;
    private final Activity activity;

    public SendTime(long millisInFuture, long countDownInterval, TextView textView, Activity activity) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Integer division drops the fraction, so 59,500 ms left shows 59.
        textView.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        if (!activity.isFinishing()) {
            textView.setClickable(true);
            textView.setText("重新获取");
        }
    }
}
