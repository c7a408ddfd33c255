/*
 * Binds each CarEntity into a car card: picture, name, online flag, battery level coloured against
 * its minimum, range, alarm strip, lease place, a reverse-geocoded address, and four control
 * buttons styled by the obd flag. In owner mode it also shows status text and a horizontal
 * snapping pager of the car's orders with index and total counters and arrows. In that mode it
 * also wires the buttons, so three send numbered commands through sendCarCommand and the path
 * button goes through openCarPath after a permission request. Command requests run through
 * CommandCallback, which shows a progress dialog around the call and turns the reply into a toast.
 * showLeaseAddress tags the TextView with its query so that only the latest lookup for a recycled
 * row writes text.
 */
package com.priderex.adminbaipao.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.StringUtils;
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
import com.priderex.adminbaipao.activity.TripCarPathActivity;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.CarEntity;
import com.priderex.adminbaipao.bean.RentCarCommand;
import com.priderex.adminbaipao.bean.SentCarOrderDetailEntity;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.widget.dialog.NetProgressDialog;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import rx.functions.Action1;

/**
 * desc: 车辆列表
 */
public class OwnOrShareCarAdapter_BQ extends BaseQuickAdapter<CarEntity, BaseViewHolder> {

    /**
     * Fixed at construction; when true, rows show status text, the order pager and active control
     * buttons, and when false the order panel and mLl content are hidden and no button listeners
     * are set.
     */
    private boolean ownerMode;
    /**
     * Index of the order last snapped into view; one field serves all rows, so the arrows read
     * the visible position from their own row's layout manager instead.
     */
    private int currentPosition;
    /**
     * Reassigned on every bind that has orders, so it only refers to the most recently bound row's
     * adapter; each row's click listener is set on the adapter created for that row.
     */
    private TripOrderNumberAdapter tripOrderAdapter;
    /**
     * Holds the search of the most recent address lookup; each lookup uses its own instance and
     * listener, so every row's TextView receives its own result.
     */
    GeocodeSearch geocodeSearch;

    /**
     * The data list is handed to BaseQuickAdapter, which inflates view_own_car_item for every row.
     */
    public OwnOrShareCarAdapter_BQ(List<CarEntity> data, boolean ownerMode) {
        super(R.layout.view_own_car_item, data);
        this.ownerMode = ownerMode;
    }

    /**
     * Delegates to bindCarItem, which BaseQuickAdapter calls whenever a row is bound or rebound.
     */
    @Override
    protected void convert(BaseViewHolder helper, CarEntity item) {
        bindCarItem(helper, item);
    }

    /**
     * Runs on each bind of a possibly recycled row in this order: view lookups, the order pager,
     * car details, the address lookup, button styling, and finally the owner-only click listeners.
     */
    protected void bindCarItem(BaseViewHolder helper, final CarEntity entity) {
        ImageView mIvOwnCar_CarTypePic = helper.getView(R.id.mIvOwnCar_CarTypePic);//汽车类型图标
        ImageView mIvOwnCar_DefaultPic = helper.getView(R.id.mIvOwnCar_DefaultPic);//默认图
        TextView mTvOwnCar_CarName = helper.getView(R.id.mTvOwnCar_CarName);//车型名
        TextView mTvOwnCar_CarStatus = helper.getView(R.id.mTvOwnCar_CarStatus);//车辆状态
        TextView mTvOwnCar_ElectricQuantity = helper.getView(R.id.mTvOwnCar_ElectricQuantity);//剩余电量
        TextView mTvOwnCar_Continuation = helper.getView(R.id.mTvOwnCar_Continuation);//续航
        TextView mTvOwnCar_OffLine = helper.getView(R.id.mTvOwnCar_OffLine);//离线
        TextView mTvOwnCar_AddressRentCar = helper.getView(R.id.mTvOwnCar_AddressRentCar);//放车地址
        TextView mTvOwnCar_AddressMap = helper.getView(R.id.mTvOwnCar_AddressMap);//放车地
        TextView mTvOwnCar_OrderNumber = helper.getView(R.id.mTvOwnCar_OrderNumber);//车订单号
        TextView mTvOwnCar_UserPhoneNumber = helper.getView(R.id.mTvOwnCar_UserPhoneNumber);//用车人
        TextView mTvOwnCar_UserName = helper.getView(R.id.mTvOwnCar_UserName);//用车人
        LinearLayout mLlOwnCar_OrderInfo = helper.getView(R.id.mLlOwnCar_OrderInfo);//订单信息
        LinearLayout mLlContent = helper.getView(R.id.mLl);//内容布局
        TextView mTvOwnCar_Warming = helper.getView(R.id.mTvOwnCar_Warming);//告警
        LinearLayout mLlOwnCar_WarmingHint = helper.getView(R.id.mLlOwnCar_WarmingHint);//预警
        LinearLayout mLlOwnCar_DoorUnlocked = helper.getView(R.id.mLlOwnCar_DoorUnlocked);//车门解锁
        LinearLayout mLlOwnCar_FindCar = helper.getView(R.id.mLlOwnCar_FindCar);//寻车
        LinearLayout mLlOwnCar_DoorLocked = helper.getView(R.id.mLlOwnCar_DoorLocked);//车门锁定
        LinearLayout mLlOwnCar_WheelPath = helper.getView(R.id.mLlOwnCar_WheelPath);//车轮行驶轨迹
        ImageView mIvOwnCar_DoorUnlocked = helper.getView(R.id.mIvOwnCar_DoorUnlocked);
        TextView mTvOwnCar_DoorUnlocked = helper.getView(R.id.mTvOwnCar_DoorUnlocked);
        ImageView mIvOwnCar_FindCar = helper.getView(R.id.mIvOwnCar_FindCar);
        TextView mTvOwnCar_FindCar = helper.getView(R.id.mTvOwnCar_FindCar);
        ImageView mIvOwnCar_DoorLocked = helper.getView(R.id.mIvOwnCar_DoorLocked);
        TextView mTvOwnCar_DoorLocked = helper.getView(R.id.mTvOwnCar_DoorLocked);
        ImageView mIvOwnCar_WheelPath = helper.getView(R.id.mIvOwnCar_WheelPath);
        TextView mTvOwnCar_WheelPath = helper.getView(R.id.mTvOwnCar_WheelPath);

        final TextView mTvOrderIndex = helper.getView(R.id.mTvOrderIndex);//订单先后

        TextView mTvOrderSum = helper.getView(R.id.mTvOrderSum);//订单总数

        RelativeLayout mIvLeftAction = helper.getView(R.id.mIvLeftAction);//前翻按钮
        RelativeLayout mIvRightAction = helper.getView(R.id.mIvRightAction);//后翻按钮


        final RelativeLayout mRlOrderDetail = helper.getView(R.id.mRlOrderDetail);


        final RecyclerView mRecyclerViewOrder = helper.getView(R.id.mRecyclerViewOrder);
        // A new horizontal LinearLayoutManager is made per bind, so the arrows and the scroll
        // listener below read positions from this row's own list.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewOrder.setLayoutManager(layoutManager);

        SnapHelper mSnapHelper = new LinearSnapHelper();
        // Clears any fling listener left by a snap helper from an earlier bind of this recycled
        // view, because attachToRecyclerView throws IllegalStateException if one is already set.
        mRecyclerViewOrder.setOnFlingListener(null);
        mSnapHelper.attachToRecyclerView(mRecyclerViewOrder);


        if (ownerMode) {
            //显示订单
            if (entity.orderList != null && entity.orderList.size() > 0) {
                // A fresh adapter starts at its first order, so the counter is reset to 1 to
                // match.
                mTvOrderIndex.setText("1");

                mRlOrderDetail.setVisibility(View.VISIBLE);

                final List<SentCarOrderDetailEntity> orderList = entity.orderList;
                // Shows the car's orders in the row's horizontal list; the click listener below
                // indexes the same orderList.
                tripOrderAdapter = new TripOrderNumberAdapter(orderList);
                mRecyclerViewOrder.setAdapter(tripOrderAdapter);
                mRecyclerViewOrder.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        // The position is read only once scrolling stops, after the snap helper
                        // has settled on an item.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            currentPosition = layoutManager.findFirstVisibleItemPosition();
                            // findFirstVisibleItemPosition returns -1 when no item is laid out;
                            // otherwise the zero-based index becomes a one-based label, e.g. first
                            // visible 2 shows "3".
                            if (currentPosition != -1) {
                                mTvOrderIndex.setText("" + (currentPosition + 1));

                                layoutManager.getItemCount();
                            }
                        }
                    }
                });

                tripOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Opens the order's detail page, passing that order's t_trip_request_id
                        // under "request_id".
                        Intent intent = new Intent(mContext, OrderHisDetailActivity.class);
                        intent.putExtra("request_id", orderList.get(position).t_trip_request_id);
                        mContext.startActivity(intent);

                    }
                });

                int size = orderList.size();
                // Together with mTvOrderIndex this reads, for example, "2" of "5" orders.
                mTvOrderSum.setText(size + "");

                mIvLeftAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Steps back one order from the first visible one; at position 0 or -1 the
                        // check prevents any scroll.
                        int position = layoutManager.findFirstVisibleItemPosition();
                        if (position - 1 >= 0) {
                            mRecyclerViewOrder.smoothScrollToPosition(position - 1);
                        }
                    }
                });
                mIvRightAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks to scroll one order past the first visible one, e.g. from 1 to 2;
                        // once scrolling goes idle the scroll listener updates the counter.
                        mRecyclerViewOrder.smoothScrollToPosition(layoutManager.findFirstVisibleItemPosition() + 1);

                    }
                });

            } else {
                // Rows whose orderList is null or empty hide the order panel entirely.
                mRlOrderDetail.setVisibility(View.GONE);
            }

        } else {
            //非我的车--不显示订单和操作
            mRlOrderDetail.setVisibility(View.GONE);
        }

        // Loads the car picture cropped to fill the view, with pic_default shown while loading and
        // when loading fails.
        Glide.with(mContext).load(entity.getCarImg())
                .placeholder(R.drawable.pic_default)
                .error(R.drawable.pic_default)
                .centerCrop()
                .into(mIvOwnCar_CarTypePic);


        mTvOwnCar_CarName.setText(entity.getCarName());//车名称
        // Online cars clear the label, which also wipes a 离线 left by an earlier bind of the
        // recycled row.
        if (entity.isIsOnline())
            mTvOwnCar_OffLine.setText("");
        else
            mTvOwnCar_OffLine.setText("离线");

        int uantityof = entity.getUantityof();
        // A level strictly below getMinUantityof turns red, otherwise green; e.g. 15 with minimum
        // 20 shows a red "15%", while 20 with minimum 20 shows green.
        if (uantityof < entity.getMinUantityof()) {
            mTvOwnCar_ElectricQuantity.setText(entity.getUantityof() + "%");
            mTvOwnCar_ElectricQuantity.setTextColor(mContext.getResources().getColor(R.color.color_text_red));
        } else {
            mTvOwnCar_ElectricQuantity.setText(entity.getUantityof() + "%");
            mTvOwnCar_ElectricQuantity.setTextColor(mContext.getResources().getColor(R.color.color_green_normal));
        }

        // Any non-empty alarm info shows the strip, but the text is always the fixed low-battery
        // message, not the alarm info itself.
        if (!StringUtils.isEmpty(entity.getAlarmInfo())) {
            mLlOwnCar_WarmingHint.setVisibility(View.VISIBLE);
            mTvOwnCar_Warming.setText("电量过低，请充电");
        } else {
            mLlOwnCar_WarmingHint.setVisibility(View.GONE);
        }


        // Range is shown as-is with a km suffix, e.g. 120 becomes "120km".
        mTvOwnCar_Continuation.setText(entity.getRange() + "km");//续航

        // Status codes 0 and 1 both read as normal in green, and any other code shows the red
        // fault text; outside owner mode the status view is not written.
        if (ownerMode) {
            //车况
            if (entity.getStatus() == 0) {
                //正常
                mTvOwnCar_CarStatus.setText("正常");
                mTvOwnCar_CarStatus.setTextColor(mContext.getResources().getColor(R.color.color_green_normal));

            } else if (entity.getStatus() == 1) {
                mTvOwnCar_CarStatus.setText("正常");
                mTvOwnCar_CarStatus.setTextColor(mContext.getResources().getColor(R.color.color_green_normal));
            } else {
                //故障
                mTvOwnCar_CarStatus.setText("故障报警");
                mTvOwnCar_CarStatus.setTextColor(mContext.getResources().getColor(R.color.color_text_red));
            }
        }

        //放车地
        if (!TextUtils.isEmpty(entity.getLeasePlaceName()))
            mTvOwnCar_AddressRentCar.setText(entity.getLeasePlaceName());
        else
            mTvOwnCar_AddressRentCar.setText("未知");

        // Latitude and longitude go straight into the AMap point; showLeaseAddress fills
        // mTvOwnCar_AddressMap asynchronously, so its text can change after this method returns.
        double baidu_latitude = entity.getLat();
        double baidu_longitude = entity.getLng();
        showLeaseAddress(mTvOwnCar_AddressMap, new LatLonPoint(baidu_latitude, baidu_longitude));


        // obd  为1  ：表明车子装了OBD  则控车按钮亮起 否则置灰
        if (1 != entity.getObd()) {
            // Any obd value other than 1 gives all four buttons the grey styling; the listeners
            // below check obd too, so tapping these buttons does nothing.
            mIvOwnCar_DoorUnlocked.setBackgroundResource(R.drawable.icon_unlocked);
            mTvOwnCar_DoorUnlocked.setTextColor(mContext.getResources().getColor(R.color.color_text_gary));

            mIvOwnCar_FindCar.setImageResource(R.drawable.icon_search_car);//寻车
            mTvOwnCar_FindCar.setTextColor(mContext.getResources().getColor(R.color.color_text_gary));

            mIvOwnCar_DoorLocked.setBackgroundResource(R.drawable.icon_locked);
            mTvOwnCar_DoorLocked.setTextColor(mContext.getResources().getColor(R.color.color_text_gary));

            mIvOwnCar_WheelPath.setBackgroundResource(R.drawable.icon_path);//行驶轨迹
            mTvOwnCar_WheelPath.setTextColor(mContext.getResources().getColor(R.color.color_text_gary));
        } else {
            // obd equal to 1 switches all four buttons to the _pre or _1 icons with green text.
            mIvOwnCar_DoorUnlocked.setBackgroundResource(R.drawable.icon_unlocked_pre);//车门解锁
            mTvOwnCar_DoorUnlocked.setTextColor(mContext.getResources().getColor(R.color.color_text_green));

            mIvOwnCar_FindCar.setBackgroundResource(R.drawable.icon_search_car_1);//寻车
            mTvOwnCar_FindCar.setTextColor(mContext.getResources().getColor(R.color.color_text_green));

            mIvOwnCar_DoorLocked.setBackgroundResource(R.drawable.icon_locked_pre);//车门锁定
            mTvOwnCar_DoorLocked.setTextColor(mContext.getResources().getColor(R.color.color_text_green));

            mIvOwnCar_WheelPath.setBackgroundResource(R.drawable.icon_path_pre);//行驶轨迹
            mTvOwnCar_WheelPath.setTextColor(mContext.getResources().getColor(R.color.color_text_green));
        }


        // Click listeners are attached only in owner mode; in the other branch the whole mLl
        // content layout is hidden instead.
        if (ownerMode) {
            //车门解锁
            mLlOwnCar_DoorUnlocked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The unlock button sends code 5, and only when the car has obd equal to 1.
                    if (1 == entity.getObd()) {
                        sendCarCommand(entity.getCarId(), 5);
                    }
                }
            });
            //寻车
            mLlOwnCar_FindCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (1 == entity.getObd()) {
                        // The find-car button sends code 1004 under the same obd check.
                        sendCarCommand(entity.getCarId(), 1004);
                    }

                }
            });
            //车门锁定
            mLlOwnCar_DoorLocked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (1 == entity.getObd()) {
                        // The lock button sends code 4.
                        sendCarCommand(entity.getCarId(), 4);

                    }
                }
            });
            //车轮行驶轨迹
            mLlOwnCar_WheelPath.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (1 == entity.getObd()) {
                        // The path button opens the map page instead of sending a command.
                        openCarPath(entity);
                    }
                }
            });
        } else {
            mLlContent.setVisibility(View.GONE);
        }
    }

    /**
     * 打开车辆行驶轨迹的页面
     *
     * @param entity
     */
    private void openCarPath(final CarEntity entity) {

        // The path page needs storage access and both location permissions, so all four are
        // requested together.
        final String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        final RxPermissions mRxPermissions = RxPermissions.getInstance(mContext);
        // request emits a single Boolean that is true only when every listed permission is
        // granted.
        mRxPermissions
                .request(permissions)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        onPermissionResult(granted);
                    }

                    private void onPermissionResult(Boolean granted) {
                        if (granted) {
                            Intent intent = new Intent(mContext, TripCarPathActivity.class);
                            // The whole CarEntity is passed under "sent_car_entity", so it must be
                            // Serializable or Parcelable for putExtra to accept it.
                            intent.putExtra("sent_car_entity", entity);
                            mContext.startActivity(intent);
                        } else {
                            // A denial only shows a toast pointing to settings; nothing is
                            // retried.
                            ToastUtils.showShortToast("您没有授权该权限，请在设置中打开授权");
                        }

                    }
                });
    }


    /**
     * 发送控制指令
     *
     * @param carId   车辆id
     * @param command 命令类型
     */
    private void sendCarCommand(String carId, int command) {
        // With no network the request is never sent, and a toast explains why.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(mContext.getString(R.string.net_error_msg));
            return;
        }
        // The sessionKey read from the "ebus_admin" preferences is sent along to authenticate the
        // command.
        SPUtils spUtils = new SPUtils("ebus_admin");
        String sessionKey = spUtils.getString("sessionKey");
        String url = AppConfig.BASE_URL + "/api/RentCar/admin_carcommand";
        // Posts sessionKey, t_car_id and the command code as form parameters; each call gets a new
        // CommandCallback and therefore its own progress dialog.
        OkHttpUtils
                .post()
                .addParams("sessionKey", sessionKey)
                .addParams("t_car_id", carId)
                .addParams("command", command + "")
                .url(url)
                .build()
                .execute(new CommandCallback());
    }

    /**
     * Shows a progress dialog for the life of one command request and turns the reply into a
     * toast.
     */
    private class CommandCallback extends ResultCallback {
        /**
         * Built with the adapter's context when the callback is constructed, before the request
         * starts.
         */
        Dialog progressDialog = new NetProgressDialog(mContext);

        @Override
        public void onResponse(Object response, int id) {
            // The response must be the raw body String; this cast happens before
            // handleCommandResponse's try block.
            handleCommandResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            // Shows the dialog before the request unless it is already visible.
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            // The isShowing check makes a repeated onAfter harmless.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showShortToast(R.string.server_error_msg);
        }


        /**
         * Success needs a layered reply: BaseBean code 1, data holding a JSON string with a "list"
         * array, and a first RentCarCommand whose result is 0. A missing "list" or a parse error
         * lands in the catch and shows the server error message.
         */
        public void handleCommandResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    // The unauthorized check runs for every code, but only when mContext is an
                    // Activity, since the redirect needs one.
                    if (mContext instanceof Activity)
                        ApiUrls.redirectToLoginIfUnauthorized((Activity) mContext, code);
                    if (1 == code) {
                        // getData is cast to String, so data must be a JSON string; any other type
                        // throws ClassCastException into the catch below.
                        JSONObject dataObj = JSON.parseObject((String) baseBean.getData());
                        if (dataObj != null) {
                            String jsonArray = dataObj.get("list").toString();
                            List<RentCarCommand> commands = FastJsonUtils.getBeanList(jsonArray, RentCarCommand.class);
                            if (commands != null && commands.size() > 0) {
                                // Only the first command is read: result 0 shows 操作成功, any other
                                // result shows that command's own message, and a null first
                                // element shows no toast.
                                RentCarCommand command = commands.get(0);
                                if (command != null) {
                                    int result = command.getResult();

                                    String message1 = command.getMessage();
                                    if (result == 0) {
                                        ToastUtils.showShortToast("操作成功");
                                    } else {
                                        ToastUtils.showShortToast(message1);
                                    }
                                }
                            } else {
                                // An empty or unparsed list shows 操作失败.
                                ToastUtils.showShortToast("操作失败");
                            }
                        } else {
                            ToastUtils.showShortToast("操作失败");
                        }
                    } else {
                        // Any code other than 1 shows the server's own message text.
                        ToastUtils.showShortToast(message);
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


    /**
     * 定位逆地理编码
     *
     * @param point 位置坐标
     */
    private void showLeaseAddress(final TextView textView, LatLonPoint point) {
        geocodeSearch = new GeocodeSearch(mContext);
        // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        final RegeocodeQuery query = new RegeocodeQuery(point, 200, GeocodeSearch.AMAP);
        // Tagging the TextView with this query lets the listener tell whether the view has since
        // been rebound to another car.
        textView.setTag(query);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                // A recycled TextView now tagged with a newer query ignores this older result,
                // e.g. a slow reply for one car arriving after the view was rebound to another.
                if (textView.getTag() != query)
                    return;
                // Only rCode 1000 shows the formatted address; any other code shows 未知.
                if (1000 == rCode)
                    textView.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                else
                    textView.setText("未知");
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            }
        });
        // Runs asynchronously, so the text is set later from the listener above.
        geocodeSearch.getFromLocationAsyn(query);
    }


}
