/*
 * Shows the paged list of orders waiting to be returned at one rental place, and lets an admin
 * pick one order to call its customer or confirm its return, or scan a code to confirm a return.
 * initData builds the list and title bar, then onRefresh calls getRentCarOrder, whose
 * RentCarOrderCallback replaces the list on page 1 or appends later pages. page_index, total_page
 * and t_rent_place_id are shared by the refresh, load-more, confirm and callback code. Selection
 * lives in each CarcRentalBean's hasChecked flag and is kept to a single row. A confirm, by button
 * or by scan result, goes through confirmRequest, and on success the list reloads from page 1.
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
import cn.priderex.ebusbar_lib.titlebar.TitleBar;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priderex.adminbaipao.AppConfig;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.adapter.ReturnCarListAdapter;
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

/**
 * 还车订单列表(适用于有固定还车网点的还车)
 */
public class ReturnCarListActivity extends XActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * These view fields are assigned by ReturnCarListActivity_ViewBinding when the layout is
     * bound, and set back to null by its unbind.
     */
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
     * Holds the 1-based page last requested: onRefresh resets it, load-more raises it, a failed
     * load-more lowers it, and the list callback reads it to choose between replacing and
     * appending.
     */
    private int page_index = 1;
    private ReturnCarListAdapter returnCarListAdapter;
    /**
     * Page count from the last successful list response; 0 until one arrives, so a load-more
     * before then ends the list.
     */
    private int total_page;

    private LocationBean locationBean;
    /**
     * Place id sent with both the list request and every confirm request.
     */
    private String t_rent_place_id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_return_car_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRecycleView();

        // The place comes from the "LocationBean" serializable extra, which also supplies the
        // title.
        Intent intent = getIntent();
        if (intent != null) {
            locationBean = (LocationBean) intent.getSerializableExtra("LocationBean");
            t_rent_place_id = locationBean.getT_rent_place_id();
        }

        // The title stays empty when no LocationBean was read.
        String name = "";
        if (locationBean != null) {
            name = locationBean.getName();
        }
        new TitleBar.Builder(context)
                .setTitle(name)
                .setRightImage(R.drawable.icon_scan_return)
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        toScanActivity();

                    }
                })
                .build();

        // Posted rather than called directly, so the spinner is switched on once the layout has
        // been attached and it shows during the first load.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });

        // Starts the page-1 load; RentCarOrderCallback.onAfter turns the spinner off again.
        onRefresh();

        // Must follow initRecycleView, because the listeners set here use returnCarListAdapter,
        // which is created there.
        initEvent();
    }

    private void initEvent() {
        // Checking the toggle slides the call button 400 px left and the confirm button 200 px
        // left. Both fade from 0.1 to full alpha and grow from half to full size, all together
        // over 200 ms. Unchecking plays the reverse.
        cbOpear.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Made visible before the expand animation starts, so the slide-out can be
                    // seen.
                    tvCallPhone.setVisibility(View.VISIBLE);
                    tvRentCar.setVisibility(View.VISIBLE);
                    //平移动画
                    ObjectAnimator animatorPhoneTranX = ObjectAnimator.ofFloat(tvCallPhone, "translationX", 0, -400);
                    ObjectAnimator animatorRentCarTranX = ObjectAnimator.ofFloat(tvRentCar, "translationX", 0, -200);
                    //渐变动画
                    ObjectAnimator animatorPhoneAlpha = ObjectAnimator.ofFloat(tvCallPhone, "alpha", 0.1f, 1f);
                    ObjectAnimator animatorRentCarAlpha = ObjectAnimator.ofFloat(tvRentCar, "alpha", 0.1f, 1f);
                    //缩放动画
                    ObjectAnimator animatorPhoneX = ObjectAnimator.ofFloat(tvCallPhone, "scaleX", 0.5f, 1.0f);
                    ObjectAnimator animatorRentCarX = ObjectAnimator.ofFloat(tvRentCar, "scaleX", 0.5f, 1.0f);
                    ObjectAnimator animatorPhoneY = ObjectAnimator.ofFloat(tvCallPhone, "scaleY", 0.5f, 1.0f);
                    ObjectAnimator animatorRentCarY = ObjectAnimator.ofFloat(tvRentCar, "scaleY", 0.5f, 1.0f);
                    //动画集合
                    AnimatorSet animatorSet = new AnimatorSet();
                    // 所有动画同时进行
                    animatorSet.play(animatorPhoneTranX).with(animatorRentCarTranX)
                            .with(animatorPhoneAlpha)
                            .with(animatorRentCarAlpha)
                            .with(animatorPhoneX)
                            .with(animatorRentCarX)
                            .with(animatorPhoneY)
                            .with(animatorRentCarY);
                    animatorSet.setDuration(200);
                    animatorSet.start();
                } else {
                    //平移动画
                    ObjectAnimator animatorPhoneTranY = ObjectAnimator.ofFloat(tvCallPhone, "translationX", -400, 0);
                    ObjectAnimator animatorRentCarTranY = ObjectAnimator.ofFloat(tvRentCar, "translationX", -200, 0);
                    //渐变动画
                    ObjectAnimator animatorPhoneAlpha = ObjectAnimator.ofFloat(tvCallPhone, "alpha", 1f, 0.1f);
                    ObjectAnimator animatorRentCarAlpha = ObjectAnimator.ofFloat(tvRentCar, "alpha", 1f, 0.1f);
                    //缩放动画
                    ObjectAnimator animatorPhoneX = ObjectAnimator.ofFloat(tvCallPhone, "scaleX", 1.0f, 0.5f);
                    ObjectAnimator animatorRentCarX = ObjectAnimator.ofFloat(tvRentCar, "scaleX", 1.0f, 0.5f);
                    ObjectAnimator animatorPhoneY = ObjectAnimator.ofFloat(tvCallPhone, "scaleY", 1.0f, 0.5f);
                    ObjectAnimator animatorRentCarY = ObjectAnimator.ofFloat(tvRentCar, "scaleY", 1.0f, 0.5f);
                    //动画集合
                    AnimatorSet animatorSet = new AnimatorSet();
                    // 所有动画同时进行
                    animatorSet.play(animatorPhoneTranY).with(animatorRentCarTranY)
                            .with(animatorPhoneAlpha)
                            .with(animatorRentCarAlpha)
                            .with(animatorPhoneX)
                            .with(animatorRentCarX)
                            .with(animatorPhoneY)
                            .with(animatorRentCarY);
                    animatorSet.setDuration(200);
                    animatorSet.start();
                    animatorSet.addListener(animatorListener);
                }
            }
        });

        // Keeps at most one row selected: every other row's flag is cleared first, then the tapped
        // row is toggled. Example: with row 1 checked, tapping row 2 leaves only row 2 checked,
        // and tapping row 2 again leaves none checked.
        returnCarListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<CarcRentalBean> data = adapter.getData();
                if (data == null)
                    return;
                for (int i = 0; i < data.size(); i++) {
                    CarcRentalBean rentalBean = data.get(i);
                    if (i != position) {
                        rentalBean.setHasChecked(false);
                    }
                }
                CarcRentalBean carcRentalBean = data.get(position);
                // The checkbox and the row root both toggle the same flag. notifyDataSetChanged
                // redraws every row, so the rows cleared above show as unchecked.
                switch (view.getId()) {
                    case R.id.cb_checked:
                    case R.id.rl_root:
                        carcRentalBean.setHasChecked(!carcRentalBean.isHasChecked());
                        returnCarListAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });

    }

    /**
     * Attached only to the collapse animation; INVISIBLE hides both buttons once it ends but keeps
     * their layout space.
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

    /**
     * Sets up pull-to-refresh and the list; the adapter starts with no data until the first
     * response arrives.
     */
    private void initRecycleView() {
        refreshLayout.setOnRefreshListener(this);
        // 设置指示器样式
        refreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        returnCarListAdapter = new ReturnCarListAdapter(null);
        // Registers this activity as the load-more listener bound to rvList; onLoadMoreRequested
        // then pages on from page_index.
        returnCarListAdapter.setOnLoadMoreListener(this, rvList);
        rvList.setAdapter(returnCarListAdapter);
        rvList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setItemAnimator(new DefaultItemAnimator());
    }

    @OnClick({R.id.tv_call_phone, R.id.tv_rent_car})
    public void onViewClicked(View view) {
        // Both buttons act on the selected order; with no selection a toast asks the user to pick
        // one and nothing is sent.
        if (returnCarListAdapter == null)
            return;
        List<CarcRentalBean> data = returnCarListAdapter.getData();
        if (data == null)
            return;
        CarcRentalBean carcRentalBean = null;
        // The loop keeps the last checked row, which under the single-selection rule is the only
        // one.
        for (int i = 0; i < data.size(); i++) {
            CarcRentalBean rentalBean = data.get(i);
            if (rentalBean.isHasChecked()) {
                carcRentalBean = rentalBean;
            }
        }
        if(carcRentalBean == null) {
            ToastUtils.showShortToast("请选择订单操作");
            return;
        }
        switch (view.getId()) {
            case R.id.tv_call_phone:
                String phone = carcRentalBean.getMobile();
                showCallPhoneDialog(phone);
                break;
            case R.id.tv_rent_car:
                LoginBean.LogonUserBean loginUser = ApiUrls.getLoginUser();
                if (loginUser != null) {
                    loginUser.getT_com_admin_id();
                }
                // Confirms the selected order's request id at this activity's place.
                confirmRequest(carcRentalBean.getT_rent_request_id(), this.t_rent_place_id);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the callback replace the list instead of appending to it.
        page_index = 1;
        getRentCarOrder(t_rent_place_id, page_index);
    }

    @Override
    public void onLoadMoreRequested() {
        // Runs after 500 ms. When the last page is already loaded, for example page_index 3 with
        // total_page 3, the adapter shows its end state; otherwise page_index rises to the next
        // page and that page is requested.
        rvList.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (page_index >= total_page) {
                    returnCarListAdapter.loadMoreEnd();
                } else {
                    page_index++;
                    getRentCarOrder(t_rent_place_id, page_index);
                }
            }
        }, 500);
    }

    // 获取还车订单
    private void getRentCarOrder(String t_rent_place_id, int page_index) {
        // When offline no request is made and no callback will run, so the spinner is stopped
        // here.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }

        // The session key is read from the "ebus_admin" preferences and sent with each list
        // request.
        SPUtils baiPaoSpUtils = new SPUtils("ebus_admin");
        String sessionKey = baiPaoSpUtils.getString("sessionKey");
        String requestUrl = AppConfig.BASE_URL + "/api/RentCar/getPlaceRequest";
        OkHttpUtils.request()
                .url(requestUrl)
                .addParams("sessionKey", sessionKey)
                .addParams("place_id", t_rent_place_id)
                .addParams("page_index", page_index + "")
                .addParams("status", "2")
                .build()
                .execute(new RentCarOrderCallback());
    }

    //确认订单
    private void confirmRequest(String t_rent_request_id, String t_rent_place_id) {
        // When offline the confirm is dropped before any dialog is shown.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast("服务器繁忙，请稍后重试");
            return;
        }
        SPUtils baiPaoSpUtils = new SPUtils("ebus_admin");
        String sessionKey = baiPaoSpUtils.getString("sessionKey");
        // The admin id sent with the confirm comes from the "login_id" preference.
        String admin_id = baiPaoSpUtils.getString("login_id");
        String requestUrl = AppConfig.BASE_URL + "/api/RentCar/returnConfirmForAdmin";
        OkHttpUtils.request()
                .url(requestUrl)
                .addParams("sessionKey", sessionKey)
                .addParams("admin_id", admin_id)
                .addParams("request_id", t_rent_request_id)
                .addParams("place_id", t_rent_place_id)
                .build()
                .execute(new ConfirmRequestCallback());
    }

    /**
     * A new instance is created for each confirm, each with its own progress dialog, which shows
     * in onBefore and closes in onAfter whatever the outcome.
     */
    private class ConfirmRequestCallback extends ResultCallback {

        private Dialog mDialog = new NetProgressDialog(context);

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
                    // 登录失效，跳转登录页
                    if (1001 == code || 1002 == code) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                    // Code 1 means the confirm succeeded; the list is reloaded from page 1 so it
                    // reflects the new state.
                    if (1 == code) {
                        ToastUtils.showLongToast("确认还车成功");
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
     * Handles both refresh and load-more responses; it reads page_index at response time to tell
     * which one it is.
     */
    private class RentCarOrderCallback extends ResultCallback {

        @Override
        public void onBefore(Request request, int id) {

        }

        @Override
        public void onAfter(int id) {
            // Runs after success and after error alike, so the pull-to-refresh spinner cannot stay
            // on.
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
            // A failed load-more rolls page_index back so the next attempt asks for the same page.
            // Example: a failure at page 3 sets it to 2, and the next load-more requests 3 again.
            // A failed page-1 refresh keeps page 1.
            if (page_index > 1) {
                page_index--;
                returnCarListAdapter.loadMoreFail();
            }
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String msg = baseBean.getMessage();
                    // 登录失效，跳转登录页
                    if (1001 == code || 1002 == code) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                    if (1 == code) {
                        // Updated on each successful page so the load-more check uses the latest
                        // count.
                        total_page = baseBean.getTotal_page();

                        // The list field is turned back into a JSON string and parsed into
                        // CarcRentalBean rows.
                        List<CarcRentalBean> carcRentalBeans = FastJsonUtils.getBeanList(baseBean.getList().toString(), CarcRentalBean.class);

                        if (page_index == 1) {
                            returnCarListAdapter.setNewData(carcRentalBeans);
                        } else {
                            returnCarListAdapter.addData(carcRentalBeans);
                        }

                        // The load-more state is reset after each page. When the adapter holds no
                        // rows at all, the empty layout is shown.
                        returnCarListAdapter.loadMoreComplete();
                        if (returnCarListAdapter.getData().size() == 0) {
                            View errorView = LayoutInflater.from(context).inflate(R.layout.adapter_empty_view, null);
                            returnCarListAdapter.setEmptyView(errorView);
                        }
                    } else {
                        // Any other code only shows the server message and leaves the list
                        // unchanged.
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


    /**
     * Shows the customer's number with a call button. If CALL_PHONE is not yet granted, confirming
     * requests it with code 1 and leaves the dialog open, so the user presses again once granted.
     */
    private void showCallPhoneDialog(final String phone) {
        final ChargeDialog chargeDialog = new ChargeDialog(context);
        chargeDialog.show();
        chargeDialog.setViewText(R.id.tv_confirm, "拨打");
        chargeDialog.setMessage(phone);
        chargeDialog.setOnChargeActionListener(new ChargeDialog.OnChargeActionListener() {
            @Override
            public void onConfirm(View view) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    // ACTION_CALL dials at once, without going through the dialer, and needs the
                    // CALL_PHONE permission checked above.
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
        // Code 1 is the CALL_PHONE request from the call dialog. A denial on Android M or later
        // offers the app settings screen.
        switch (requestCode) {
            case 1:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        AskForPermission();
                    }

                }
                break;
        }

    }

    /**
     * 授权
     */
    private void AskForPermission() {
        // Cancel only closes the dialog; Settings opens this app's details page, where the
        // permission can be granted by hand.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("需要权限");
        builder.setMessage("您没有授权该权限，请在设置中打开授权");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(localIntent);
            }
        });
        builder.create().show();
    }

    private void toScanActivity() {
        // Camera permission is asked through RxPermissions first. When granted the scanner opens
        // with request code 1, and its result comes back in onActivityResult.
        RxPermissions.getInstance(this).request(Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    Intent intent = new Intent(context, CaptureActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    ToastUtils.showShortToast("您没有授权该权限，请在设置中打开授权");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 here is the scanner result; code 1 for the permission request arrives
        // through onRequestPermissionsResult instead.
        if (1 == requestCode) { //扫码还车返回
            // data is null when the scanner closes without a result. Otherwise its "result" string
            // is sent as the request id to confirm at this place.
            if (data != null) {
                String requestId = data.getStringExtra("result");
                confirmRequest(requestId, t_rent_place_id);
            }
        }
    }

}
