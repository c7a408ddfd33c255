/*
 * Shows one rental car on an AMap map and lets an operator fetch and draw its driving track for a
 * chosen period. The car record arrives in the launching Intent. Callbacks from the map's location
 * layer drive showCarInfo, which places a car marker, centres the camera and reverse-geocodes the
 * address into the header. A track is requested through queryTrack, either from a day radio button
 * (a whole-day range) or from the custom start and end texts filled in by the TimePicker.
 * TrackCallback parses the reply and drawTrack replaces earlier markers and polylines with the new
 * track. latitude/longitude, the marker and polyline lists and the fold-animation flags are shared
 * by these paths.
 */
package com.priderex.adminbaipao.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.TimeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.priderex.adminbaipao.AppConfig;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.CarTrack;
import com.priderex.adminbaipao.bean.RentCarDetail;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.MapNavigationUtils;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.custom.TimePicker;
import com.priderex.adminbaipao.widget.dialog.ArrayChoiceDialog;
import com.priderex.adminbaipao.widget.dialog.NetProgressDialog;

import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Acts as its own listener for the day radio group, the map's location updates and the time
 * picker; initData and initTimePicker wire those callbacks to this instance.
 */
public class CarPathActivity extends BaseActivityN implements RadioGroup.OnCheckedChangeListener, AMap.OnMyLocationChangeListener, TimePicker.OnTimeSelectedListener {

    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.map_view)
    MapView mMapView;
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;
    @BindView(R.id.tv_car_no)
    TextView mTvCarNo;
    @BindView(R.id.tv_car_adress)
    TextView mTvCarAdress;
    @BindView(R.id.tvCustom)
    TextView mTvCustom;
    @BindView(R.id.llFoldedView)
    LinearLayout mLlFoldedView;
    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.rbToday)
    RadioButton mRbToday;
    @BindView(R.id.rbYesterday)
    RadioButton mRbYesterday;
    @BindView(R.id.rbBeforeday)
    RadioButton mRbBeforeday;
    @BindView(R.id.tvStartTime)
    TextView mTvStartTime;
    @BindView(R.id.tvEndTime)
    TextView mTvEndTime;
    @BindView(R.id.tvQuery)
    TextView mTvQuery;

    /**
     * Car record read from the Intent extra "RentCarDetail"; it may stay null, and then no
     * position is shown and no track is ever requested.
     */
    private RentCarDetail carDetail;

    /**
     * Read from extra "car_detail" with default 0; the value 1 makes showCarInfo take the position
     * from the OBD info instead of the record's own lat/lng.
     */
    private int detailType;

    /**
     * Every marker added by the add*Marker helpers is appended here so that drawTrack can remove
     * it from the map before drawing a new track.
     */
    private List<Marker> markers = new ArrayList<>();
    /**
     * Holds the polyline drawn by drawTrack, so the next draw can remove it from the map.
     */
    private List<Polyline> polylines = new ArrayList<>();
    /**
     * Natural height of the custom-time panel, measured once in initData and used as the target
     * height when expandView grows the panel from 0.
     */
    private int foldedHeight;

    /**
     * Flipped by every height animation. true means the next animation paints the custom label
     * green, so after an expand it is false, which onCheckedChanged reads as "panel open".
     */
    private boolean customTextGreen = true;
    /**
     * Set by the custom-label click and cleared when an expand or collapse ends, so a second tap
     * during an animation is ignored.
     */
    boolean animating = false;

    /**
     * Last car position shown by showCarInfo. It stays 0 until then, and the navigation action
     * refuses to start while either value is 0.
     */
    private double latitude;
    private double longitude;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_path;
    }

    @Override
    protected void initTitleBarCustom() {
        setTitle("行车轨迹");
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        Intent data = getIntent();
        if (data != null) {
            carDetail = (RentCarDetail) data.getSerializableExtra("RentCarDetail");
            detailType = data.getIntExtra("car_detail", 0);
        }
        // The AMap MapView needs its lifecycle calls forwarded; onCreate must run before getMap
        // and before the onResume/onPause/onDestroy forwarding further down.
        mMapView.onCreate(savedInstanceState);
        // The AMap instance and its settings are set up only on the first fetch, while the
        // listeners below are attached on every call.
        if (map == null) {
            map = mMapView.getMap();
            setupMap();
        }
        setupMapListeners();

        // These time strings are only logged; no query is made here, so a track first appears
        // after a day button or the query button.
        String nowTime = getNowTime();
        String start = TimeUtils.date2String(getStartDate(), "yyyy-MM-dd HH:mm:ss");
        String end = TimeUtils.date2String(getEndDate(), "yyyy-MM-dd HH:mm:ss");
        LogUtils.i("start = " + start);
        LogUtils.i("nowDate = " + nowTime);
        LogUtils.i("end = " + end);
        if (carDetail != null) {
            String carId = carDetail.getT_car_id();
            double lat = carDetail.getLat();
            double lng = carDetail.getLng();
        }

        // UNSPECIFIED specs let the panel report its full content height even if it is GONE at
        // this point, which gives foldedHeight for the expand animation.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mLlFoldedView.measure(w, h);
        foldedHeight = mLlFoldedView.getMeasuredHeight();

        mRadioGroup.setOnCheckedChangeListener(this);

        initTimePicker();

    }

    /**
     * Renders the car header and marker and expects map to be ready; a null detail does nothing.
     * With detailType 1 the OBD coordinates replace the record's own, and the chosen pair is kept
     * in latitude/longitude for navigation. The camera animates over 1000 ms to zoom 15 and the
     * address lookup follows asynchronously.
     */
    private void showCarInfo(RentCarDetail detail) {
        if (detail != null) {
            String car_name = detail.getCar_name();
            String car_no = detail.getCar_no();
            mTvCarNo.setText(car_name + " | " + car_no);

            if (detailType == 1) {
                latitude = detail.getObdInfo().lat;
                longitude = detail.getObdInfo().lon;
            } else {
                latitude = detail.getLat();
                longitude = detail.getLng();
            }

            LatLng latLng = new LatLng(latitude, longitude);

            LogUtils.i("未转换---latLng = " + latitude + "," + longitude);
            addCarMarker(latLng);
            map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15f, 0, 0)), 1000, null);
            reverseGeocode(new LatLonPoint(latLng.latitude, latLng.longitude));
        }
    }

    private GeocodeSearch geocodeSearch;

    /**
     * 逆地理编码查询
     *
     * @param latLonPoint 经纬度对应的LatLonPoint对象
     */
    private void reverseGeocode(LatLonPoint latLonPoint) {
        // One GeocodeSearch is reused for all lookups, and its listener is replaced on each call.
        if (geocodeSearch == null) {
            geocodeSearch = new GeocodeSearch(mContext);
        }
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocodeSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求

        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            /**
             * 地址名称
             */
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
                // Only result code 1000 counts as success; any other code puts "未知" in the address
                // field.
                if (1000 == resultCode) {
                    String address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                    mTvCarAdress.setText(address);
                } else {
                    mTvCarAdress.setText("未知");
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int code) {

            }
        });
    }

    /**
     * The marker listener returns true for every marker, which consumes the click so the map skips
     * its default marker handling. Location updates go to onMyLocationChange.
     */
    private void setupMapListeners() {
        AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return true;
            }
        };
        map.setOnMarkerClickListener(markerClickListener);
        map.setOnMyLocationChangeListener(this);

    }

    private AMap map;

    /**
     * Turns off rotation, the built-in locate button and the zoom buttons. It enables the location
     * layer so that onMyLocationChange starts firing, and sets an initial zoom of 15.
     */
    private void setupMap() {
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false); //设置默认定位按钮是否显示
        map.getUiSettings().setZoomControlsEnabled(false);
        map.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        map.moveCamera(CameraUpdateFactory.zoomTo(15));
        setupLocationStyle();
    }

    private void setupLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义定位蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.position));
        // The fully transparent stroke and fill hide the accuracy circle, so only the custom icon
        // shows.
        myLocationStyle.strokeColor(Color.parseColor("#00000000"));
        // 自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(1);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.parseColor("#00000000"));

        // LOCATION_TYPE_SHOW locates once and does not move the camera, which leaves camera moves
        // to showCarInfo and drawTrack.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
        // 将自定义的 myLocationStyle 对象添加到地图上
        map.setMyLocationStyle(myLocationStyle);
    }

    /**
     * showCarInfo runs whenever the callback carries extras, whatever errorCode says. The car
     * position comes from carDetail, so the device location acts only as the trigger and a failed
     * fix still shows the car.
     */
    @Override
    public void onMyLocationChange(Location location) {
        // 定位回调监听
        if (location != null) {
            Bundle bundle = location.getExtras();
            if (bundle != null) {
                int errorCode = bundle.getInt(MyLocationStyle.ERROR_CODE);
                String errorInfo = bundle.getString(MyLocationStyle.ERROR_INFO);
                // 定位类型，可能为GPS WIFI等
                int locationType = bundle.getInt(MyLocationStyle.LOCATION_TYPE);

                LogUtils.i("errorCode = " + errorCode);
                LogUtils.i("errorInfo = " + errorInfo);
                showCarInfo(carDetail);
                if (errorCode == 0) {
                    LatLng newLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                }
            }
        }
    }

    /**
     * Each lifecycle override below forwards to the MapView, which the AMap SDK needs in order to
     * manage its rendering and resources.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Posts the car id, session key and time range as form fields to the GetCarTrack endpoint. The
     * session key comes from the "ebus_admin" preferences, and the reply is handled by a new
     * TrackCallback.
     */
    private void queryTrack(String carId, String start, String end) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.net_error_msg);
        }

        SPUtils spUtils = new SPUtils("ebus_admin");
        String sessionKey = spUtils.getString("sessionKey");
        String loginId = spUtils.getString("login_id");

        String url = AppConfig.BASE_URL + "/api/Cars/GetCarTrack";

        OkHttpUtils
                .post().url(url).addParams("sessionKey", sessionKey).addParams("id", carId).addParams("startTime", start)
                .addParams("endTime", end)
                .build()
                .execute(new TrackCallback());
    }

    @OnClick({R.id.tvStartTime, R.id.tvEndTime, R.id.tvCustom, R.id.mActionNavigation, R.id.tvQuery})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // pickTarget records which text the TimePicker result goes to: 1 for start, 2 for end.
            case R.id.tvStartTime:
                pickTarget = 1;
                timePicker.show();
                break;
            case R.id.tvEndTime:
                pickTarget = 2;
                timePicker.show();
                break;
            // Clears the day buttons and toggles the custom panel; the animating flag stops a
            // second animation from starting before the first ends.
            case R.id.tvCustom:
                mRbToday.setChecked(false);
                mRbYesterday.setChecked(false);
                mRbBeforeday.setChecked(false);

                if (!animating) {
                    animating = true;
                    if (mLlFoldedView.getVisibility() == View.GONE) {
                        expandView(mLlFoldedView);
                    } else {
                        collapseView(mLlFoldedView);
                    }
                }
                break;
            // Uses the last position from showCarInfo; either coordinate being 0 counts as not yet
            // known.
            case R.id.mActionNavigation:
                if (latitude == 0 || longitude == 0) {
                    ToastUtils2.showToast(mContext, "暂未获取到车辆位置信息, 请稍后重试");
                    return;
                }
                new ArrayChoiceDialog(mContext).setItems(R.array.avatar_map_select_arrays, new DialogInterface
                                .OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        // 高德地图
                                        if (MapNavigationUtils.isAppInstalled("com.autonavi.minimap")) {
                                            MapNavigationUtils.startAmapNavigation(mContext, "test", null, latitude + "", longitude +
                                                    "", "0", "0");
                                        } else {
                                            ToastUtils2.showToast(mContext, "请先安装高德地图");
                                        }
                                        break;
                                    case 1:
                                        // 百度地图
                                        if (MapNavigationUtils.isAppInstalled("com.baidu.BaiduMap")) {
                                            try {
                                                // The Baidu app gets coordinates converted by
                                                // toBaiduCoordinates, placed as doubles[0] then
                                                // doubles[1] in the navi intent URI; a malformed URI
                                                // is only logged.
                                                double[] doubles = MapNavigationUtils.toBaiduCoordinates(latitude, longitude);
                                                Intent intent = Intent.getIntent("intent://map/navi?location=" + doubles[0] + "," +
                                                        doubles[1] + "&type=TIME&src=" + "thirdapp" +
                                                        ".navi.hndist.sydt#Intent;scheme=bdapp;package" +
                                                        "=com.baidu" +
                                                        ".BaiduMap;end");
                                                startActivity(intent);
                                            } catch (URISyntaxException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            ToastUtils2.showToast(mContext, "请先安装百度地图");
                                        }
                                        break;
                                }
                            }
                        })
                        .show();
                break;
            // Uses whatever text the picker wrote into the two fields; an empty start or end stops
            // with a toast before any request.
            case R.id.tvQuery:
                String startTime = mTvStartTime.getText().toString();
                String endTime = mTvEndTime.getText().toString();

                if (TextUtils.isEmpty(startTime)) {
                    ToastUtils.showLongToast("请选择开始时间");
                    return;
                }

                if (TextUtils.isEmpty(endTime)) {
                    ToastUtils.showLongToast("请选择结束时间");
                    return;
                }
                if (carDetail != null) {
                    queryTrack(carDetail.getT_car_id(), startTime, endTime);
                }

                break;
        }
    }

    /**
     * Removes every earlier marker and polyline, then builds one polyline, width 20 in opaque
     * green (11,191,127), from the points whose lat and lng are both nonzero. The camera goes to
     * the last such point, or to (0,0) when none is valid. The start, stop and car markers use the
     * first and last list entries as they are, even if those were left out of the line.
     */
    private void drawTrack(List<CarTrack> list) {
        if (markers != null && markers.size() > 0) {
            for (int i = 0; i < markers.size(); i++) {
                markers.get(i).remove();
            }
        }

        if (polylines != null || polylines.size() > 0) {
            for (int i = 0; i < polylines.size(); i++) {
                polylines.get(i).remove();
            }
        }

        // Starts at (0,0) and is overwritten by each valid point, so after the loop it holds the
        // last valid one. For example, points A(30,120), B(0,0), C(31,121) give a line from A to C
        // and a camera on C.
        LatLng latLng = new LatLng(0, 0);
        PolylineOptions polylineOptions = new PolylineOptions();
        for (int i = 0; i < list.size(); i++) {
            CarTrack carTrack = list.get(i);
            double lat = carTrack.getLat();
            double lng = carTrack.getLng();
            if (0 != lat && 0 != lng) {
                latLng = new LatLng(lat, lng);
                polylineOptions.add(latLng);
            }
        }
        polylineOptions.width(20).color(Color.argb(255, 11, 191, 127));
        Polyline polyline = map.addPolyline(polylineOptions);
        map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15, 0, 0)), 1000, null);

        if (list != null && list.size() > 0) {
            CarTrack start = list.get(0);
            CarTrack stop = list.get(list.size() - 1);
            LatLng startLatLng = new LatLng(start.getLat(), start.getLng());
            LatLng stopLatLng = new LatLng(stop.getLat(), stop.getLng());
            addStartMarker(startLatLng);
            addStopMarker(stopLatLng);
            // The car marker sits on the final point, next to the stop marker.
            addCarMarker(stopLatLng);
            // The new polyline is recorded only here, which lets the next drawTrack remove it.
            polylines.add(polyline);
        }

    }

    /**
     * A new instance is made for each request, each with its own progress dialog that onBefore
     * shows and onAfter dismisses.
     */
    private class TrackCallback extends ResultCallback {
        private Dialog progressDialog = new NetProgressDialog(mContext);

        @Override
        public void onResponse(Object response, int id) {
            handleResponse(((String) response), id);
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
            ToastUtils.showLongToast(R.string.server_error_msg);
        }

        /**
         * The result code goes to ApiUrls.handleResultCode before any branch. Code 1 means
         * success, and the track array is read by turning the list field back into a string and
         * parsing it as CarTrack beans. An empty or missing list gives a "no track" toast instead
         * of a drawing, and any parse or draw exception ends in the generic server-error toast.
         */
        public void handleResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    ApiUrls.handleResultCode(CarPathActivity.this, code);
                    if (1 == code) {
                        List<CarTrack> list = FastJsonUtils.getBeanList(baseBean
                                .getList().toString(), CarTrack.class);
                        if (list == null || list.size() == 0) {
                            ToastUtils.showShortToast("该时间段没有行车轨迹");
                        } else {
                            drawTrack(list);
                        }
                    } else {
                        ToastUtils.showLongToast(message);
                    }
                } else {
                    ToastUtils.showLongToast(R.string.server_error_msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLongToast(R.string.server_error_msg);
            }

        }
    }

    /**
     * Used only for logging in initData.
     */
    public String getNowTime() {
        return TimeUtils.date2String(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Calendar is lenient and resolves HOUR within the current AM/PM half, so -12 gives 00:00:00
     * today in the afternoon and 12:00:00 the day before in the morning. The result is only
     * logged.
     */
    private static Date getStartDate() {
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR, -12);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 00);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * HOUR 11 in the current half gives 11:59:59.999 in the morning and 23:59:59.999 in the
     * afternoon; the result is only logged.
     */
    private static Date getEndDate() {
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR, 11);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    /**
     * Each marker helper adds a non-draggable marker with an empty title and snippet and records
     * it in markers for later removal; the three differ only in icon.
     */
    private void addCarMarker(LatLng latLng) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.title("").snippet("");
        markerOptions.position(latLng);
        markerOptions.draggable(false);
        markerOptions.icon(BitmapDescriptorFactory
                .fromResource(R.drawable.icon_map_posi));
       Marker marker= map.addMarker(markerOptions);
        markers.add(marker);
    }

    private void addStartMarker(LatLng latLng) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.title("").snippet("");
        markerOptions.position(latLng);
        markerOptions.draggable(false);
        markerOptions.icon(BitmapDescriptorFactory
                .fromResource(R.drawable.icon_path_start));
       Marker marker=map.addMarker(markerOptions);
        markers.add(marker);
    }

    private void addStopMarker(LatLng latLng) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.title("").snippet("");
        markerOptions.position(latLng);
        markerOptions.draggable(false);
        markerOptions.icon(BitmapDescriptorFactory
                .fromResource(R.drawable.icon_path_stop));
        Marker marker=map.addMarker(markerOptions);
        markers.add(marker);
    }

    /**
     * Makes the panel visible first, then grows its height from 0 to foldedHeight; animating is
     * released when the animation ends.
     */
    private void expandView(final LinearLayout view) {
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = createHeightAnimator(view, 0, foldedHeight);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }
        });
        animator.start();
    }

    /**
     * Shrinks the panel from its current laid-out height to 0 and hides it only at the end, so it
     * stays visible during the animation.
     */
    private void collapseView(final LinearLayout view) {

        int finalHeight = view.getHeight();
        ValueAnimator animator = createHeightAnimator(view, finalHeight, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                animating = false;
            }
        });
        animator.start();

    }

    /**
     * Every animator built here also flips the custom-label colour, so expand and collapse must
     * alternate to keep the colour and customTextGreen in step with the panel. Each frame writes
     * the animated int into the view's layout height.
     */
    private ValueAnimator createHeightAnimator(final View view, int start, int end) {
        updateCustomTextColor();
        ValueAnimator animator = ValueAnimator.ofInt(start, end);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams =
                        view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    private void updateCustomTextColor() {
        if (customTextGreen) {
            mTvCustom.setTextColor(mContext.getResources().getColor(R.color.color_green_normal));
        } else {
            mTvCustom.setTextColor(mContext.getResources().getColor(R.color.color_text_gary));
        }
        customTextGreen = !customTextGreen;
    }

    /**
     * When the panel counts as open (customTextGreen false), it is collapsed first. The selected
     * button picks today, yesterday or the day before, and the range sent runs from 00:00:01 to
     * 23:59:59 of that date.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (!customTextGreen) {
            collapseView(mLlFoldedView);
        }

        Date date = new Date();//获取当前时间
        Calendar ca = new GregorianCalendar();
        ca.setTime(date);
        switch (checkedId) {
            case R.id.rbToday:
                ca.add(Calendar.DATE, 0);// 今天+0天
                break;
            case R.id.rbYesterday:
                // Calendar.add rolls over month ends, so going back one day from the 1st gives the
                // last day of the previous month.
                ca.add(Calendar.DATE, -1);// 今天-1天
                break;
            case R.id.rbBeforeday:
                ca.add(Calendar.DATE, -2);// 今天-2天
                break;
        }

        Date d = ca.getTime(); // 结果
        // Only the date part is kept; the fixed time suffixes are added below.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String time = sdf.format(d);
        if (carDetail != null) {
            queryTrack(carDetail.getT_car_id(), time + " 00:00:01", time + " 23:59:59");
        }

    }

    private TimePicker timePicker;
    /**
     * -1 until a time text is tapped; any value other than 1 or 2 makes onTimePicked discard the
     * result.
     */
    private int pickTarget = -1;

    private void initTimePicker() {
        timePicker = new TimePicker(mContext);
        timePicker.setOnTimeSelectedListener(this);
    }

    /**
     * Writes the picked string unchanged into the text chosen by pickTarget; the query button
     * later sends it as it is.
     */
    @Override
    public void onTimePicked(String value) {
        switch (pickTarget) {
            case 1:
                mTvStartTime.setText(value);
                break;
            case 2:
                mTvEndTime.setText(value);
                break;
        }
    }
}
