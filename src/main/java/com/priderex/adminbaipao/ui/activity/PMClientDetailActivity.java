/*
 * Shows the client detail layout under a titled navigation bar. The bar's green right-hand label
 * opens PMClientNotifyActivity. initData is empty, so nothing is filled in at runtime.
 */
package com.priderex.adminbaipao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

/**
 * 功  能：用户详情
 */
public class PMClientDetailActivity extends BaseActivityN {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_client_detail;
    }

    @Override
    protected void initTitleBar() {
        new NavigationBar(mContext).setTitle(R.string.title_client_detail)
                .setRightText(R.string.text_modification, R.color.color_green_normal, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Started without extras, so the next screen receives nothing about the
                        // client shown here.
                        startActivity(new Intent(mContext, PMClientNotifyActivity.class));
                    }
                });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
