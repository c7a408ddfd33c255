/*
 * Shows one car from the launching intent on an AMap map, with its name, plate and a
 * reverse-geocoded address. Setup in initData creates the map, applies UI and location-dot
 * settings once, and registers this activity for own-location updates. Each location update that
 * carries extras calls showCarInfo, which adds a car marker, animates the camera to the car and
 * starts an asynchronous address lookup whose callback fills the address text. The MapView
 * lifecycle calls are forwarded from the matching activity callbacks. initData also computes and
 * logs half-day start and end times.
 */
package com.priderex.adminbaipao.activity;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.priderex.ebusbar_lib.title.TitleBuilder;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.TimeUtils;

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
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivity;
import com.priderex.adminbaipao.bean.CarEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 行程轨迹界面
 */
public class TripCarPathActivity extends BaseActivity implements AMap.OnMyLocationChangeListener {


    @BindView(R.id.tv_car_no)
    TextView mTvCarNo;
    @BindView(R.id.tv_car_adress)
    TextView mTvCarAdress;
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.map_view)
    MapView mMapView;
    /**
     * Read from the sent_car_entity extra; stays null without an intent or extra, in which case
     * showCarInfo does nothing.
     */
    private CarEntity carEntity;

    /**
     * Created on the first reverse lookup and reused for later ones.
     */
    private GeocodeSearch geocodeSearch;
    /**
     * Every marker added by addCarMarker is appended here.
     */
    private List<Marker> markers = new ArrayList<>();
    private List<Polyline> polylines = new ArrayList<>();

    private AMap aMap;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_path;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            carEntity = (CarEntity) intent.getSerializableExtra("sent_car_entity");
        }
        //构造标题栏
        TitleBuilder titleBuilder = (TitleBuilder) new TitleBuilder.Builder(context)
                .setTitle("行车轨迹")
                .build();

        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mMapView.onCreate(savedInstanceState);
        //初始化地图控制器对象
        if (aMap == null) {
            // Settings are applied only when the map is first fetched, so a later initData on the
            // same instance does not reapply them.
            aMap = mMapView.getMap();
            initMapSettings();
        }
        initMapListeners();


        String nowDate = getNowTimeText();

        // Both bounds use the same pattern as getNowTimeText and are only logged here.
        String start = TimeUtils.date2String(getStartTime(), "yyyy-MM-dd HH:mm:ss");
        String end = TimeUtils.date2String(getEndTime(), "yyyy-MM-dd HH:mm:ss");
        LogUtils.i("start = " + start);
        LogUtils.i("nowDate = " + nowDate);
        LogUtils.i("end = " + end);

        if (carEntity != null) {
            String carId = carEntity.getCarId();
            double curLat = carEntity.getLat();
            double curLng = carEntity.getLng();
        }


    }

    /**
     * Runs on every location update, so each call adds another marker at the car's position and
     * restarts the camera animation and the address lookup.
     */
    private void showCarInfo(CarEntity car) {
        if (car != null) {
            String carName = car.getCarName();
            String carNo = car.getCarNo();
            double carLat = car.getLat();
            mTvCarNo.setText(carName + " | " + carNo);
            double carLng = car.getLng();
            LatLng carLatLng = new LatLng(carLat, carLng);
            addCarMarker(carLatLng);
            //修改地图位置
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(carLatLng,
                            15, 0, 0)),
                    1000, null);
            reverseGeocode(new LatLonPoint(carLatLng.latitude, carLatLng.longitude));
        }
    }

    private void reverseGeocode(LatLonPoint latLonPoint) {
        if (geocodeSearch == null) {
            geocodeSearch = new GeocodeSearch(context);
        }
        //逆地理编码
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200,
                GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
        // The listener is set after the asynchronous request is issued and replaces any earlier
        // one; only result code 1000 takes the formatted address, any other code shows 未知.
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int resultCode) {
                if (1000 == resultCode) {
                    RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                    mTvCarAdress.setText(regeocodeAddress.getFormatAddress());
                } else {
                    mTvCarAdress.setText("未知");
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
    }

    private void initMapListeners() {
        // Returning true consumes marker taps, so the map's default tap handling for markers does
        // not run.
        AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return true;
            }
        };
        aMap.setOnMarkerClickListener(markerClickListener);
        // Own-location updates sent to this activity are what trigger showCarInfo.
        aMap.setOnMyLocationChangeListener(this);
    }

    private void initMapSettings() {
        //设置地图是否可旋转
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        //设置默认定位按钮是否显示
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        //设置缩放按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);

        //开启定位
        aMap.setMyLocationEnabled(true);
        // Starts at zoom 15, the same level showCarInfo later animates to.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));

        initLocationStyle();
    }

    private void initLocationStyle() {
        //设置定位蓝点的Style
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Replaces the default location icon and makes the accuracy circle's border and fill fully
        // transparent through the #00000000 colour.
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.position));
        //myLocationStyle.strokeColor() 设置定位蓝点精度圆圈的边框颜色的方法。
        myLocationStyle.strokeColor(Color.parseColor("#00000000"));
        //myLocationStyle.strokeWidth() 设置定位蓝点精度圈的边框宽度的方法。
        myLocationStyle.strokeWidth(1f);
        //myLocationStyle.radiusFillColor() 设置定位蓝点精度圆圈的填充颜色的方法。
        myLocationStyle.radiusFillColor(Color.parseColor("#00000000"));
        myLocationStyle.myLocationType(0);
        aMap.setMyLocationStyle(myLocationStyle);
    }


    @Override
    public void onMyLocationChange(Location location) {
        // Work is done only when both the location and its extras bundle are present. The car is
        // shown whatever errorCode is. The device position is read only when errorCode is 0.
        if (location != null) {
            // 定位回调监听
            Bundle bundle = location.getExtras();
            if (bundle != null) {
                int errorCode = bundle.getInt("errorCode");
                String errorInfo = bundle.getString("errorInfo");
                // 定位类型，可能为GPS WIFI等
                int locationType = bundle.getInt("locationType");

                LogUtils.i("errorCode = " + errorCode);
                LogUtils.i("errorInfo = " + errorInfo);

                showCarInfo(carEntity);
                if (errorCode == 0) {
                    LatLng currentLatLng = new LatLng(location.getLatitude(),
                            location.getLongitude());
                    CameraUpdateFactory.changeLatLng(currentLatLng);
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 地图的销毁，必须在activity被销毁时执行
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 地图的重现，必须在activity中执行
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 地图的暂停，必须在activity中执行
        mMapView.onPause();
    }

    // 地图的保存状态，必须在activity中执行
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // 地图的保存状态，必须在activity中执行
        mMapView.onSaveInstanceState(savedInstanceState);
    }

    /**
     * ButterKnife.bind runs after super.onCreate, attaching the generated binding for the fields
     * and the address click.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /*
     * 当前时间的字符串
     *
     * */
    public String getNowTimeText() {
        return TimeUtils.date2String(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    //起始时间：当前半天的0点再往前12小时
    private static Date getStartTime() {
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR, -12);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        return todayStart.getTime();
    }

    //结束时间：当前半天的最后一毫秒
    private static Date getEndTime() {
        Calendar todayEnd = Calendar.getInstance();
        todayEnd.set(Calendar.HOUR, 11);
        todayEnd.set(Calendar.MINUTE, 59);
        todayEnd.set(Calendar.SECOND, 59);
        todayEnd.set(Calendar.MILLISECOND, 999);
        return todayEnd.getTime();
    }

    // 添加车辆标记行程车辆
    private void addCarMarker(LatLng latLng) {
        // Empty title and snippet, not draggable, with a custom icon; the created marker is kept
        // in markers.
        MarkerOptions markerOptions = new MarkerOptions();
        // 设置标记的坐标
        markerOptions.title("").snippet("");
        markerOptions.position(latLng);
        markerOptions.draggable(false);
        //加载自定义图标
        markerOptions.icon(BitmapDescriptorFactory
                .fromResource(R.drawable.icon_map_posi));
        // 添加标记到地图上并且返回一个标记对象
        Marker marker = aMap.addMarker(markerOptions);
        markers.add(marker);
    }

    /**
     * Target of the debounced click wired by the generated binding; the tv_car_adress case takes
     * no action.
     */
    @OnClick({R.id.tv_car_adress})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_car_adress:
                break;
        }
    }
}
