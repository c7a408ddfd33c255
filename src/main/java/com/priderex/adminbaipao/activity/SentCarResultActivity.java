/*
 * Shows the outcome of a send-car request passed in the launching intent. A result value of "1"
 * selects the success images and background and hides the reason text. Any other value selects the
 * failure images and background and shows a reason taken from a second extra. The confirm button
 * opens TripMainActivity and finishes this screen.
 */
package com.priderex.adminbaipao.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivity;

public class SentCarResultActivity extends BaseActivity {

    @BindView(R.id.mIvSentCarResult_logo)
    ImageView mIvSentCarResultLogo;
    @BindView(R.id.mIvSentCarResult_fail)
    ImageView mIvSentCarResultFail;
    @BindView(R.id.mIvSentCarResult_txt)
    ImageView mIvSentCarResultTxt;
    @BindView(R.id.mRl)
    RelativeLayout mRl;
    @BindView(R.id.mTvFailReason)
    TextView mTvFailReason;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sentcar_result;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String sent_car_result = intent.getStringExtra("sent_car_result");
        // equals is called on the extra itself, so the launching intent must supply
        // sent_car_result; for example "1" gives the success branch, while "0" falls to the
        // failure branch.
        if (sent_car_result.equals("1")) {
            mTvFailReason.setVisibility(View.GONE);
            mIvSentCarResultLogo.setImageResource(R.drawable.pic_sentcar_success);
            mIvSentCarResultFail.setImageResource(R.drawable.result_icon_ok);
            mIvSentCarResultTxt.setImageResource(R.drawable.result_sent_car_txt_success);
            mRl.setBackgroundColor(Color.parseColor("#2cda9c"));
        } else {
            mTvFailReason.setVisibility(View.VISIBLE);
            String sent_car_result_fail_reason = intent.getStringExtra("sent_car_result_fail_reason");
            // The string concatenation converts the extra to text, so an absent reason is shown as
            // the word null.
            mTvFailReason.setText(""+sent_car_result_fail_reason);
            mIvSentCarResultLogo.setImageResource(R.drawable.pic_sentcar_fail);
            mIvSentCarResultFail.setImageResource(R.drawable.result_icon_fail);
            mIvSentCarResultTxt.setImageResource(R.drawable.resutl_sent_car_txt_fail);
            mRl.setBackgroundColor(Color.parseColor("#edeff5"));
        }
    }

    @OnClick(R.id.mIvSentCarResult_confirm)
    public void onViewClicked() {
        // Finishing here removes this result screen, so going back from TripMainActivity does not
        // return to it.
        startActivity(new Intent(this,TripMainActivity.class));
        finish();
    }
}
