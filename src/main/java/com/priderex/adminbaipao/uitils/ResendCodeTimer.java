/*
 * Runs a countdown on a TextView used as a resend button. While running, it blocks clicks and
 * shows the remaining seconds on a gray background. When done, it restores the green background,
 * the original label and clicking.
 */
package com.priderex.adminbaipao.uitils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.priderex.adminbaipao.R;

/**
 * 倒计时
 *
 */
public class ResendCodeTimer extends CountDownTimer {


    private TextView textView;

    public ResendCodeTimer(TextView textView, long millisInFuture, long countDownInterval) {

        super(millisInFuture, countDownInterval);

        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Integer division drops the remainder, so 4999 ms left shows 4s.
        textView.setText("重发（" + millisUntilFinished / 1000 + "s）");

        textView.setBackgroundResource(R.drawable.shape_rect_gray_right_5);

        SpannableString spannableString = new SpannableString(textView.getText().toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);

    }

    @Override
    public void onFinish() {
        textView.setText("获取验证码");
        textView.setClickable(true);
        textView.setBackgroundResource(R.drawable.shape_rect_green_right_5);
    }
}
