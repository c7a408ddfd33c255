package com.priderex.adminbaipao.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.uitils.ToastUtils2;

/**
 * 功  能：客户通知
 */
public class PMClientNotifyActivity extends BaseActivityN {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_client_notify;
    }

    @Override
    protected void initTitleBarCustom() {
        // This screen builds its title bar through initTitleBarCustom with the base class setters,
        // instead of constructing a NavigationBar.
        setTitle(R.string.title_notify_detail);
        setRightLabel(R.string.text_modification, R.color.color_green_normal,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The right label currently only shows a fixed toast.
                ToastUtils2.showToast(mContext,"ssss");
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
