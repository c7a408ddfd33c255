/*
 * Binds each RentCarDetail to one row of a car list and turns taps on that row into remote car
 * commands, order screens or the path screen. convert fills the texts and icons and greys out the
 * four action buttons unless the car's obd flag is 1. It also shows the order block and the swipe
 * action according to the status, and starts a reverse geocode that writes the address into the
 * row later. The command buttons call sendCarCommand, which posts the command with the stored
 * session key and hands the reply to a CarCommandCallback; that callback shows a progress dialog
 * around the request and toasts the outcome. The path buttons first request storage and location
 * permissions through requestPermissions.
 */
package com.priderex.adminbaipao.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.amap.api.services.geocoder.RegeocodeAddress;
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

public class RentSearchCarAdapter extends BaseQuickAdapter<RentCarDetail, BaseViewHolder> {
    /**
     * Formats with two fixed decimals and at least one integer digit, so a range of 3.5 shows as
     * "3.50km" and 0 shows as "0.00km"; every row of this adapter shares this one instance.
     */
    DecimalFormat df = new DecimalFormat("######0.00");
    /**
     * Replaced on every bind by initGeocodeSearch, so it only refers to the lookup started for the
     * most recently bound row.
     */
    private GeocodeSearch geocodeSearch;

    /**
     * Rows are inflated from adapter_rent_search_car, and the list becomes the adapter's data.
     */
    public RentSearchCarAdapter(List<RentCarDetail> data) {
        super(R.layout.adapter_rent_search_car, data);
    }

    /**
     * Runs on every bind, including rebinding a recycled row, so each branch below sets
     * visibility, colours and texts explicitly instead of relying on what the row showed before.
     * The final locals are captured by the click listeners created at the end.
     */
    @Override
    protected void convert(BaseViewHolder helper, final RentCarDetail item) {
        // These ids are registered with addOnClickListener before any listeners are set below.
        helper.addOnClickListener(R.id.swipeMenu);
        helper.addOnClickListener(R.id.tv_path);
        helper.addOnClickListener(R.id.ll_item_swip);

        ImageView  soonIcon = (ImageView) helper.getView(R.id.iv_soon);

        ImageView carModelPic = (ImageView) helper.getView(R.id.iv_car_model_pic);
        TextView carNoText = (TextView) helper.getView(R.id.tv_car_no);
        TextView uantityText = (TextView) helper.getView(R.id.tv_uantityof);
        TextView rangeText = (TextView) helper.getView(R.id.tv_range);
        TextView addressText = (TextView) helper.getView(R.id.tv_car_adress);
        TextView tvPlaceName = (TextView) helper.getView(R.id.tv_place_name);

        View unlockedLayout = helper.getView(R.id.ll_unlocked);
        TextView unlockedText = (TextView) helper.getView(R.id.tv_unlocked);
        View ivUnlockedIcon = helper.getView(R.id.iv_unlocked_icon);

        View findLayout = helper.getView(R.id.ll_find);
        TextView findText = (TextView) helper.getView(R.id.tv_find);
        final ImageView ivFindIcon = (ImageView) helper.getView(R.id.iv_find);

        View ll_locked = helper.getView(R.id.ll_locked);
        TextView lockedText = (TextView) helper.getView(R.id.tv_locked);
        View ivLockedIcon = helper.getView(R.id.iv_locked_icon);

        View ll_path = helper.getView(R.id.ll_path);
        TextView pathText = (TextView) helper.getView(R.id.tv_path);
        View ivPathIcon = helper.getView(R.id.iv_path_icon);

        TextView carStatusTxt = (TextView) helper.getView(R.id.tv_car_status);
        helper.getView(R.id.rl_min_warn);

        TextView itemSwipTxt = (TextView) helper.getView(R.id.tv_item_swip);
        LinearLayout itemSwipLayout = (LinearLayout) helper.getView(R.id.ll_item_swip);

        View ll_order_info = helper.getView(R.id.ll_order_info);
        TextView tv_order_no = (TextView) helper.getView(R.id.tv_order_no);
        TextView tv_user_phone = (TextView) helper.getView(R.id.tv_user_phone);
        TextView tv_user_name = (TextView) helper.getView(R.id.tv_user_name);

        String placeName = item.getPlace_name();
        tvPlaceName.setText(placeName);
        final String t_car_id = item.getT_car_id();
        String car_name = item.getCar_name();
        String car_no = item.getCar_no();
        String model_pic = item.getModel_pic();
        int soon = item.getSoon();
        int uantityof = item.getUantityof();
        double range = item.getRange();
        item.getCar_door_status();
        //obd 1为开启
        final int obd = item.getObd();
        final double lat = item.getLat();
        final double lng = item.getLng();
        item.getMin_uantityof_warning();


        carNoText.setText(car_name+" | "+car_no);

        // Battery level is shown as an integer percentage and range goes through df, so 80 and
        // 12.0 become "80%" and "12.00km".
        uantityText.setText(uantityof+"%");
        rangeText.setText(df.format(range)+"km");
        if (1 == soon) {
            soonIcon.setVisibility(View.VISIBLE);
        } else {
            soonIcon.setVisibility(View.GONE);
        }
        // An obd value of 1 gives the four action buttons their selector drawables and green text.
        // Any other value shows static grey icons, and the listeners below also ignore taps in
        // that case.
        if (1 == obd) {
            ivUnlockedIcon.setBackgroundResource(R.drawable.car_door_unlocked_selector);
            ivFindIcon.setImageResource(R.drawable.car_find_selector);
            ivLockedIcon.setBackgroundResource(R.drawable.car_door_locked_selector);
            ivPathIcon.setBackgroundResource(R.drawable.car_car_path_selector);
            unlockedText.setTextColor(mContext.getResources().getColor(R.color.color_green_normal));
            findText.setTextColor(mContext.getResources().getColor(R.color.color_green_normal));
            lockedText.setTextColor(mContext.getResources().getColor(R.color.color_green_normal));
            pathText.setTextColor(mContext.getResources().getColor(R.color.color_green_normal));
        } else {
            ivUnlockedIcon.setBackgroundResource(R.drawable.icon_unlocked);
            ivFindIcon.setImageResource(R.drawable.icon_search_car);
            ivLockedIcon.setBackgroundResource(R.drawable.icon_locked);
            ivPathIcon.setBackgroundResource(R.drawable.icon_path);
            unlockedText.setTextColor(mContext.getResources().getColor(R.color.color_text_gary));
            findText.setTextColor(mContext.getResources().getColor(R.color.color_text_gary));
            lockedText.setTextColor(mContext.getResources().getColor(R.color.color_text_gary));
            pathText.setTextColor(mContext.getResources().getColor(R.color.color_text_gary));
        }

        Glide.with(mContext).load(model_pic).centerCrop().into(carModelPic);

        int status = item.getStatus();
        final String trade_no = item.getTrade_no();
        final String t_rent_request_id = item.getT_rent_request_id();
        String user_name = item.getUser_name();
        String user_mobile = item.getUser_mobile();

        // Order number, user name and phone appear only for status 1 or 3. For every other status
        // the block is GONE, so its click listener set below cannot be reached.
        if (1 == status || 3 == status) {
            ll_order_info.setVisibility(View.VISIBLE);
            tv_order_no.setText(trade_no);
            tv_user_name.setText(user_name);
            tv_user_phone.setText(user_mobile);
        } else {
            ll_order_info.setVisibility(View.GONE);
        }
        // These are the values an unknown status keeps through the default branch: an empty label
        // in white.
        String status_str = "";
        int color = R.color.color_white;
        // Statuses 2, 5, 7, 8 and 9 show the swipe action with its own background and text.
        // Statuses 1, 3, 4 and any other value make it INVISIBLE, which keeps its space in the
        // layout but hides it. Background and text are set only in the branches that show it.
        switch (status) {
            case 1://租赁中
                status_str = "已租";
                color = R.color.color_green_normal;
                itemSwipLayout.setVisibility(View.INVISIBLE);
                break;
            // Status 2 is the only case with a red swipe background and its own swipe text.
            // Statuses 5, 7, 8 and 9 share a green background, the same swipe text and a grey
            // label, and differ only in the label text.
            case 2://待取车
                status_str = "待租";
                color = R.color.color_text_black;
                itemSwipLayout.setBackgroundResource(R.color.color_text_red);
                itemSwipLayout.setVisibility(View.VISIBLE);
                itemSwipTxt.setText("禁用\n车辆");
                break;
            case 3:
                status_str = "";
                color = R.color.color_white;
                itemSwipLayout.setVisibility(View.INVISIBLE);
                break;
            case 4:
                status_str = "";
                color = R.color.color_white;
                itemSwipLayout.setVisibility(View.INVISIBLE);
                break;
            case 5://下架
                status_str = "停用";
                color = R.color.color_text_gary;
                itemSwipLayout.setBackgroundResource(R.color.color_text_green);
                itemSwipLayout.setVisibility(View.VISIBLE);
                itemSwipTxt.setText("启用\n车辆");
                break;
            case 7://事故停用
                status_str = "事故停用";
                color = R.color.color_text_gary;
                itemSwipLayout.setBackgroundResource(R.color.color_text_green);
                itemSwipLayout.setVisibility(View.VISIBLE);
                itemSwipTxt.setText("启用\n车辆");
                break;
            case 8://故障停用
                status_str = "故障停用";
                color = R.color.color_text_gary;
                itemSwipLayout.setBackgroundResource(R.color.color_text_green);
                itemSwipLayout.setVisibility(View.VISIBLE);
                itemSwipTxt.setText("启用\n车辆");
                break;
            case 9://风控停用
                status_str = "风控停用";
                color = R.color.color_text_gary;
                itemSwipLayout.setBackgroundResource(R.color.color_text_green);
                itemSwipLayout.setVisibility(View.VISIBLE);
                itemSwipTxt.setText("启用\n车辆");
                break;
            default:
                itemSwipLayout.setVisibility(View.INVISIBLE);
                break;
        }
        carStatusTxt.setText(status_str);
        // color holds a colour resource id, which is resolved here into the actual colour value.
        carStatusTxt.setTextColor(mContext.getResources().getColor(color));

        // The lookup is asynchronous, so the address text changes only when its callback arrives
        // and shows whatever it held before until then.
        initGeocodeSearch(new LatLonPoint(lat, lng), addressText);

        ll_order_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing opens unless both the request id and the trade number are present. The
                // trade number's prefix then picks the screen: "ZC…" opens the rent order detail
                // with the extra RentRequestId, "CX…" opens the trip order detail with the extra
                // request_id, and any other prefix does nothing.
                if (!(TextUtils.isEmpty(t_rent_request_id) || TextUtils.isEmpty(trade_no))) {
                    if (trade_no.startsWith("ZC")) {
                        Intent intent = new Intent(mContext, RentOrderDetalActivity.class);
                        intent.putExtra("RentRequestId", t_rent_request_id);
                        mContext.startActivity(intent);
                    } else if (trade_no.startsWith("CX")) {
                        Intent intent = new Intent(mContext, TripOrderDetailActivity.class);
                        intent.putExtra("request_id", t_rent_request_id);
                        mContext.startActivity(intent);
                    }
                }
            }
        });

        // Each action layout does nothing unless obd is 1; this one sends command 5 for this row's
        // car.
        unlockedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(1 == obd){

                    sendCarCommand(t_car_id, 5);
                }
            }
        });

        findLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The background is switched to anim_find_car and cast to AnimationDrawable, so
                // that drawable must be an animation list or the cast throws. The animation starts
                // before command 1004 is sent.
                if(1 == obd){
                    ivFindIcon.setBackgroundResource(R.drawable.icon_search_car_11);
                    ivFindIcon.setBackgroundResource(R.drawable.anim_find_car);
                    final AnimationDrawable mAnimationDrawable = (AnimationDrawable) ivFindIcon.getBackground();
                    mAnimationDrawable.start();

                    sendCarCommand(t_car_id,1004);
                }
            }
        });
        // Gated on obd the same way; this layout sends command 4.
        ll_locked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(1 == obd){
                    sendCarCommand(t_car_id,4);
                }
            }
        });
        // The path layout and its text both open the path screen through the same permission
        // request, so a tap on either behaves the same way.
        ll_path.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(1 == obd){
                    //申请文件权限
                    requestPermissions(item);

                }
            }
        });
        pathText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(1 == obd){
                    //申请文件权限
                    requestPermissions(item);
                }
            }
        });
    }



    /**
     * RxPermissions emits one Boolean, which is true only when all four permissions are granted.
     * On true, the whole item is passed to CarPathActivity under the key RentCarDetail; otherwise
     * a toast asks the user to grant the permissions in settings.
     */
    private void requestPermissions(final RentCarDetail item) {
        RxPermissions.getInstance(mContext).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        )
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            Intent pathIntent = new Intent(mContext, CarPathActivity.class);
                            pathIntent.putExtra("RentCarDetail", item);
                            mContext.startActivity(pathIntent);
                        } else {
                            ToastUtils.showShortToast("您没有授权该权限，请在设置中打开授权");
                        }
                    }
                });
    }


    /**
     * Starts one asynchronous reverse geocode for a row. The text view is tagged with this exact
     * LatLonPoint object so the callback can tell whether the row still shows the same bind.
     */
    private void initGeocodeSearch(final LatLonPoint latLonPoint, final TextView textView) {
        // each lookup needs its own listener, so a shared instance would send results to the wrong row
        textView.setTag(latLonPoint);
        geocodeSearch = new GeocodeSearch(mContext);
        // The query searches within a radius of 200 around the point, with the coordinates given
        // in the AMap system.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // The tag is compared by reference. A rebind tags the view with a new LatLonPoint,
                // even when the coordinates are the same, so a late result from an earlier bind is
                // dropped instead of overwriting the newer address.
                if (textView.getTag() != latLonPoint) {
                    return;
                }
                // Only rCode 1000 counts as success; any other code shows the fallback text
                // instead of an address.
                if (1000 == rCode) {
                    RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                    textView.setText(regeocodeAddress.getFormatAddress());
                } else {
                    textView.setText("未知");
                }

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
    }

    /**
     * Checks connectivity first and returns with a toast when offline, so no request is made and
     * no dialog is shown. The command code goes out as a string form field (1004 becomes "1004"),
     * together with the car id and the session key read from the ebus_admin preferences.
     */
    private void sendCarCommand(String carId,int code) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(mContext.getString(R.string.net_error_msg));
            return;
        }
        String sessionKey = new SPUtils("ebus_admin").getString("sessionKey");
        String url = AppConfig.BASE_URL + "/api/RentCar/admin_carcommand";
        // A new CarCommandCallback is created for each request, so each command gets its own
        // progress dialog.
        OkHttpUtils.post()
                .addParams("sessionKey", sessionKey)
                .addParams("t_car_id", carId)
                .addParams("command", code + "")
                .url(url)
                .build()
                .execute(new CarCommandCallback());
    }

    /**
     * Handles one command request: the progress dialog is shown in onBefore and dismissed in
     * onAfter, and the reply ends in a toast.
     */
    private class CarCommandCallback extends ResultCallback {
        /**
         * Built when the callback is constructed, using the adapter's mContext; the dialog belongs
         * to this one request.
         */
        Dialog mDialog = new NetProgressDialog(mContext);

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
            // On a network or HTTP failure, the stack trace is logged and the generic server error
            // toast is shown.
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        @Override
        public void onResponse(String result, int id) {
            // The reply is unwrapped in layers: the BaseBean code must be 1, its data must be a
            // JSON string with a list field, and the first list entry's result picks the toast, 0
            // meaning success and any other value showing that entry's message. An empty list or
            // data that parses to null gives the failure toast, and a code other than 1 shows the
            // server's message. Any exception, such as a missing list field or data that is not a
            // String, ends in the server error toast.
            try {
                BaseBean information = FastJsonUtils.getSingleBean(result, BaseBean.class);
                if (information != null) {
                    String data;
                    int code = information.getCode();
                    String msg = information.getMessage();
                    // The unauthorized check runs before the code is tested, and only when the
                    // context is an Activity, so every response code passes through it.
                    if (mContext instanceof Activity) {
                        ApiUrls.redirectToLoginIfUnauthorized((Activity) mContext, code);
                    }
                    if (1 == code) {
                        data = (String) information.getData();
                        JSONObject jsonObject = JSON.parseObject(data);
                        if (jsonObject != null) {
                            String listJson = jsonObject.get("list").toString();
                            List<RentCarCommand> list = FastJsonUtils.getBeanList(listJson, RentCarCommand.class);
                            if (list != null && list.size() > 0) {
                                RentCarCommand bean = list.get(0);
                                if (bean != null) {
                                    int commandResult = bean.getResult();
                                    String message = bean.getMessage();
                                    if (commandResult == 0) {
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
                    } else {
                        ToastUtils.showShortToast(msg);
                    }
                } else {
                    ToastUtils.showShortToast(R.string.server_error_msg);
                }
            } catch (Exception e) {
                //数据解析错误
                e.printStackTrace();
                ToastUtils.showShortToast(R.string.server_error_msg);
            }

        }
    }
}
