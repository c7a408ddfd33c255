/*
 * Connects the AdminInfoActivity fields to the views of its inflated layout in ButterKnife style,
 * and connects three of them to onViewClicked. The constructor finds each required view by id,
 * casts it to the field's type and stores it on the target. It keeps the clickable views so unbind
 * can detach their listeners. unbind nulls every field and listener, and it can run only once.
 */
package com.priderex.adminbaipao.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

public class AdminInfoActivity_ViewBinding<T extends AdminInfoActivity> implements Unbinder {
    protected T target;

    private View viewIvClose;

    private View viewTvUpdatePwd;

    private View viewBtnLogout;

    public AdminInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception that names the field and method in this
        // description if the id is missing from the layout, so a layout change without a matching
        // id breaks binding at once.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
        target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        viewIvClose = view;
        // The debouncing listener drops rapid repeated taps, so one burst of clicks does not, for
        // example, open the password screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_update_pwd, "field 'mTvUpdatePwd' and method 'onViewClicked'");
        target.mTvUpdatePwd = Utils.castView(view, R.id.tv_update_pwd, "field 'mTvUpdatePwd'", TextView.class);
        viewTvUpdatePwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_logout, "field 'mBtnLogout' and method 'onViewClicked'");
        target.mBtnLogout = Utils.castView(view, R.id.btn_logout, "field 'mBtnLogout'", Button.class);
        viewBtnLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views only need a reference and get no click handling, so they are looked up and
        // cast in one call.
        target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
        target.mTvAdminName = Utils.findRequiredViewAsType(source, R.id.tv_admin_name, "field 'mTvAdminName'", TextView.class);
        target.mTvAdminPhone = Utils.findRequiredViewAsType(source, R.id.tv_admin_phone, "field 'mTvAdminPhone'", TextView.class);
        target.mTvAdminCompany = Utils.findRequiredViewAsType(source, R.id.tv_admin_company, "field 'mTvAdminCompany'", TextView.class);
        target.mRvStation = Utils.findRequiredViewAsType(source, R.id.rv_station, "field 'mRvStation'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, which makes double cleanup
        // visible.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvClose = null;
        target.mTvUpdatePwd = null;
        target.mBtnLogout = null;
        target.mLlBottom = null;
        target.mTvAdminName = null;
        target.mTvAdminPhone = null;
        target.mTvAdminCompany = null;
        target.mRvStation = null;

        // Listeners are detached from the stored views so they no longer hold the activity through
        // the anonymous click classes.
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewTvUpdatePwd.setOnClickListener(null);
        viewTvUpdatePwd = null;
        viewBtnLogout.setOnClickListener(null);
        viewBtnLogout = null;

        this.target = null;
    }
}
