/*
 * Shows a paged, pull-to-refresh list of rental requests for the place passed in the launching
 * intent, and lets an admin select a row to phone its mobile number or confirm its rental. Refresh
 * and load-more set the shared page_index and call getRentCarOrder. Its callback replaces the
 * adapter data on page 1, appends it on later pages, and stores total_page for the next load-more
 * check. A confirmation is posted for the selected row or for a scanned code, and a success reruns
 * onRefresh. A checkbox animates the two action buttons in and out, and calling asks for the phone
 * permission first.
 */
package com.priderex.adminbaipao.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbar_lib.base.XActivity;
import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;
import cn.priderex.ebusbar_lib.widget.TitleBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priderex.adminbaipao.AppConfig;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.adapter.RentCarListAdapter;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.CarcRentalBean;
import com.priderex.adminbaipao.bean.LocationBean;
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.widget.dialog.ChargeDialog;
import com.priderex.adminbaipao.widget.dialog.NetProgressDialog;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import rx.functions.Action1;

public class RentCarListActivity extends XActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.cb_opear)
    CheckBox cbOpear;
    @BindView(R.id.tv_call_phone)
    TextView tvCallPhone;
    @BindView(R.id.tv_rent_car)
    TextView tvRentCar;
    /**
     * Current page: onRefresh resets it to 1 and load-more raises it. The list callback reads this
     * field, not the request parameter, to choose between replacing and appending rows.
     */
    private int page_index = 1;
    /**
     * Page count from the last successful list response. It stays 0 until one arrives, so a
     * load-more before then ends the list at once.
     */
    private int total_page;
    private RentCarListAdapter rentCarListAdapter;
    private LocationBean locationBean;
    /**
     * Place id sent with every list request; it stays null when the intent carries no
     * LocationBean.
     */
    private String t_rent_place_id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rent_car_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run first, because onRefresh and initEvent both use rentCarListAdapter, which is
        // created here.
        initRecycleView();
        final Intent intent = getIntent();
        if (intent != null) {
            this.locationBean = (LocationBean) intent.getSerializableExtra("LocationBean");
            if (this.locationBean != null) {
                t_rent_place_id = this.locationBean.getT_rent_place_id();
            }
        }
        // Falls back to an empty title when no LocationBean was passed.
        String title = locationBean != null ? locationBean.getName() : "";
        TitleBar titleBar = (TitleBar) new TitleBar.Builder(context)
                .setTitle(title)
                .setRightIcon(R.drawable.icon_scan_rent)
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //启动扫码释放车辆
                        toScanActivity();
                    }
                })
                .build();
        //启动自动刷新
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // Set inside a posted Runnable so the spinner is switched on once the layout is
                // ready.
                refreshLayout.setRefreshing(true);
            }
        });
        // setRefreshing(true) does not invoke the refresh listener, so the first page is requested
        // explicitly here.
        onRefresh();
        initEvent();
    }

    private void initEvent() {
        cbOpear.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isShow) {
                // Expanding makes both buttons visible, then over 200 ms slides them left (phone
                // by 400 px, rent by 200 px, so they fan out apart). They also fade in from alpha
                // 0.1 and grow from half to full size, with all eight animators running together.
                if (isShow) {
                    //弹出
                    tvCallPhone.setVisibility(View.VISIBLE);
                    tvRentCar.setVisibility(View.VISIBLE);
                    ObjectAnimator animPhone = ObjectAnimator.ofFloat(tvCallPhone, "translationX", 0.0F, -400F);
                    ObjectAnimator animCar = ObjectAnimator.ofFloat(tvRentCar, "translationX", 0.0F, -200F);
                    // 透明度从0.1到1, 淡入
                    ObjectAnimator alphaPhone = ObjectAnimator.ofFloat(tvCallPhone, "alpha", 0.1f, 1.0f);
                    ObjectAnimator alphaCar = ObjectAnimator.ofFloat(tvRentCar, "alpha", 0.1f, 1.0f);
                    //缩放
                    ObjectAnimator animatorPhoneX = ObjectAnimator.ofFloat(tvCallPhone, "scaleX", 0.5f, 1.0f);
                    ObjectAnimator animatorCarX = ObjectAnimator.ofFloat(tvRentCar, "scaleX", 0.5f, 1.0f);
                    ObjectAnimator animatorPhoneY = ObjectAnimator.ofFloat(tvCallPhone, "scaleY", 0.5f, 1.0f);
                    ObjectAnimator animatorCarY = ObjectAnimator.ofFloat(tvRentCar, "scaleY", 0.5f, 1.0f);
                    AnimatorSet set = new AnimatorSet();
                    set.play(animPhone).with(animCar)
                            .with(alphaPhone).with(alphaCar)
                            .with(animatorPhoneX).with(animatorCarX)
                            .with(animatorPhoneY).with(animatorCarY);
                    set.setDuration(200);
                    set.start();
                } else {
                    //缩回去
                    ObjectAnimator animPhone = ObjectAnimator.ofFloat(tvCallPhone, "translationX", -400F, 0.0F);
                    ObjectAnimator animCar = ObjectAnimator.ofFloat(tvRentCar, "translationX", -200F, 0.0F);
                    // 透明度从1到0.1, 淡出
                    ObjectAnimator alphaPhone = ObjectAnimator.ofFloat(tvCallPhone, "alpha", 1.0f, 0.1f);
                    ObjectAnimator alphaCar = ObjectAnimator.ofFloat(tvRentCar, "alpha", 1.0f, 0.1f);
                    //缩放
                    ObjectAnimator animatorPhoneX = ObjectAnimator.ofFloat(tvCallPhone, "scaleX", 1.0f, 0.5f);
                    ObjectAnimator animatorCarX = ObjectAnimator.ofFloat(tvRentCar, "scaleX", 1.0f, 0.5f);
                    ObjectAnimator animatorPhoneY = ObjectAnimator.ofFloat(tvCallPhone, "scaleY", 1.0f, 0.5f);
                    ObjectAnimator animatorCarY = ObjectAnimator.ofFloat(tvRentCar, "scaleY", 1.0f, 0.5f);
                    AnimatorSet set = new AnimatorSet();
                    set.play(animPhone).with(animCar)
                            .with(alphaPhone).with(alphaCar)
                            .with(animatorPhoneX).with(animatorCarX)
                            .with(animatorPhoneY).with(animatorCarY);
                    set.setDuration(200);
                    // The hiding listener is attached right after start and still fires, because
                    // the end callback comes on a later frame. It is added only to collapse sets,
                    // so an expand never hides the buttons.
                    set.start();
                    //设置监听。待动画结束使View抹除
                    set.addListener(animatorListener);
                }
            }
        });

        rentCarListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<CarcRentalBean> carcRentalBeanList = adapter.getData();
                if (carcRentalBeanList != null) {
                    // Other rows are cleared on a tap of any child view; the tapped row
                    // toggles for its box or the row itself.
                    for (int i = 0; i < carcRentalBeanList.size(); i++) {
                        CarcRentalBean item = carcRentalBeanList.get(i);
                        if (i != position) {
                            item.setHasChecked(Boolean.FALSE);
                        }
                    }
                    CarcRentalBean itemChecked = carcRentalBeanList.get(position);
                    switch (view.getId()) {
                        case R.id.cb_checked:
                        case R.id.rl_root:
                            // Flipping the tapped row after the others were cleared leaves at most
                            // one row checked, and a second tap on the same row unchecks it. The
                            // full redraw covers every row whose flag just changed.
                            itemChecked.setHasChecked(!itemChecked.isHasChecked());
                            //刷新
                            rentCarListAdapter.notifyDataSetChanged();
                            break;
                    }
                }
            }
        });
    }

    @OnClick({R.id.tv_call_phone, R.id.tv_rent_car})
    public void onViewClicked(View view) {
        // Scans every row and keeps the last checked one; since row taps leave at most one
        // checked, that is the selected row. With none selected, a toast asks for a selection and
        // nothing is sent.
        if (rentCarListAdapter != null) {
            List<CarcRentalBean> carcRentalBeanList = rentCarListAdapter.getData();
            if (carcRentalBeanList != null) {
                CarcRentalBean carcRentalBean = null;
                for (int i = 0; i < carcRentalBeanList.size(); i++) {
                    CarcRentalBean item = carcRentalBeanList.get(i);
                    if (item.isHasChecked()) {
                        carcRentalBean = item;
                    }
                }
                if (carcRentalBean == null) {
                    ToastUtils.showShortToast("请选择订单操作");
                } else {
                    // The phone action opens a dialog for the row's mobile number. The rent action
                    // posts a confirmation with the row's t_rent_request_id, and the list reloads
                    // from that request's callback on success.
                    switch (view.getId()) {
                        case R.id.tv_call_phone:
                            //拨打电话
                            showCallPhoneDialog(carcRentalBean.getMobile());
                            break;
                        case R.id.tv_rent_car:
                            LoginBean.LogonUserBean userBean = ApiUrls.getLoginUser();
                            String adminId = userBean != null ? userBean.getT_com_admin_id() : "";
                            //确认租车
                            confirmRequest(carcRentalBean.getT_rent_request_id());
                            //成功后重新请求预约订单
                            break;
                    }
                }
            }
        }
    }

    /**
     * Attached to every collapse set. When a collapse finishes, it hides both buttons so they
     * cannot be tapped while faded; the other callbacks do nothing.
     */
    Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            tvCallPhone.setVisibility(View.INVISIBLE);
            tvRentCar.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };
    private void initRecycleView() {
        //下拉刷新
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Starts with null data. The load-more footer is tied to rvList and calls
        // onLoadMoreRequested when the list end is reached.
        rentCarListAdapter = new RentCarListAdapter(null);
        rentCarListAdapter.setOnLoadMoreListener(this, rvList);//加载更多监听
        rvList.setAdapter(rentCarListAdapter);
        rvList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onRefresh() {
        //下拉刷新
        page_index = 1;
        // With page_index back at 1, the response callback replaces the adapter data instead of
        // appending to it.
        getRentCarOrder(t_rent_place_id, page_index);
    }

    @Override
    public void onLoadMoreRequested() {
        rvList.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 500 ms after the request. For example, with total_page 3, a page_index of 3
                // ends the list, while a page_index of 2 becomes 3 and page 3 is requested.
                if (page_index >= total_page) {
                    rentCarListAdapter.loadMoreEnd();
                } else {
                    ++page_index;
                    // page_index is raised before the response arrives. A failed request lowers it
                    // again, so the next load-more asks for the same page.
                    getRentCarOrder(t_rent_place_id, page_index);
                }
            }
        }, 500);
    }

    /**
     * 获取租车订单
     */
    private void getRentCarOrder(String place_id, int page_index) {
        // When offline, it only shows a toast and stops the refresh spinner; no request is made
        // and page_index is left as it is.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        } else {
            // The session key is read from the "ebus_admin" preferences on every call.
            SPUtils spUtils = new SPUtils("ebus_admin");
            String sessionKey = spUtils.getString("sessionKey");
            String url = AppConfig.BASE_URL + "/api/RentCar/getPlaceRequest";
            // Sends the session key, place id, page and a fixed status value as parameters.
            // Callers pass the page_index field, which matches what the callback reads.
            OkHttpUtils.post().url(url)
                    .addParams("sessionKey", sessionKey)
                    .addParams("place_id", place_id)
                    .addParams("page_index", page_index + "")
                    .addParams("status", "5")
                    .build()
                    .execute(new RentCarOrderCallback());
        }
    }

    /**
     * 确认租车接口
     */
    private boolean confirmRequest(String request_id) {
        // Returns false only when offline. A true result means the request was sent, not that the
        // server confirmed it; the outcome arrives in ConfirmRequestCallback.
        boolean isConfirmSuc = true;

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast("服务器繁忙，请稍后重试");
            isConfirmSuc = false;
        } else {
            SPUtils spUtils = new SPUtils("ebus_admin");
            String sessionKey = spUtils.getString("sessionKey");
            // admin_id is taken from the stored login_id in the same preferences.
            String login_id = spUtils.getString("login_id");
            String url = AppConfig.BASE_URL + "/api/RentCar/confirmRequestForAdmin";
            OkHttpUtils.post().url(url)
                    .addParams("sessionKey", sessionKey)
                    .addParams("admin_id", login_id)
                    .addParams("request_id", request_id)
                    .build()
                    .execute(new ConfirmRequestCallback());
        }

        return isConfirmSuc;
    }

    /**
     * 确认租车回调
     */
    private class ConfirmRequestCallback extends ResultCallback {
        /**
         * Each callback builds its own progress dialog, shows it in onBefore and dismisses it in
         * onAfter, whether the request succeeded or failed.
         */
        private Dialog mDialog;

        public ConfirmRequestCallback() {
            mDialog = new NetProgressDialog(context);
        }

        @Override
        public void onBefore(Request request, int id) {
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showLongToast("服务器繁忙，请稍后重试");
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String msg = baseBean.getMessage();

                    // The expired-session codes open LoginActivity without returning. Because such
                    // a code is not 1, the else branch below also toasts the server message.
                    if (1001 == code || 1002 == code) {// 过期
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }

                    // On success the list reloads from page 1 through onRefresh.
                    if (1 == code) {// 成功
                        ToastUtils.showLongToast(R.string.rent_qr_suc);
                        //刷新列表
                        onRefresh();
                    } else {
                        ToastUtils.showLongToast(msg);
                    }

                } else {
                    ToastUtils.showLongToast("服务器繁忙，请稍后重试");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLongToast("服务器繁忙，请稍后重试");
            }
        }
    }

    /**
     * 租车订单回调
     */
    private class RentCarOrderCallback extends ResultCallback {
        @Override
        public void onBefore(Request request, int id) {

        }

        @Override
        public void onAfter(int id) {
            // Stops the pull-to-refresh spinner after either a response or an error.
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
            // A failed first page keeps page_index at 1 and only shows a toast. A failed later
            // page steps back (for example 3 to 2), and loadMoreFail turns the footer into a retry
            // that asks for the same page again.
            if (page_index > 1) {
                --page_index;
                rentCarListAdapter.loadMoreFail();
            }
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String msg = baseBean.getMessage();

                    // As in the confirm callback, the login screen opens, and because the code is
                    // not 1 the message toast below also shows.
                    if (1001 == code || 1002 == code) {// 过期
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }

                    if (1 == code) {// 成功
                        // total_page is refreshed from every successful page.
                        total_page = baseBean.getTotal_page();
                        // The list part of the response is turned back into JSON text and parsed
                        // as CarcRentalBean rows.
                        List<CarcRentalBean> list = FastJsonUtils.getBeanList(baseBean.getList().toString(), CarcRentalBean.class);
                        //第一页，adater初始化
                        if (1 == page_index) {
                            // After onRefresh, page_index 1 makes setNewData drop the old rows;
                            // after a load-more to page 2, addData appends the new rows below
                            // them.
                            rentCarListAdapter.setNewData(list);
                        } else {
                            //第二页以后，添加
                            rentCarListAdapter.addData(list);
                        }
                        //刷新结束
                        rentCarListAdapter.loadMoreComplete();
                        // The empty view is set only when the combined data has no rows, such as
                        // an empty first page.
                        if (rentCarListAdapter.getData().size() == 0) {
                            View emptyView = LayoutInflater.from(context)
                                    .inflate(R.layout.adapter_empty_view, null);
                            rentCarListAdapter.setEmptyView(emptyView);
                        }

                    } else {//查询数据失败
                        // Any other code only shows the server message; page_index and the
                        // load-more footer are left unchanged.
                        ToastUtils.showShortToast(msg);
                    }

                } else {
                    ToastUtils.showLongToast(getString(R.string.server_error_msg));
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
            }
        }
    }

    private void showCallPhoneDialog(final String phone) {
        final ChargeDialog chargeDialog = new ChargeDialog(context);
        chargeDialog.show();
        // The confirm button is relabelled for calling, and the dialog message shows the number.
        chargeDialog.setViewText(R.id.tv_confirm, "拨打");
        chargeDialog.setMessage(phone);
        chargeDialog.setOnChargeActionListener(new ChargeDialog.OnChargeActionListener() {
            @Override
            public void onConfirm(View view) {
                // Without CALL_PHONE, permission is requested with code 1 and the dialog stays
                // open, so the user taps again after granting. With the permission, ACTION_CALL
                // dials directly and the dialog closes.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                    startActivity(intent);
                    chargeDialog.dismiss();
                }
            }

            @Override
            public void onCancel(View view) {
                chargeDialog.dismiss();
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 here is the call-permission request; the scanner's code 1 arrives through
        // onActivityResult instead. On Android M and later, a denied first result opens
        // AskForPermission, and an empty grantResults does nothing.
        if (requestCode == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    //拒绝授权
                    AskForPermission();
                }
            }
        }
    }

    /**
     * The positive button opens this app's system details page through a "package:" URI, where the
     * permission can be switched on. The negative button only closes the dialog.
     */
    private void AskForPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("需要权限");
        builder.setMessage("您没有授权该权限，请在设置中打开授权");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //调转到该应用界面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        });
        builder.create().show();
    }

    /**
     * 开始扫码释放车辆
     */
    private void toScanActivity() {
        // Asks for the camera permission through RxPermissions. A grant starts CaptureActivity for
        // result code 1, and a denial only shows a toast.
        rx.Observable observable = RxPermissions.getInstance(this).request(Manifest.permission.CAMERA);
        observable.subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    Intent intent = new Intent(context, CaptureActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    ToastUtils.showShortToast("您没有授权该权限，请在设置中打开授权");
                }
            }
        });
    }

    /**
     * 扫码后，回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A scanner result's "result" extra goes straight to confirmRequest as the request_id.
        // Only a null data intent is filtered out.
        if (1 == requestCode) {
            if (data != null) {
                String rentCarCode = data.getStringExtra("result");
                //请求确认租车接口
                confirmRequest(rentCarCode);
            }
        }
    }
}
