/*
 * Shows a notification form whose personnel-category row opens PMSelectPersonnelCategoryActivity;
 * the choice comes back as a MessageEvent, and onMessageEvent writes its text onto that row.
 */
package com.priderex.adminbaipao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.event.MessageEvent;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.custom.AddCarItemSelect;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功  能：客户通知
 */
public class PMClientNotifyActivity extends BaseActivityN {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_client_notify;
    }

    /**
     * Builds the title and right label through the base class's own setters rather than a
     * NavigationBar.
     */
    @Override
    protected void initTitleBarCustom() {
        setTitle(R.string.title_notify_detail);
        // The right label's listener only shows a toast.
        setRightLabel(R.string.text_modification, R.color.color_green_normal,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils2.showToast(mContext,"ssss");
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 人员类别：选择页以 MessageEvent 带回
        findViewById(R.id.itemPersonnelCategory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, PMSelectPersonnelCategoryActivity.class));
            }
        });
    }

    /**
     * Runs on the main thread because it changes a view. It receives events only while this
     * instance is registered with EventBus, and any MessageEvent posted in that time, from any
     * sender, overwrites the row's text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        ((AddCarItemSelect) findViewById(R.id.itemPersonnelCategory)).setRightText(event.message);
    }
}
