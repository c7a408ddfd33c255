/*
 * Shows the admin home screen: three summary tiles, two shortcut icons and a three-column grid of
 * feature cells, each opening another screen when tapped. On every resume it asks the server for
 * the reminder counts of the logged-in user's company. A successful reply fills the tiles and the
 * grid badges, and only then sends a second request for the car alarm count. Both requests use one
 * callback class that tells them apart by request id (1 for reminders, 2 for alarms) and writes
 * into the shared mainItems list behind the grid adapter. Pressing back twice within two seconds
 * exits the app.
 */
package com.priderex.adminbaipao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbar_lib.common.AppManager;
import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priderex.adminbaipao.AppConfig;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.adapter.GridDividerItemDecoration;
import com.priderex.adminbaipao.adapter.MainItemAdapter;
import com.priderex.adminbaipao.base.BaseActivity;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.bean.MainData;
import com.priderex.adminbaipao.bean.MainItem;
import com.priderex.adminbaipao.ui.activity.AAccidentActivity;
import com.priderex.adminbaipao.ui.activity.CEContracExpiretActivity;
import com.priderex.adminbaipao.ui.activity.CICarInsuranceActivity;
import com.priderex.adminbaipao.ui.activity.CMCarManagerActivity;
import com.priderex.adminbaipao.ui.activity.DMDriverManagerActivity;
import com.priderex.adminbaipao.ui.activity.MMaintenanceActivity;
import com.priderex.adminbaipao.ui.activity.RCRentContractActivity;
import com.priderex.adminbaipao.ui.activity.WZIllegalActivity;
import com.priderex.adminbaipao.ui.activity.YIYearlyInspectionActivity;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.ResourceUtils;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.custom.SelectMainItemIconView;
import com.priderex.adminbaipao.widget.custom.SelectMainItemTopView;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class SelectMainActivity extends BaseActivity {
    private static final String TAG = SelectMainActivity.class.getSimpleName();
    @BindView(R.id.mTrip)
    SelectMainItemIconView mTrip;
    @BindView(R.id.mRent)
    SelectMainItemIconView mRent;
    @BindView(R.id.topView1)
    SelectMainItemTopView mTopView1;
    @BindView(R.id.topView2)
    SelectMainItemTopView mTopView2;
    @BindView(R.id.topView3)
    SelectMainItemTopView mTopView3;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Filled from the stored login in initData. When no user is logged in, this and the two ids
     * below stay null, and loadReminderCount then sends a null t_company_id.
     */
    private LoginBean.LogonUserBean currentUser;
    private String adminId;
    private String companyId;

    /**
     * Backs the grid adapter. It is filled once in initMainItems; after that the response handlers
     * only change each item's count field and then call notifyDataSetChanged.
     */
    List<MainItem> mainItems = new ArrayList<>();

    private MainItemAdapter adapter;
    /**
     * Latest parsed reminder-count reply, replaced on each successful id-1 response.
     */
    private MainData mainData;

    /**
     * Milliseconds of the last back press that showed the exit hint. It starts at 0, so the first
     * press always shows the hint.
     */
    private long lastBackPressTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new NavigationBar(context)
                .setTitle(R.string.app_name)
                .setRightIcon(R.drawable.combined_shape, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(context, AdminInfoActivity.class));
                    }
                });

        //获取个人信息
        currentUser = ApiUrls.getLoginUser();
        if (currentUser != null) {
            adminId = currentUser.getT_com_admin_id();
            companyId = currentUser.getT_company_id();
        }

        // The grid has to be built here so the response handlers have items and an adapter to
        // update.
        initMainItems();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the counts refresh when the user comes back from a detail
        // screen.
        loadReminderCount(companyId);
    }

    @OnClick(R.id.mTrip)
    public void tripAction() {
        startActivity(new Intent(context, TripMainActivity.class));
    }

    @OnClick(R.id.mRent)
    public void rentAction() {
        startActivity(new Intent(context, RentMainActivity.class));
    }

    @OnClick({R.id.topView1, R.id.topView2, R.id.topView3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topView1://车辆总数
                startActivity(new Intent(context, CMCarManagerActivity.class));
                break;
            case R.id.topView2://人员总数
                startActivity(new Intent(context, DMDriverManagerActivity.class));
                break;
            case R.id.topView3://租约总数
                startActivity(new Intent(context, RCRentContractActivity.class));
                break;
        }
    }

    /**
     * The first MainItem argument is the type code that both the click switch and bindMainData
     * switch on. List order only sets grid position. For example, the third cell (position 2) has
     * type 10 and opens the report screen.
     */
    private void initMainItems() {
        mainItems.add(new MainItem(1, R.drawable.icon_zhch, "租车"));
        mainItems.add(new MainItem(0, R.drawable.icon_chx, "派车"));
        mainItems.add(new MainItem(10, R.mipmap.icon_chx, "报表"));
        mainItems.add(new MainItem(3, R.drawable.icon_by, "保养"));

        // Type 11 matches no case in the click switch or in bindMainData, so tapping this cell
        // does nothing and it never gets a count.
        mainItems.add(new MainItem(11, R.drawable.pic_baipao, ""));

        mainItems.add(new MainItem(6, R.drawable.icon_bx, "保险"));
        mainItems.add(new MainItem(7, R.drawable.icon_nj, "年检"));

        mainItems.add(new MainItem(4, R.drawable.icon_shg, "事故"));
        mainItems.add(new MainItem(5, R.drawable.icon_wzh, "违章"));

        mainItems.add(new MainItem(9, R.drawable.icon_wsz, "未收租"));
        mainItems.add(new MainItem(8, R.drawable.icon_htdq, "合同到期"));
        mainItems.add(new MainItem(2, R.drawable.icon_gzhbj, "车辆报警"));

        // Three columns over twelve items gives four rows.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        adapter = new MainItemAdapter(mainItems);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        GridDividerItemDecoration decoration = new GridDividerItemDecoration(context, 0, 3);
        mRecyclerView.addItemDecoration(decoration);

        //item点击事件由外部定
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The type is read from the item at the tapped position because positions and type
                // codes differ.
                int type = ((MainItem) baseQuickAdapter.getItem(i)).type;
                switch (type) {
                    case 0://派车
                        startActivity(new Intent(context, TripMainActivity.class));
                        break;

                    case 1://租车
                        startActivity(new Intent(context, RentMainActivity.class));
                        break;

                    case 2://车辆报警
                        Intent intent = new Intent(context, CMCarManagerActivity.class);
                        // Opens the same screen as the first top tile, but with the extra isAlarm
                        // set to 1.
                        intent.putExtra("isAlarm", 1);
                        startActivity(intent);
                        break;

                    case 3://保养
                        startActivity(new Intent(context, MMaintenanceActivity.class));
                        break;

                    case 4://事故
                        startActivity(new Intent(context, AAccidentActivity.class));
                        break;

                    case 5://违章
                        startActivity(new Intent(context, WZIllegalActivity.class));
                        break;

                    case 6://保险
                        startActivity(new Intent(context, CICarInsuranceActivity.class));
                        break;

                    case 7://年检
                        startActivity(new Intent(context, YIYearlyInspectionActivity.class));
                        break;

                    case 8://合同到期
                        startActivity(new Intent(context, CEContracExpiretActivity.class));
                        break;

                    case 9://未收租
                        Intent intent9 = new Intent(context, RCRentContractActivity.class);
                        // Opens the same screen as the third top tile, but with FlagIndex 2.
                        intent9.putExtra("FlagIndex", 2);
                        startActivity(intent9);
                        break;

                    case 10://报表
                        startActivity(new Intent(context, LineChartReportActivity.class));
                        break;
                }
            }
        });
    }

    /**
     * When offline it shows a toast and returns without a request. The session key comes from the
     * "ebus_admin" preferences, and request id 1 sends the reply into the reminder branch of
     * CountResponseCallback.
     */
    private void loadReminderCount(String t_company_id) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }

        SPUtils spUtils = new SPUtils("ebus_admin");
        String sessionKey = spUtils.getString("sessionKey");
        String url = AppConfig.BASE_URL + "/api/AppManageClient/GetReminderMsgCount";

        OkHttpUtils
                .get()
                .id(1)
                .url(url)
                .addParams("sessionKey", sessionKey)
                .addParams("t_company_id", t_company_id)
                .build()
                .execute(new CountResponseCallback());
    }

    /**
     * Same request shape as loadReminderCount, but with id 2, which routes the reply to the alarm
     * branch. It is called only after a successful reminder reply.
     */
    private void loadCarAlarmCount(String t_company_id) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }

        SPUtils spUtils = new SPUtils("ebus_admin");
        String sessionKey = spUtils.getString("sessionKey");
        String url = AppConfig.BASE_URL + "/api/AppManageClient/GetCarAlarmCount";

        OkHttpUtils
                .get()
                .id(2)
                .url(url)
                .addParams("sessionKey", sessionKey)
                .addParams("t_company_id", t_company_id)
                .build()
                .execute(new CountResponseCallback());
    }

    /**
     * A null argument changes nothing. Otherwise the tiles get the three totals and each grid item
     * gets the field for its type; for example, the type-5 item gets carIllegalCount. Types 2, 10
     * and 11 are skipped here, and type 2 is filled by the alarm reply instead.
     */
    private void bindMainData(MainData mainData) {
        if (mainData != null) {
            mTopView1.setCount(String.valueOf(mainData.carsCount));
            mTopView2.setCount(String.valueOf(mainData.peopleCount));
            mTopView3.setCount(String.valueOf(mainData.tenancyContractsCount));

            for (int i = 0; i < mainItems.size(); i++) {
                MainItem mainItem = mainItems.get(i);
                switch (mainItem.type) {
                    case 0://派车
                        mainItem.count = mainData.carTripCount;
                        break;
                    case 1://租车
                        mainItem.count = mainData.carRentCount;
                        break;
                    case 3://保养
                        mainItem.count = mainData.carMaintainCount;
                        break;
                    case 4://事故
                        mainItem.count = mainData.carAccidentCount;
                        break;
                    case 5://违章
                        mainItem.count = mainData.carIllegalCount;
                        break;
                    case 6://保险
                        mainItem.count = mainData.carInsuranceCount;
                        break;
                    case 7://年检
                        mainItem.count = mainData.carAnnualInspectionCount;
                        break;
                    case 8://合同到期
                        mainItem.count = mainData.contractsExpiredCount;
                        break;
                    case 9://未收租
                        mainItem.count = mainData.notRentCount;
                        break;
                }
            }

            // The adapter is redrawn once after the loop, not once per item.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Example: with lastBackPressTime 0, a press at 10000 ms shows the hint and stores 10000.
        // A press at 11500 is 1500 ms later, which is not over 2000, so the app exits. A press at
        // 12500 instead would be 2500 ms later and would show the hint again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils2.showToast(getApplicationContext(),
                    (CharSequence) (ResourceUtils.getString(R.string.exit_app_message)
                            + ResourceUtils.getString(R.string.app_name)));
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // The app manager exits the app first, then the normal back handling runs.
            AppManager.getInstance().exitApp((Context) this);
            super.onBackPressed();
        }
    }

    /**
     * Inner class so it can reach the activity's fields. One instance type serves both requests,
     * and the id argument decides the branch.
     */
    private class CountResponseCallback extends ResultCallback {

        @Override
        public void onBefore(Request request, int id) {
        }

        @Override
        public void onAfter(int id) {
        }

        @Override
        public void onError(Call call, final Exception e, int id) {
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
        }

        @Override
        public void onResponse(Object response, int id) {
            handleResponse((String) response, id);
        }

        /**
         * Parses the common envelope and runs the login-redirect check on every parsed reply,
         * whatever the code. Only code 1 counts as success; any other code shows the server's
         * message. Any exception is caught and only printed, so the counts keep their old values.
         */
        public void handleResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int statusCode = baseBean.getCode();
                    String message = baseBean.getMessage();
                    ApiUrls.redirectToLoginIfUnauthorized(context, statusCode);
                    if (1 == statusCode) {
                        switch (id) {
                            case 1:
                                // The alarm request is sent before the reminder data is parsed, so
                                // it goes out even if parsing or binding below throws.
                                loadCarAlarmCount(companyId);
                                mainData = FastJsonUtils.getSingleBean(baseBean.getData().toString(),
                                        MainData.class);
                                bindMainData(mainData);
                                break;
                            case 2:
                                // The alarm reply reuses the MainData shape, but only
                                // carAlarmCount is read from it.
                                MainData alarmData = FastJsonUtils.getSingleBean(baseBean.getData().toString(),
                                        MainData.class);
                                // Only the type-2 item (车辆报警) takes the alarm count.
                                for (int i = 0; i < mainItems.size(); i++) {
                                    if (2 == mainItems.get(i).type) {
                                        mainItems.get(i).count = alarmData.carAlarmCount;
                                    }
                                }

                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }

                                break;
                        }
                    } else {
                        ToastUtils.showShortToast(message);
                    }
                } else {
                    ToastUtils.showLongToast(baseBean.getMessage());
                }
            } catch (Exception e) {
                // Parse or cast failures end here with no toast.
                e.printStackTrace();
            }
        }
    }
}
