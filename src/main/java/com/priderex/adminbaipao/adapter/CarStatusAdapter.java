/*
 * Binds one row per RentCarDetail, showing plate and model, battery percentage, range, alarm text
 * and, for some statuses, the linked order and user. The row also shows a street address that AMap
 * reverse geocoding fills in later from the car's coordinates. When obd is 1, the unlock, find and
 * lock buttons post numeric command codes with the stored session key, and the track buttons open
 * CarPathActivity once storage and location permissions are granted. Each command request gets its
 * own CommandCallback, which shows a progress dialog while the request runs and then shows a toast
 * built from the server's reply.
 */
package com.priderex.adminbaipao.adapter;

import android.Manifest.permission;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.AppConfig;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.activity.CarPathActivity;
import com.priderex.adminbaipao.activity.RentOrderDetalActivity;
import com.priderex.adminbaipao.activity.TripOrderDetailActivity;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.RentCarCommand;
import com.priderex.adminbaipao.bean.RentCarDetail;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.widget.dialog.NetProgressDialog;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.text.DecimalFormat;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import rx.functions.Action1;

/*
 * 车况列表适配器
 * */
public class CarStatusAdapter extends BaseQuickAdapter<RentCarDetail, BaseViewHolder> {


    /**
     * Created anew in showAddress for every bind, so each row's search keeps its own listener;
     * holds the most recent one.
     */
    private GeocodeSearch geocodeSearch;
    /**
     * Always prints two decimal places and at least one integer digit, e.g. 12.3 becomes "12.30"
     * and 0.5 becomes "0.50"; one instance is shared by every bind.
     */
    DecimalFormat decimalFormat = new DecimalFormat("######0.00");

    /**
     * Every row inflates adapter_car_status; the list is handed to the base adapter, which calls
     * convert for each visible position.
     */
    public CarStatusAdapter(List<RentCarDetail> data) {
        super(R.layout.adapter_car_status, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RentCarDetail item) {
        bindView(helper, item);
    }

    /**
     * Row views are recycled, so every visibility, image, colour and listener is set again on each
     * bind, and each if has both branches; otherwise state from the previous car would show on
     * this row.
     */
    protected void bindView(BaseViewHolder vh, final RentCarDetail carBean) {

        vh.addOnClickListener(R.id.tv_path);
        final ImageView iv_soon = (ImageView) vh.getView(R.id.iv_soon);
        final ImageView iv_model = (ImageView) vh.getView(R.id.iv_car_model_pic);//车型图标
        final TextView tv_car_no = (TextView) vh.getView(R.id.tv_car_no);//车牌
        final TextView tv_uantityof = (TextView) vh.getView(R.id.tv_uantityof);//剩余电量
        final TextView tv_range = (TextView) vh.getView(R.id.tv_range);//剩余里程
        final TextView tv_car_adress = (TextView) vh.getView(R.id.tv_car_adress);//车辆地址
        final TextView tv_place_name = (TextView) vh.getView(R.id.tv_place_name);//停车点地址
        final View ll_unlocked = vh.getView(R.id.ll_unlocked);//开门控制
        final TextView tv_unlocked = (TextView) vh.getView(R.id.tv_unlocked);//开门文字
        final View iv_unlocked_icon = vh.getView(R.id.iv_unlocked_icon);//开门图标
        final View ll_find = vh.getView(R.id.ll_find);//找车
        final TextView tv_find = (TextView) vh.getView(R.id.tv_find);//找车文字
        final ImageView iv_find = (ImageView) vh.getView(R.id.iv_find);//找车图标
        final View ll_locked = vh.getView(R.id.ll_locked);//关门控制
        final TextView tv_locked = (TextView) vh.getView(R.id.tv_locked);//关门文字
        final View iv_locked_icon = vh.getView(R.id.iv_locked_icon);//关门图标
        final View ll_path = vh.getView(R.id.ll_path);//轨迹
        final TextView tv_path = (TextView) vh.getView(R.id.tv_path);//轨迹文字
        final View iv_path_icon = vh.getView(R.id.iv_path_icon);//轨迹图标
        final View rl_min_warn = vh.getView(R.id.rl_min_warn);//车辆报警
        final TextView tv_warn_content = (TextView) vh.getView(R.id.tv_warning_info);//报警文字内容
        final View ll_order_info = vh.getView(R.id.ll_order_info);//订单信息块
        final TextView tv_order_no = (TextView) vh.getView(R.id.tv_order_no);//订单号码
        final TextView tv_user_phone = (TextView) vh.getView(R.id.tv_user_phone);//用户手机号
        final TextView tv_user_name = (TextView) vh.getView(R.id.tv_user_name);//用户名字


        //设置每个item显示的数据
        tv_place_name.setText(carBean.getPlace_name());//停车点名称


        // Values read inside the click listeners below are captured as final locals at bind time,
        // so a listener always acts on the car this row was last bound to.
        final String t_car_id = carBean.getT_car_id();//车辆id
        String car_name = carBean.getCar_name();//车辆型号
        final String car_no = carBean.getCar_no();//车牌号码
        String model_pic = carBean.getModel_pic();//车型图片
        int soon = carBean.getSoon();
        int uantityof = carBean.getUantityof();//剩余电量
        double range = carBean.getRange();//剩余里程
        int car_door_status = carBean.getCar_door_status();//车门状态
        final int obd = carBean.getObd();//1 可用
        double lat = carBean.getLat();
        double lng = carBean.getLng();
        int min_uantityof_warning = carBean.getMin_uantityof_warning();//车辆最低电量报警
        String warning_info = carBean.getAlarm_info();//车辆报警信息


        // TextUtils.isEmpty treats null and "" alike, so the alarm banner appears only for
        // non-empty alarm_info.
        if (TextUtils.isEmpty(warning_info)) {
            rl_min_warn.setVisibility(View.GONE);
        } else {
            rl_min_warn.setVisibility(View.VISIBLE);
            tv_warn_content.setText(warning_info);
        }

        // Plate and model are joined with " | "; a null field prints as "null".
        tv_car_no.setText(car_no + " | " + car_name);//车牌号 车型

        tv_uantityof.setText(uantityof + "%");//剩余电量

        // Range goes through the shared two-decimal format, e.g. 8.0 becomes "8.00km".
        tv_range.setText(decimalFormat.format(range) + "km");//剩余里程

        // Only the value 1 shows iv_soon; any other value hides it.
        if (1 == soon) {
            iv_soon.setVisibility(View.VISIBLE);
        } else {
            iv_soon.setVisibility(View.GONE);
        }

        // obd 1 gives the green selector icons and text; any other value gives grey static icons,
        // and the listeners below check obd again, so grey buttons do nothing when tapped.
        if (1 == obd) {//可用
//控车按钮背景资源
            iv_unlocked_icon.setBackgroundResource(R.drawable.car_door_unlocked_selector);
            iv_find.setImageResource(R.drawable.car_find_selector);
            iv_locked_icon.setBackgroundResource(R.drawable.car_door_locked_selector);
            iv_path_icon.setBackgroundResource(R.drawable.car_car_path_selector);

            tv_unlocked.setTextColor(mContext.getResources().getColor(R.color.color_green_normal));
            tv_find.setTextColor(mContext.getResources().getColor(R.color.color_green_normal));
            tv_locked.setTextColor(mContext.getResources().getColor(R.color.color_green_normal));
            tv_path.setTextColor(mContext.getResources().getColor(R.color.color_green_normal));
        } else {//不可用
            iv_unlocked_icon.setBackgroundResource(R.drawable.icon_unlocked);
            iv_find.setImageResource(R.drawable.icon_search_car);
            iv_locked_icon.setBackgroundResource(R.drawable.icon_locked);
            iv_path_icon.setBackgroundResource(R.drawable.icon_path);

            tv_unlocked.setTextColor(mContext.getResources().getColor(R.color.color_text_gary));
            tv_find.setTextColor(mContext.getResources().getColor(R.color.color_text_gary));
            tv_locked.setTextColor(mContext.getResources().getColor(R.color.color_text_gary));
            tv_path.setTextColor(mContext.getResources().getColor(R.color.color_text_gary));
        }

        // Glide ties the request to iv_model, so a recycled row's earlier image load is replaced
        // by this one.
        Glide.with(mContext).load(model_pic).centerCrop().into(iv_model);//车型图片

        int status = carBean.getStatus();//车辆状态
        final String trade_no = carBean.getTrade_no();//订单号
        final String user_name = carBean.getUser_name();//车辆用户名字
        final String user_mobile = carBean.getUser_mobile();//车辆手机号

        // Only statuses 1 and 3 show the order block; for other values the old texts stay in the
        // hidden views, and they are overwritten the next time the block is shown.
        if ((1 == status) || (3 == status)) {//有订单
            ll_order_info.setVisibility(View.VISIBLE);
            tv_order_no.setText(trade_no);//订单编号
            tv_user_name.setText(user_name);//用户名字
            tv_user_phone.setText(user_mobile);//用户手机号
        } else {
            ll_order_info.setVisibility(View.GONE);
        }

        // Starts an async lookup on every bind; the address text changes only when the result
        // arrives.
        showAddress(new LatLonPoint(lat, lng), tv_car_adress);

        final String rentRequestId = carBean.getT_rent_request_id();
        ll_order_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both ids must be non-empty. The trade number's prefix picks the screen: "ZC…"
                // opens RentOrderDetalActivity with extra RentRequestId, and "CX…" opens
                // TripOrderDetailActivity with extra request_id. Any other prefix does nothing.
                if (!TextUtils.isEmpty(rentRequestId) && !TextUtils.isEmpty(trade_no)) {
                    if (trade_no.startsWith("ZC")) {
                        Intent intent = new Intent(mContext, RentOrderDetalActivity.class);
                        intent.putExtra("RentRequestId", rentRequestId);
                        mContext.startActivity(intent);
                    } else if (trade_no.startsWith("CX")) {
                        Intent intent = new Intent(mContext, TripOrderDetailActivity.class);
                        intent.putExtra("request_id", rentRequestId);
                        mContext.startActivity(intent);
                    }
                }
            }
        });

        ll_unlocked.setOnClickListener(new View.OnClickListener() {//开锁
            @Override
            public void onClick(View v) {
                if (1 == obd) {//可用
                    // Codes 5 (unlock), 1004 (find) and 4 (lock) are sent as the form field
                    // "command"; the row itself is not updated after the reply.
                    sendCarCommand(t_car_id, 5);//开锁
                }
            }
        });

        ll_find.setOnClickListener(new View.OnClickListener() {//找车
            @Override
            public void onClick(View v) {
                if (1 == obd) {//可用
                    // The static frame is replaced at once by anim_find_car, which must be an
                    // animation-list, because the background is cast to AnimationDrawable and
                    // started before the command is sent.
                    iv_find.setBackgroundResource(R.drawable.icon_search_car_11);
                    iv_find.setBackgroundResource(R.drawable.anim_find_car);
                    final AnimationDrawable anim = (AnimationDrawable) iv_find.getBackground();
                    anim.start();
                    sendCarCommand(t_car_id, 1004);//找车
                }
            }
        });

        ll_locked.setOnClickListener(new View.OnClickListener() {//锁门
            @Override
            public void onClick(View v) {
                if (1 == obd) {//可用
                    sendCarCommand(t_car_id, 4);//锁门
                }
            }
        });

        // The container and its label both open the track screen under the same obd check.
        ll_path.setOnClickListener(new View.OnClickListener() {//轨迹
            @Override
            public void onClick(View v) {
                if (1 == obd) {
                    openCarPath(carBean);
                }
            }
        });

        tv_path.setOnClickListener(new View.OnClickListener() {//轨迹
            @Override
            public void onClick(View v) {
                if (1 == obd) {
                    openCarPath(carBean);
                }
            }
        });

    }

    /**
     * RxPermissions emits a single Boolean for the whole group, true only when all four
     * permissions are granted. The whole RentCarDetail goes in the Intent, which compiles only
     * because it is Serializable or Parcelable.
     */
    private void openCarPath(final RentCarDetail carBean) {
        RxPermissions.getInstance(mContext).request(
                permission.WRITE_EXTERNAL_STORAGE,
                permission.READ_EXTERNAL_STORAGE,
                permission.ACCESS_COARSE_LOCATION,
                permission.ACCESS_FINE_LOCATION).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                onPermissionResult(granted);
            }

            public void onPermissionResult(Boolean granted) {
                if (granted) {
                    Intent intent = new Intent(mContext, CarPathActivity.class);
                    intent.putExtra("RentCarDetail", carBean);
                    mContext.startActivity(intent);
                } else {
                    // Any denial, including a permanent one, ends here with a toast pointing to
                    // the settings screen.
                    ToastUtils.showShortToast("您没有授权该权限，请在设置中打开授权");
                }
            }
        });
    }

    /*
     * 根据经纬度生成地址
     * */
    private void showAddress(LatLonPoint latLonPoint, final TextView addressView) {

        // Each call builds its own searcher, so the listener below belongs to this row's lookup
        // alone.
        geocodeSearch = new GeocodeSearch(mContext);

        // 200F is the search radius around the point, and GeocodeSearch.AMAP marks the coordinates
        // as AMap ones.
        final RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200F, GeocodeSearch.AMAP);
        // The tag marks the view with this exact query. If the row is rebound before the result
        // arrives, the tag now holds a newer query, and the identity check below drops the stale
        // result.
        addressView.setTag(regeocodeQuery);

        geocodeSearch.getFromLocationAsyn(regeocodeQuery);

        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                if (addressView.getTag() != regeocodeQuery) {
                    return;
                }

                // 1000 is AMap's success code; any other code shows "未知" rather than leaving the
                // previous car's address in place.
                if (1000 == rCode) {
                    addressView.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                } else {
                    addressView.setText("未知");
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

            }
        });

    }

    /*
     * 发送控车指令
     * */
    private void sendCarCommand(String carId, int command) {
        // When offline, the method only shows a toast and returns, so no dialog appears and no
        // request is sent.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(mContext.getString(R.string.net_error_msg));
            return;
        }

        // The session key comes from the "ebus_admin" preferences file and is sent with every
        // command.
        SPUtils instance = new SPUtils("ebus_admin");
        String sessionKey = instance.getString("sessionKey");

        String url = AppConfig.BASE_URL + "/api/RentCar/admin_carcommand";
        // A new CommandCallback per call gives each request its own progress dialog.
        OkHttpUtils.post()
                .addParams("sessionKey", sessionKey)
                .addParams("t_car_id", carId)
                .addParams("command", "" + command)
                .url(url)
                .build()
                .execute(new CommandCallback());

    }

    /*
     *指令 请求回调
     * */
    private class CommandCallback extends ResultCallback {

        /**
         * The dialog is created when the callback is; onBefore shows it and onAfter dismisses it,
         * and the isShowing checks keep either call from running twice.
         */
        Dialog progressDialog = new NetProgressDialog(mContext);

        @Override
        public void onResponse(Object response, int id) {
            handleResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            // Transport failures only log and show the generic server-error toast; nothing is
            // retried.
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        /**
         * Parses the body as a BaseBean and, when code is 1, reads the first entry of the "list"
         * array inside data. result 0 shows "操作成功"; any other result shows that entry's message. A
         * null object or empty list shows "操作失败", any other code shows the server's msg, and a
         * null bean or any exception shows the generic server error.
         */
        public void handleResponse(String response, int id) {

            try {

                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (null != baseBean) {

                    int code = baseBean.getCode();
                    String msg = baseBean.getMessage();

                    // The login redirect check needs an Activity and runs before the code branch,
                    // so the toast below still appears.
                    if (mContext instanceof Activity) {
                        ApiUrls.redirectToLoginIfUnauthorized((Activity) mContext, code);
                    }

                    if (1 == code) {
                        // data must arrive as a JSON string; any other type throws
                        // ClassCastException, which the catch below turns into the server-error
                        // toast.
                        String data = (String) baseBean.getData();
                        JSONObject object = JSON.parseObject(data);
                        if (null != object) {
                            // If the "list" key is missing, get returns null and toString throws,
                            // which also lands in the catch.
                            String jsonList = object.get("list").toString();
                            List<RentCarCommand> commandLists = FastJsonUtils.getBeanList(jsonList, RentCarCommand.class);

                            if (commandLists != null && commandLists.size() > 0) {
                                RentCarCommand rentCarCommand = commandLists.get(0);
                                // A null first entry produces no toast at all.
                                if (rentCarCommand != null) {

                                    int result = rentCarCommand.getResult();
                                    String message = rentCarCommand.getMessage();

                                    if (result == 0) {
                                        ToastUtils.showShortToast("操作成功");
                                    } else {
                                        ToastUtils.showShortToast(message);
                                    }

                                }

                            } else {
                                ToastUtils.showShortToast("操作失败");
                            }


                        } else {
                            ToastUtils.showShortToast("操作失败");
                        }
                    } else {//显示错误信息
                        ToastUtils.showShortToast(msg);
                    }

                } else {
                    ToastUtils.showShortToast(R.string.server_error_msg);
                }

            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(R.string.server_error_msg);
            }
        }
    }

}
