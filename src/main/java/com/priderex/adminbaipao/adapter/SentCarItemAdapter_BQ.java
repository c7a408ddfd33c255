/*
 * Binds each car in a dispatch list to a row showing its image, name, online state, battery,
 * range, lease place and a street address looked up from its coordinates. When showActions is
 * true, the row also gets a horizontal, snapping pager of the car's orders with arrow buttons and
 * a position counter, plus four buttons that either post a remote car command or open a path
 * screen after a permission check. Checking a row's box saves the car id in preferences and builds
 * a confirmation dialog. Confirming assigns the car at once when the saved driver number is "0",
 * and otherwise opens driver selection. Every network request gets a new callback that shows a
 * progress dialog while it runs and parses the BaseBean reply, and an assignment reply opens
 * SentCarResultActivity and closes the screens that led to it.
 */
package com.priderex.adminbaipao.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.priderex.ebusbar_lib.common.AppManager;
import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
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
import com.priderex.adminbaipao.activity.OrderHisDetailActivity;
import com.priderex.adminbaipao.activity.SentCarActivity;
import com.priderex.adminbaipao.activity.SentCarResultActivity;
import com.priderex.adminbaipao.activity.SentDriverActivity;
import com.priderex.adminbaipao.activity.TripCarPathActivity;
import com.priderex.adminbaipao.activity.TripSearchSentCarActivity;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.CarEntity;
import com.priderex.adminbaipao.bean.RentCarCommand;
import com.priderex.adminbaipao.bean.SentCarOrderDetailEntity;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.SpUtils;
import com.priderex.adminbaipao.widget.dialog.NetProgressDialog;
import com.priderex.adminbaipao.widget.dialog.RequestDialog;
import com.priderex.adminbaipao.widget.dialog.SentCarDialog;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import rx.functions.Action1;

public class SentCarItemAdapter_BQ extends BaseQuickAdapter {
    /**
     * Log tag for the assignment request and response lines.
     */
    private static final String TAG = SentCarItemAdapter_BQ.class.getSimpleName();
    /**
     * Replaced with a new GeocodeSearch by loadAddress on every bind, so it only ever refers to
     * the most recent lookup.
     */
    GeocodeSearch geocodeSearch;
    /**
     * Set once in the constructor and read on every bind; it decides both whether the order pager
     * is shown and whether the four car-action buttons get listeners.
     */
    private boolean showActions;
    /**
     * Index of the first visible order in a row's pager, written by the scroll listener and by
     * both arrow buttons.
     */
    private int selectedPosition;
    /**
     * Reassigned on every bind whose car has orders, so after a pass it refers to the order
     * adapter of the last such row bound.
     */
    private TripOrderNumberAdapter orderNumberAdapter;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The adapter extends the raw BaseQuickAdapter, so items arrive as Object and are cast
        // here; any item that is not a CarEntity throws ClassCastException.
        CarEntity entity = (CarEntity) item;
        bindCarItem(helper, entity);
    }
    /**
     * The data list is passed to super, so the adapter starts with the given cars.
     */
    public SentCarItemAdapter_BQ(List<CarEntity> data, boolean showActions){
        super(R.layout.view_sentcar_item, data);
        this.showActions = showActions;
    }
    /**
     * Fills one row from the entity and wires its listeners. Every listener is an anonymous class
     * that captures this entity and these views, so a tap acts on the car currently bound to the
     * row.
     */
    protected void bindCarItem(BaseViewHolder helper, CarEntity entity) {
        ImageView mIvSentCar_CarTypePic = helper.getView(R.id.mIvSentCar_CarTypePic);
        ImageView mIvSentCar_DefaultPic = helper.getView(R.id.mIvSentCar_DefaultPic);
        TextView mTvSentCar_CarName = helper.getView(R.id.mTvSentCar_CarName);
        TextView mTvSentCar_ElectricQuantity = helper.getView(R.id.mTvSentCar_ElectricQuantity);
        TextView mTvSentCar_Continuation = helper.getView(R.id.mTvSentCar_Continuation);
        TextView mTvSentCar_OffLine = helper.getView(R.id.mTvSentCar_OffLine);
        TextView mTvSentCar_AddressRentCar = helper.getView(R.id.mTvSentCar_AddressRentCar);
        TextView mTvSentCar_AddressMap = helper.getView(R.id.mTvSentCar_AddressMap);
        TextView mTvSentCar_OrderNumber = helper.getView(R.id.mTvSentCar_OrderNumber);
        TextView mTvSentCar_UserPhoneNumber = helper.getView(R.id.mTvSentCar_UserPhoneNumber);
        TextView mTvSentCar_UserName = helper.getView(R.id.mTvSentCar_UserName);
        LinearLayout mLlSentCar_OrderInfo = helper.getView(R.id.mLlSentCar_OrderInfo);
        LinearLayout mLlVisibleSentCar = helper.getView(R.id.mLlVisibleSentCar);
        TextView mTvSentCar_Warming = helper.getView(R.id.mTvSentCar_Warming);
        LinearLayout mLlSentCar_WarmingHint = helper.getView(R.id.mLlSentCar_WarmingHint);
        LinearLayout mLlSentCar_DoorUnlocked = helper.getView(R.id.mLlSentCar_DoorUnlocked);
        LinearLayout mLlSentCar_FindCar = helper.getView(R.id.mLlSentCar_FindCar);
        LinearLayout mLlSentCar_DoorLocked = helper.getView(R.id.mLlSentCar_DoorLocked);
        CheckBox mCbSentCar_Select = helper.getView(R.id.mCbSentCar_Select);
        LinearLayout mLlSentCar_WheelPath = helper.getView(R.id.mLlSentCar_WheelPath);
        TextView mTvOrderIndex = helper.getView(R.id.mTvOrderIndex);
        TextView mTvOrderSum = helper.getView(R.id.mTvOrderSum);
        RelativeLayout mIvLeftAction = helper.getView(R.id.mIvLeftAction);
        RelativeLayout mIvRightAction = helper.getView(R.id.mIvRightAction);
        RelativeLayout mRlOrderDetail = helper.getView(R.id.mRlOrderDetail);
        final RecyclerView mRecyclerViewOrder = helper.getView(R.id.mRecyclerViewOrder);
        // A new horizontal layout manager and snap helper are created on each bind, so a recycled
        // row never keeps the manager or snap state of the car it showed before.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewOrder.setLayoutManager(layoutManager);
        SnapHelper snapHelper = new LinearSnapHelper();
        // a recycled view may still carry the fling listener of an earlier snap helper
        mRecyclerViewOrder.setOnFlingListener(null);
        // attachToRecyclerView throws IllegalStateException when the RecyclerView already has an
        // OnFlingListener, which is why the listener is set to null just above.
        snapHelper.attachToRecyclerView(mRecyclerViewOrder);

        //判断是否显示操作(调度和查车)
        if(showActions) {
            // A null or empty order list hides the whole order panel, so the pager, arrows and
            // counter only appear for cars that have at least one order.
            if(entity.orderList != null && entity.orderList.size() > 0){
                // The counter is one-based and starts at the first order; the scroll listener
                // below keeps it in step after each swipe.
                mTvOrderIndex.setText("1");
                mRlOrderDetail.setVisibility(View.VISIBLE);
                // Held in a final local so the item-click listener below reads the list of this
                // row's car and not of whatever car the row shows later.
                final List<SentCarOrderDetailEntity> orderList = entity.orderList;
                orderNumberAdapter = new TripOrderNumberAdapter(orderList);
                mRecyclerViewOrder.setAdapter(orderNumberAdapter);
                // The counter is only updated once scrolling settles to idle, when the snap helper
                // has finished aligning an item.
                mRecyclerViewOrder.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE){
                            // selectedPosition is one field shared by the whole adapter. The arrow
                            // buttons refresh it from their own row before using it.
                            selectedPosition = layoutManager.findFirstVisibleItemPosition();
                            if (selectedPosition != RecyclerView.NO_POSITION){
                                // Turns the zero-based position into the one-based number shown,
                                // e.g. position 2 shows "3".
                                mTvOrderIndex.setText(selectedPosition + 1 + "");
                                int index = layoutManager.getItemCount();
                            }
                        }
                    }
                });
                orderNumberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        Intent intent = new Intent(mContext, OrderHisDetailActivity.class);
                        intent.putExtra("request_id", orderList.get(i).t_trip_request_id);
                        mContext.startActivity(intent);
                    }
                });
                // The total appears beside the counter, so a car with five orders scrolled to the
                // second one reads 2 and 5.
                int orderSum = orderList.size();
                mTvOrderSum.setText(orderSum + "");
                mIvLeftAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read again on each tap, because the shared field may
                        // have been set by another row's listener.
                        selectedPosition = layoutManager.findFirstVisibleItemPosition();
                        // Scrolls back one order only when one exists before it; with the first
                        // order visible, position 0 gives -1 and the tap does nothing.
                        if(selectedPosition - 1 >= 0){
                            mRecyclerViewOrder.smoothScrollToPosition(selectedPosition -1);
                        }
                    }
                });
                mIvRightAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            // Scrolls to the order after the first visible one; after snapping,
                            // the idle scroll listener updates the counter.
                            selectedPosition = layoutManager.findFirstVisibleItemPosition();
                            mRecyclerViewOrder.smoothScrollToPosition(selectedPosition + 1);
                    }
                });
            }else {
                // Cars without orders hide the order panel.
                mRlOrderDetail.setVisibility(View.GONE);
            }
        }else{
            // Without actions, the order panel is hidden whatever orders the car has.
            mRlOrderDetail.setVisibility(View.GONE);
        }

        // The default picture is shown while the image loads and also when it fails to load, so
        // the row never shows an empty image.
        Glide.with(mContext)
                .load(entity.getCarImg())
                .placeholder(R.drawable.pic_default)
                .error(R.drawable.pic_default)
                .centerCrop()
                .into(mIvSentCar_CarTypePic);

        mTvSentCar_CarName.setText(entity.getCarName());

        // An online car gets an empty label, which also clears the offline text a recycled row may
        // still hold from another car.
        if(entity.isIsOnline()){
            mTvSentCar_OffLine.setText("");
        }else{
            mTvSentCar_OffLine.setText("离线");
        }

        // The percentage is red only when it is strictly below the car's minimum, e.g. 15 against
        // a minimum of 20 is red, while 20 against 20 is green.
        if(entity.getUantityof() < entity.getMinUantityof()){
            mTvSentCar_ElectricQuantity.setText(entity.getUantityof() + "%");
            mTvSentCar_ElectricQuantity.setTextColor(mContext.getResources()
                    .getColor(R.color.color_text_red));
        }else{
            mTvSentCar_ElectricQuantity.setText(entity.getUantityof() + "%");
            mTvSentCar_ElectricQuantity.setTextColor(mContext.getResources()
                    .getColor(R.color.color_green_normal));
        }

        // Any non-empty alarm string shows the hint, and the hint always shows the same fixed
        // low-battery text whatever the alarm says.
        if(entity.getAlarmInfo() != null && entity.getAlarmInfo().length() > 0){
            mLlSentCar_WarmingHint.setVisibility(View.VISIBLE);
            mTvSentCar_Warming.setText("电量过低，请充电");
        }else{
            mLlSentCar_WarmingHint.setVisibility(View.GONE);
        }

        // The range value is shown with a "km" suffix.
        mTvSentCar_Continuation.setText(entity.getRange() + "km");

        if(!TextUtils.isEmpty(entity.getLeasePlaceName()) && entity.getLeasePlaceName().length() > 0){
            mTvSentCar_AddressRentCar.setText(entity.getLeasePlaceName());
        }

        double lat = entity.getLat();
        double lng = entity.getLng();
        // The coordinates are passed to loadAddress, which writes the looked-up address into this
        // row's map-address view when the reply arrives.
        LatLonPoint latLonPoint = new LatLonPoint(lat, lng);
        loadAddress(mTvSentCar_AddressMap,latLonPoint);

        //判断是否显示操作(调度和查车)
        if(showActions) {
            mLlSentCar_DoorUnlocked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All four action buttons act only when getObd() is 1; for any other value the
                    // taps do nothing.
                    if (1 == entity.getObd()) {
                        // The unlock button sends command code 5; the find-car and lock buttons
                        // below send 1004 and 4 through the same request.
                        sendCarCommand(entity.getCarId(), 5);
                    }
                }
            });

            mLlSentCar_FindCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (1 == entity.getObd()) {
                        sendCarCommand(entity.getCarId(), 1004);
                    }
                }
            });

            mLlSentCar_DoorLocked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (1 == entity.getObd()) {
                        sendCarCommand(entity.getCarId(), 4);
                    }
                }
            });

            mLlSentCar_WheelPath.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (1 == entity.getObd()) {
                        // The path screen needs storage and location permissions, so it is opened
                        // only after they are requested.
                        requestPermissionsAndOpenPath(entity);
                    }
                }
            });
        }else{
            //如果是查车不显示其他四个操作
            mLlVisibleSentCar.setVisibility(View.GONE);
        }

        //按选车按钮
        mCbSentCar_Select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener
                () {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener reacts only to checking; the unchecking done by the dialog's
                // dismiss listener calls it again with false and is ignored.
                if(isChecked){
                    // The car id saved here is the one assignCar later reads back, so the box must
                    // be checked before confirming assigns the right car.
                    SpUtils.putString("sent_car_car_id", entity.getCarId());
                    new SentCarDialog(mContext).setOnDismissListener(new DialogInterface
                            .OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Closing the dialog clears the box again, so the same car can be
                            // picked a second time.
                            mCbSentCar_Select.setChecked(false);
                        }
                    }).setOnConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String str = SpUtils.getString("sent_car_driver_number");
                            // A stored driver number of "0" means the car is assigned at once; any
                            // other value sends the user to SentDriverActivity to choose drivers
                            // first.
                            if(str.equals("0")){
                                assignCar();
                            }else{
                                mContext.startActivity(new Intent(mContext,
                                        SentDriverActivity.class));
                            }
                        }
                    }).setYear(SpUtils.getString("sent_car_start_year") + "")
                            .setStartDate(SpUtils.getString("sent_car_start_time") + "")
                            .setEndDate(SpUtils.getString("sent_car_end_time") + "")
                            .setDriverNumber(SpUtils.getString("sent_car_driver_number") + "")
                            .setCarNumber(SpUtils.getString("sent_car_car_number") + "");
                }
            }
        });
    }
    private void requestPermissionsAndOpenPath(final CarEntity entity) {
        // The adapter's context is used to get the RxPermissions instance, and the four
        // permissions are requested in one call.
        RxPermissions rxPermissions =  RxPermissions.getInstance(mContext);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // RxPermissions emits a single true only when every requested permission
                        // is granted, so one denied permission is enough to show the toast.
                        handlePermission(aBoolean);
                    }

                    public void handlePermission(Boolean permission) {
                        if (permission) {
                            Intent intent = new Intent(mContext, TripCarPathActivity.class);
                            // The whole entity travels as an intent extra, which needs CarEntity
                            // to be Serializable or Parcelable.
                            intent.putExtra("sent_car_entity", entity);
                            mContext.startActivity(intent);
                        }else{
                            // Shown when any permission is refused, asking the user to grant it in
                            // settings.
                            ToastUtils.showShortToast("您没有授权该权限，请在设置中打开授权");
                        }
                    }
                });
    }

    //指派车辆
    private void assignCar() {
        // Without a connection the request is not sent and only the network-error toast appears.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(mContext.getString(R.string.net_error_msg));
        } else {
            // The session key is read from the "ebus_admin" preferences and sent with the request
            // id and car id that earlier steps saved in SpUtils.
            String strKey = new SPUtils("ebus_admin").getString("sessionKey");

            // Tagged with the adapter so OkHttpUtils can refer to the request by that tag; the
            // reply is handled by a new AssignCarCallback.
            OkHttpUtils.post()
                    .url(ApiUrls.assignCarAndDriverUrl)
                    .addParams("sessionKey", strKey)
                    .addParams("RequestId", "" + SpUtils.getString("sent_car_request_id"))
                    .addParams("CarId", SpUtils.getString("sent_car_car_id"))
                    .tag(this)
                    .build()
                    .execute(new SentCarItemAdapter_BQ.AssignCarCallback());

            // Logs the two ids actually sent, read again from preferences.
            LogUtils.i(TAG, "SENT_CAR_REQUEST_ID - " + SpUtils.getString("sent_car_request_id"));
            LogUtils.i(TAG, "SENT_CAR_CAR_ID - " + SpUtils.getString("sent_car_car_id"));
        }
    }
    /**
     * Handles the assignment reply. Each request gets a new instance, so every request has its own
     * progress dialog.
     */
    public class AssignCarCallback extends ResultCallback {
        /**
         * Created together with the callback from the adapter's context; onBefore shows it and
         * onAfter dismisses it.
         */
        Dialog progressDialog = new NetProgressDialog(mContext);
        @Override
        public void onResponse(Object response, int id) {
            handleResult((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            // Shows the dialog only when it is not already showing, so a repeated onBefore does
            // not show it twice.
            if (progressDialog != null && progressDialog.isShowing() == false) {
                progressDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            // Dismisses only a dialog that is showing, so the request's end is safe to signal even
            // if it never appeared.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            // A failed request only logs the stack trace and shows the server-error toast; no
            // result screen is opened.
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        public void handleResult(String response, final int id) {
            LogUtils.i(TAG, "response --------- " + response);
            try {
                // A reply that does not parse to a BaseBean either returns null or throws, and
                // both end in the server-error toast.
                final BaseBean data = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if(data != null){
                    final int code = data.getCode();
                    final String message = data.getMessage();

                    if(mContext instanceof Activity) {
                        // The reply code is first given to ApiUrls.redirectToLoginIfUnauthorized,
                        // but only when the context is an Activity, since that call takes one.
                        ApiUrls.redirectToLoginIfUnauthorized((Activity)mContext, code);
                    }

                    // One result intent serves every outcome; its extras are filled in below
                    // depending on the code.
                    Intent i = new Intent(mContext, SentCarResultActivity.class);
                    // Code 1157 puts the message in a RequestDialog first, and the result screen
                    // opens only when its positive button is pressed.
                    if(code == 1157){
                        new RequestDialog(mContext)
                                .setSubMessage(message)
                                .setPositiveButton("确认", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // "0" marks a failed assignment, and the message becomes
                                        // the failure reason; joining with an empty string turns a
                                        // null message into the text "null".
                                        i.putExtra("sent_car_result", "0");
                                        i.putExtra("sent_car_result_fail_reason", "" + message);
                                        mContext.startActivity(i);

                                        // Closes the screen that started the assignment; from the
                                        // search screen, SentDriverActivity is also closed through
                                        // AppManager so the back stack skips it.
                                        if(mContext instanceof SentDriverActivity){
                                            ((SentDriverActivity) mContext).finish();
                                        } else if(mContext instanceof TripSearchSentCarActivity){
                                            ((TripSearchSentCarActivity) mContext).finish();
                                            AppManager.getInstance().finishActivity(SentDriverActivity.class);
                                        }
                                    }
                                });
                    }else {
                        // Code 1 is the only success; every other code apart from 1157 is sent as
                        // a failure with the server's message.
                        if(1 == code){
                            i.putExtra("sent_car_result", "1");
                        }else{
                            i.putExtra("sent_car_result", "0");
                            i.putExtra("sent_car_result_fail_reason", "" + message);
                        }
                        mContext.startActivity(i);

                        // Same cleanup as in the 1157 branch, but here it closes SentCarActivity
                        // instead of SentDriverActivity.
                        if(mContext instanceof SentCarActivity){
                            ((SentCarActivity) mContext).finish();
                        }else if(mContext instanceof TripSearchSentCarActivity){
                            ((TripSearchSentCarActivity) mContext).finish();
                            AppManager.getInstance().finishActivity(SentCarActivity.class);
                        }
                    }
                }else{
                    // A null parse result gets the generic server-error toast.
                    ToastUtils.showShortToast(R.string.server_error_msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while parsing or starting the screens is logged and reported with
                // the same server-error toast.
                ToastUtils.showShortToast(R.string.server_error_msg);
            }
        }
    }

    /**
     * Posts one remote command for one car; the code comes from the tapped button and is sent as
     * text.
     */
    private void sendCarCommand(String carId, int command) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(mContext.getString(R.string.net_error_msg));
        } else {
            // Sent with the same session key as the assignment request, read from the "ebus_admin"
            // preferences.
            String strKey = new SPUtils("ebus_admin").getString("sessionKey");

            // This URL is built from AppConfig.BASE_URL, while assignment uses a constant from
            // ApiUrls.
            String url = AppConfig.BASE_URL + "/api/RentCar/admin_carcommand";

            // Each command gets a new CarCommandCallback and no request tag.
            OkHttpUtils.post()
                    .addParams("sessionKey", strKey)
                    .addParams("t_car_id", carId)
                    .addParams("command", command + "")
                    .url(url)
                    .build()
                    .execute(new SentCarItemAdapter_BQ.CarCommandCallback());
        }
    }

    /**
     * Handles the car-command reply. It shares the progress-dialog and error handling of
     * AssignCarCallback but only shows toasts and opens no screen.
     */
    private class CarCommandCallback extends ResultCallback {
        /**
         * One dialog for each command request, shown in onBefore and dismissed in onAfter.
         */
        Dialog progressDialog = new NetProgressDialog(mContext);
        @Override
        public void onResponse(Object response, int id) {
            handleCommandResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            if (progressDialog != null && progressDialog.isShowing() == false) {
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
            ToastUtils.showShortToast(R.string.server_error_msg);
        }

        public void handleCommandResponse(String response, final int id) {
            try {
                // Any exception in the steps below, such as a data field that is not a String or a
                // reply without a "list" key, ends in the server-error toast.
                final BaseBean data = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if(data != null){
                    final int code = data.getCode();
                    final String message = data.getMessage();

                    if(mContext instanceof Activity) {
                        ApiUrls.redirectToLoginIfUnauthorized((Activity)mContext, code);
                    }

                    // Only code 1 carries a command result; any other code shows the server's
                    // message as a toast.
                    if(1 == code){
                        Object mData = data.getData();
                        // The data field holds a JSON text, which is parsed again to reach its
                        // "list" array.
                        JSONObject jsonObject = JSON.parseObject((String) mData);
                        if(jsonObject != null){
                            List<RentCarCommand> list = FastJsonUtils.getBeanList(jsonObject.get
                                    ("list").toString(), RentCarCommand.class);

                            if(list != null && list.size() > 0){
                                // Only the first command result is looked at, even when the list
                                // holds more than one.
                                RentCarCommand rentCarCommand = list.get(0);
                                if(rentCarCommand != null){
                                    int result = rentCarCommand.getResult();
                                    String msg = rentCarCommand.getMessage();
                                    // A result of 0 shows the success toast; any other value shows
                                    // the message that came with that result.
                                    if(result == 0){
                                        ToastUtils.showShortToast("操作成功");
                                    }else{
                                        ToastUtils.showShortToast(msg);
                                    }
                                }
                            }else{
                                // An empty or unparsable list is reported as a failed operation.
                                ToastUtils.showShortToast("操作失败");
                            }
                        }else{
                            // A data text that parses to null is also reported as a failed
                            // operation.
                            ToastUtils.showShortToast("操作失败");
                        }
                    }else{
                        ToastUtils.showShortToast(message);
                    }
                }else {
                    ToastUtils.showShortToast(R.string.server_error_msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(R.string.server_error_msg);
            }
        }
    }

    /**
     * Reverse-geocodes one point asynchronously and writes the result into the given view, which
     * is final so the listener can reach it.
     */
    private void loadAddress(final TextView addressTextView, LatLonPoint latLonPoint) {
        // Each bind creates its own GeocodeSearch with its own listener, so a reply is written
        // into the TextView of the row that asked for it.
        geocodeSearch = new GeocodeSearch(mContext);
        // Asks for the address near the point within a radius of 200, with the point given in
        // GeocodeSearch.AMAP coordinates.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
                GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // Only rCode 1000 takes the address from the result; any other code shows the
                // unknown-place fallback text.
                if (1000 == rCode) {
                    String address = result.getRegeocodeAddress().getFormatAddress();
                    addressTextView.setText(address);
                } else {
                    addressTextView.setText("未知");
                }
            }

            // Left empty because only reverse lookups are made, and those are reported to
            // onRegeocodeSearched.
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }

        });
    }
}
