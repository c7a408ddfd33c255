/*
 * Shows a three-column grid of management entries for one car, each opening a screen for the car
 * id taken from the "CarId" argument, and puts a reminder count from the server on each entry.
 * initData reads the logged-in user's company and the car id, builds the grid, then requests the
 * counts, and onResume requests them again so the counts are reloaded each time the fragment
 * resumes. The server reply goes through ReminderCountCallback into updateCounts. updateCounts
 * writes the counts onto the menuItems list that the adapter also holds, then redraws the grid.
 */
package com.priderex.adminbaipao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.priderex.ebusbar_lib.okhttp.HttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priderex.adminbaipao.AppConfig;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.activity.CarDetailActivity;
import com.priderex.adminbaipao.adapter.GridDividerItemDecoration;
import com.priderex.adminbaipao.adapter.MainItemAdapter;
import com.priderex.adminbaipao.base.BaseFragment;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.bean.MainData;
import com.priderex.adminbaipao.bean.MainItem;
import com.priderex.adminbaipao.ui.activity.AAccidentActivity;
import com.priderex.adminbaipao.ui.activity.CEContracExpiretActivity;
import com.priderex.adminbaipao.ui.activity.CICarInsuranceActivity;
import com.priderex.adminbaipao.ui.activity.MMaintenanceActivity;
import com.priderex.adminbaipao.ui.activity.MMaintenanceWXActivity;
import com.priderex.adminbaipao.ui.activity.WZIllegalActivity;
import com.priderex.adminbaipao.ui.activity.YIYearlyInspectionActivity;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class CMMoreFragment extends BaseFragment {
  /**
   * Filled by the generated binding class, so it is null before binding and after unbind.
   */
  @BindView(R.id.recyclerView) RecyclerView mRecyclerView;

  /**
   * The adapter is built on this same list object and updateCounts changes its items in place, so
   * the list must not be replaced after initMenuItems runs.
   */
  List<MainItem> menuItems = new ArrayList<>();
  private MainItemAdapter adapter;

  /**
   * Stays null when no user is logged in, and is then sent as is to the count request.
   */
  String companyId;
  String carId;

  /**
   * initData calls getArguments() without a null check, so args must not be null and should hold
   * the car id under "CarId".
   */
  public static CMMoreFragment newInstance(Bundle args) {
    CMMoreFragment fragment = new CMMoreFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_car_manager_more;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    LoginBean.LogonUserBean logonUserBean = ApiUrls.getLoginUser();
    if (logonUserBean != null) {
      companyId = logonUserBean.getT_company_id();
    }
    carId = getArguments().getString("CarId");
    initMenuItems();
    loadReminderCount(companyId, carId);
  }

  @Override public void onResume() {
    super.onResume();
    loadReminderCount(companyId, carId);
  }

  /**
   * The type numbers given here are the keys that both the click switch below and updateCounts
   * use. The order of the add calls sets the grid order: eight items in three columns give rows of
   * 3, 3 and 2.
   */
  private void initMenuItems() {
    menuItems.add(new MainItem(9, R.drawable.icon_wx, "维修"));
    menuItems.add(new MainItem(3, R.drawable.icon_by, "保养"));
    menuItems.add(new MainItem(4, R.drawable.icon_shg, "事故"));
    menuItems.add(new MainItem(5, R.drawable.icon_wzh, "违章"));
    menuItems.add(new MainItem(6, R.drawable.icon_bx, "保险"));
    menuItems.add(new MainItem(7, R.drawable.icon_nj, "年检"));
    menuItems.add(new MainItem(8, R.drawable.icon_htdq, "合同到期"));
    menuItems.add(new MainItem(10, R.mipmap.icon_clkz, "车辆控制"));

    final GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
    adapter = new MainItemAdapter(menuItems);
    mRecyclerView.setAdapter(adapter);
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setLayoutManager(layoutManager);
    layoutManager.setOrientation(GridLayoutManager.VERTICAL);
    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    GridDividerItemDecoration spacesItemDecoration =
        new GridDividerItemDecoration(context, 0, 3);
    mRecyclerView.addItemDecoration(spacesItemDecoration);
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is chosen by its type, not its position, so reordering the adds above does not
        // change which screen opens.
        MainItem item = (MainItem) adapter.getItem(position);
        switch (item.type) {
          case 10:
            //车辆控制
            Intent intent = new Intent(context, CarDetailActivity.class);
            // This screen reads the car id under "car_id", while every other entry passes it as
            // "CarId".
            intent.putExtra("car_id", carId);
            // Passes the stored "car_carcategory" int, or 0 when nothing is stored.
            intent.putExtra("car_trip_or_rent", SpUtils.getInt("car_carcategory", 0));
            startActivity(intent);
            break;
          case 9:
            // 维修
            Intent repairIntent = new Intent(context, MMaintenanceWXActivity.class);
            repairIntent.putExtra("CarId", carId);
            startActivity(repairIntent);
            break;

          case 3:
            //保养提醒
            Intent maintenanceIntent = new Intent(context, MMaintenanceActivity.class);
            maintenanceIntent.putExtra("CarId", carId);
            startActivity(maintenanceIntent);
            break;
          case 4:
            //事故信息
            Intent intentSG = new Intent(context, AAccidentActivity.class);
            intentSG.putExtra("CarId", carId);
            startActivity(intentSG);
            break;
          case 5:
            //违章
            Intent intentWZ = new Intent(context, WZIllegalActivity.class);
            intentWZ.putExtra("CarId", carId);
            startActivity(intentWZ);
            break;
          case 7:
            //年检
            Intent intentNJ = new Intent(context, YIYearlyInspectionActivity.class);
            intentNJ.putExtra("CarId", carId);
            startActivity(intentNJ);
            break;
          case 6:
            //保险
            Intent intentBX = new Intent(context, CICarInsuranceActivity.class);
            intentBX.putExtra("CarId", carId);
            startActivity(intentBX);
            break;
          case 8:
            //合同到期
            Intent intentHT = new Intent(context, CEContracExpiretActivity.class);
            intentHT.putExtra("CarId", carId);
            startActivity(intentHT);
            break;
        }
      }
    });
  }

  /**
   * When there is no network it shows a toast and returns, so the current counts stay on screen.
   * Otherwise it reads the session key from the "ebus_admin" preferences and sends it with the
   * company and car ids as request parameters.
   */
  private void loadReminderCount(String companyId, String carId) {
    if (!NetworkUtils.isConnected()) {
      ToastUtils.showShortToast(getString(R.string.net_error_msg));
      return;
    }

    SPUtils spUtils = new SPUtils("ebus_admin");
    String sessionKey = spUtils.getString("sessionKey");
    HttpUtils.paramRequest().url(AppConfig.BASE_URL + "/api/AppManageClient/GetReminderMsgCountByCarId")
        .addParams("sessionKey", sessionKey)
        .addParams("t_company_id", companyId)
        .addParams("t_car_id", carId)
        .build()
        .execute(new ReminderCountCallback());
  }

  /**
   * Copies the matching MainData field onto each item by its type; for example, the item of type 5
   * gets carIllegalCount. An item whose type has no case here, such as type 10, keeps its count. A
   * null data leaves every count as it was.
   */
  private void updateCounts(MainData data) {
    if (data == null) {
      return;
    }
    for (int i = 0; i < menuItems.size(); i++) {
      MainItem item = menuItems.get(i);
      switch (item.type) {
        case 8:
          item.count = data.contractsExpiredCount;
          break;
        case 2:
          item.count = data.carAlarmCount;
          break;
        case 6:
          item.count = data.carInsuranceCount;
          break;
        case 3:
          item.count = data.carMaintainCount;
          break;
        case 0:
          item.count = data.carTripCount;
          break;
        case 1:
          item.count = data.carRentCount;
          break;
        case 7:
          item.count = data.carAnnualInspectionCount;
          break;
        case 4:
          item.count = data.carAccidentCount;
          break;
        case 5:
          item.count = data.carIllegalCount;
          break;
        case 9:
          item.count = data.contractsWX;
          break;
      }
    }
    // Guards the case where the reply arrives before initMenuItems has created the adapter.
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * onBefore and onAfter do nothing, so no progress indicator is shown for this request.
   */
  private class ReminderCountCallback extends ResultCallback {
    @Override public void onBefore(Request request, int id) {
    }

    @Override public void onAfter(int id) {
    }

    @Override public void onError(Call call, Exception e, int id) {
      ToastUtils.showLongToast(getString(R.string.server_error_msg));
    }

    @Override public void onResponse(Object response, int id) {
      handleResponse((String) response, id);
    }

    /**
     * Any parsing or casting exception is only printed, and the counts stay as they were.
     */
    public void handleResponse(String response, int id) {
      try {
        BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
        if (baseBean != null) {
          int code = baseBean.getCode();
          String message = baseBean.getMessage();
          // Called before the success check, so it runs for every result code, not only for
          // success.
          ApiUrls.redirectToLoginIfUnauthorized(context, code);
          if (1 == code) {
            // The data part is turned back into a JSON string and then parsed a second time, this
            // time into MainData.
            String data = baseBean.getData().toString();
            MainData carDetailData = FastJsonUtils.getSingleBean(data, MainData.class);
            updateCounts(carDetailData);
          } else {
            ToastUtils.showShortToast(message);
          }
        } else {
          ToastUtils.showLongToast(baseBean.getMessage());
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
