/*
 * Base for the app's activities: onCreate sets the subclass layout, binds it with ButterKnife,
 * adds the activity to AppManager and optionally to EventBus, then finds the shared progress,
 * empty and toolbar views by fixed ids before calling subclass hooks in a fixed order that ends
 * with initData. The toolbar setters and the empty, progress and dialog helpers all work on the
 * views found in that lookup and mostly do nothing when the layout lacks them. onDestroy undoes
 * the registrations, asking registerEventBus again so that register and unregister stay paired.
 */
package com.priderex.adminbaipao.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.priderex.ebusbar_lib.common.AppManager;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.event.NotifyEvent;
import com.priderex.adminbaipao.uitils.ResourceUtils;
import com.priderex.adminbaipao.uitils.StatusBarUtils;
import com.priderex.adminbaipao.widget.dialog.NetProgressDialog;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivityN extends AppCompatActivity {
    /**
     * Formats numbers with at least one integer digit and exactly two decimals, for example
     * 3.14159 gives "3.14" and 0.5 gives "0.50".
     */
    protected DecimalFormat mDf = new DecimalFormat("######0.00");
    /**
     * Set to this activity in onCreate; it is also the object registered with and unregistered
     * from EventBus.
     */
    protected Context mContext;
    private View mLeftAction;
    private ImageView mLeftImg;
    private TextView mLeftLabel;

    private View mSecondLeftAction;
    private ImageView mSecondLeftImg;
    private TextView mSecondLeftLabel;

    private TextView mMiddleLabel;
    private Toolbar mTitleView;

    private View mSecondRightAction;
    private ImageView mSecondRightImg;

    private View mRightAction;
    private ImageView mRightImg;
    private TextView mRightLabel;

    /**
     * Created on the first showProgressDialog call and reused after that, so repeated calls never
     * stack dialogs.
     */
    protected Dialog mLoadingDialog;
    private View mEmptyView;
    /**
     * Null when the layout has no mProgressView, in which case dismissProgressBar does nothing.
     */
    protected View mProgressView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before ButterKnife.bind and every findViewById below, because
        // they all search this layout.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        mContext = this;
        AppManager.getInstance().addActivity(this);
        if (registerEventBus()) {
            // Registering needs at least one @Subscribe method, and onClickResult supplies one for
            // every subclass.
            EventBus.getDefault().register(mContext);
        }
        initProgressBar();
        initEmptyView();
        // The header is set up before initView and initTitleBar, so title changes a subclass makes
        // there run after the default back button and replace it.
        initHeaderTitle();
        initView();
        initTitleBar();
        initViewListener();
        // Runs last, once views, listeners and registrations are all in place.
        initData(savedInstanceState);
    }

    /**
     * Last step of onCreate; it receives the saved state, which is null on a fresh start.
     */
    protected abstract void initData(@Nullable Bundle savedInstanceState);

    protected void initView() {

    }

    protected void initViewListener() {

    }

    /**
     * 是否使用eventbus
     *
     * @return
     */
    public boolean registerEventBus() {
        // Returning false skips both register and unregister; the answer must not change between
        // onCreate and onDestroy, or the two calls get out of step.
        return true;
    }


    private void initProgressBar() {
        mProgressView = findViewById(R.id.mProgressView);
    }

    private void initEmptyView() {
        // Hidden at start; subclasses reveal it with showEmptyView when they have nothing to show.
        mEmptyView = findViewById(R.id.mLlEmptyView);
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    protected void showEmptyView() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    protected void dismissEmptyView() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏mProgressBar
     */
    protected void dismissProgressBar() {
        if (mProgressView != null) {
            mProgressView.setVisibility(View.GONE);
        }
    }


    /**
     * 显示等待dialog
     */
    public void showProgressDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new NetProgressDialog(mContext);
        }
        // Skipping show on a dialog that is already visible keeps a second call from showing it
        // again.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * 取消等待Dialog
     */
    public void dismissProgressDialog() {
        // Does nothing when no dialog was ever made, when it is already hidden, or when the
        // activity is finishing.
        if (mLoadingDialog != null && mLoadingDialog.isShowing() && !isFinishing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 初始化头部
     */
    private void initHeaderTitle() {
        mTitleView = (Toolbar) this.findViewById(R.id.mHeadTitle);
        // The toolbar's child views are looked up only inside this check, so without mHeadTitle
        // they stay null and the null-guarded setters below do nothing.
        if (mTitleView != null) {
            mLeftAction = findViewById(R.id.mLeftAction);
            mLeftImg = (ImageView) findViewById(R.id.mLeftImg);
            mLeftLabel = (TextView) findViewById(R.id.mLeftLabel);


            mSecondLeftAction = findViewById(R.id.mSecondLeftAction);
            mSecondLeftImg = (ImageView) findViewById(R.id.mSecondLeftImg);
            mSecondLeftLabel = (TextView) findViewById(R.id.mSecondLeftLabel);


            mMiddleLabel = (TextView) findViewById(R.id.mMiddleLabel);

            mRightAction = findViewById(R.id.mRightAction);
            mRightImg = (ImageView) findViewById(R.id.mRightImg);
            mRightLabel = (TextView) findViewById(R.id.mRightLabel);

            mSecondRightAction = findViewById(R.id.mSecondRightAction);
            mSecondRightImg = (ImageView) findViewById(R.id.mSecondRightImg);

            //默认设置返回图标
            setLeftIcon(R.drawable.icon_back_copy_15, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Called only when the toolbar exists, after its child views have been found.
            initTitleBarCustom();

        }
    }

    protected void initTitleBarCustom() {
        //此方法可自定义标题栏属性，如自定义背景色
    }

    /**
     * Returns null when the layout has no mHeadTitle toolbar.
     */
    protected View getTitleView() {
        return mTitleView;
    }

    ///暴露给子类方法
    protected void initTitleBar() {

    }

    /**
     * 设置左侧按钮事件
     */
    public void setLeftIcon(int iconRes, View.OnClickListener listener) {
        // Both the clickable container and the image must exist; the listener goes on the
        // container, so the whole area responds to taps.
        if (mLeftAction != null && mLeftImg != null) {
            mLeftImg.setVisibility(View.VISIBLE);
            mLeftImg.setImageResource(iconRes);
            mLeftAction.setOnClickListener(listener);
        }
    }


    public void setSecondLeftIcon(int iconRes, View.OnClickListener listener) {
        if (mSecondLeftAction != null && mSecondLeftImg != null) {
            mSecondLeftImg.setVisibility(View.VISIBLE);
            mSecondLeftImg.setImageResource(iconRes);
            mSecondLeftAction.setOnClickListener(listener);
        }
    }

    public void setSecondLeftLabel(int textRes, View.OnClickListener listener) {
        if (mSecondLeftAction != null && mSecondLeftLabel != null) {
            mSecondLeftLabel.setVisibility(View.VISIBLE);
            mSecondLeftLabel.setText(textRes);
            mSecondLeftAction.setOnClickListener(listener);
        }
    }

    public void setSecondLeftLabelInvisible() {
        mSecondLeftLabel.setVisibility(View.GONE);
    }


    /**
     * 设置标题
     */
    @Override
    public void setTitle(int titleRes) {
        if (mMiddleLabel != null) {
            mMiddleLabel.setVisibility(View.VISIBLE);
            mMiddleLabel.setText(titleRes);
        }
        //默认设置返回图标
        setLeftIcon(R.drawable.icon_back_copy_15, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 设置标题、颜色
     */
    @SuppressLint("ResourceAsColor")
    public void setTitleColor(int titleRes, int color) {
        if (mMiddleLabel != null) {
            mMiddleLabel.setVisibility(View.VISIBLE);
            mMiddleLabel.setText(titleRes);
            // Here color is a color resource id, resolved through the resources, not a packed
            // color value.
            mMiddleLabel.setTextColor(mContext.getResources().getColor(color));
        }
        //默认设置返回图标
        setLeftIcon(R.drawable.icon_back_copy_15, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //自定义背景色
    public void setTitle(int titleRes, int bgRes) {
        if (mMiddleLabel != null) {
            mMiddleLabel.setVisibility(View.VISIBLE);
            mMiddleLabel.setText(titleRes);
        }
        // bgRes is passed unchanged to setTitleBackground, which applies it as a packed color
        // value, not as a resource id.
        setTitleBackground(bgRes);
        //默认设置返回图标
        setLeftIcon(R.drawable.icon_back_copy_15, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void setTitle(String title) {
        if (mMiddleLabel != null) {
            mMiddleLabel.setVisibility(View.VISIBLE);
            mMiddleLabel.setText(title);
        }

        //默认设置返回图标
        setLeftIcon(R.drawable.icon_back_copy_15, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //自定义背景色
    public void setTitleAndStatus(int title, int bgColor) {
        if (mMiddleLabel != null) {
            mMiddleLabel.setVisibility(View.VISIBLE);
            mMiddleLabel.setText(title);
        }
        // bgColor is a color resource id, turned into a color by ResourceUtils before both
        // background calls.
        setTitleBackground(ResourceUtils.getColor(bgColor));
        // Status bar handling is passed to StatusBarUtils, which also receives the toolbar to
        // adjust.
        setStatusBarColor();
        if (mTitleView != null) {
            mTitleView.setBackgroundColor(ResourceUtils.getColor(bgColor));
        }
        //默认设置返回图标
        setLeftIcon(R.drawable.icon_back_copy_15, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void setTitleBackground(@ColorInt int color) {
        mTitleView.setBackgroundColor(color);
    }

    public void setStatusBarColor() {
        StatusBarUtils.setStatusBar(this);
        StatusBarUtils.adjustViewForStatusBar(this, mTitleView);
    }

    /**
     * 设置右边icon、事件
     *
     * @param iconRes
     * @param listener
     */
    public void setRightIcon(int iconRes, View.OnClickListener listener) {
        if (mRightAction != null && mRightImg != null) {
            mRightImg.setVisibility(View.VISIBLE);
            mRightImg.setImageResource(iconRes);
            mRightAction.setOnClickListener(listener);
        }
    }

    public void setSecondRightIcon(int iconRes, View.OnClickListener listener) {
        if (mSecondRightAction != null && mSecondRightImg != null) {
            mSecondRightImg.setVisibility(View.VISIBLE);
            mSecondRightImg.setImageResource(iconRes);
            // Unlike the other setters, this one also makes the container visible, so the layout
            // may start it hidden.
            mSecondRightAction.setVisibility(View.VISIBLE);
            mSecondRightAction.setOnClickListener(listener);
        }
    }

    public void setRightLabel(String text, View.OnClickListener listener) {
        if (mRightAction != null && mRightLabel != null) {
            mRightLabel.setVisibility(View.VISIBLE);
            mRightLabel.setText(text);
            mRightAction.setOnClickListener(listener);
        }
    }

    public void setRightLabel(int text, View.OnClickListener listener) {
        if (mRightAction != null && mRightLabel != null) {
            mRightLabel.setVisibility(View.VISIBLE);
            // Looks up the string resource first; the String overload does the same work with
            // literal text.
            mRightLabel.setText(ResourceUtils.getString(text));
            mRightAction.setOnClickListener(listener);
        }
    }

    public void setRightLabel(int text, int color, View.OnClickListener listener) {
        if (mRightAction != null && mRightLabel != null) {
            mRightLabel.setVisibility(View.VISIBLE);
            // Both text and color are resource ids in this overload.
            mRightLabel.setText(mContext.getString(text));
            mRightLabel.setTextColor(ResourceUtils.getColor(color));
            mRightAction.setOnClickListener(listener);
        }
    }

    /**
     * 接受点击事件的返回值
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickResult(NotifyEvent event) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        AppManager.getInstance().removeActivity(this);
        if (registerEventBus()) {
            // Unregisters mContext, the same object that onCreate registered.
            EventBus.getDefault().unregister(mContext);
        }
    }

    /**
     * Supplies the layout that onCreate passes to setContentView.
     */
    protected abstract int getLayoutId();
}
