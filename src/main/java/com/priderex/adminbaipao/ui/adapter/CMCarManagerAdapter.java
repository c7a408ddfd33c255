/*
 * Binds one managed car per row: convert casts the item to CMCarManager, and bindCarManager fills
 * the online badge, alarm hint, car photo, plate and name, battery and mileage, and rent place
 * straight from its fields. The map address is not in the item. bindCarManager ends by calling
 * reverseGeocode, which sends an asynchronous reverse lookup of the car's coordinates and writes
 * the reply into the address view later. The geocodeSearch field is replaced on every bind, and
 * the address view's tag ties a row to its latest query.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.bean.CMCarManager;

import java.util.List;

/**
 * 车辆模块车辆管理适配器
 */

public class CMCarManagerAdapter extends BaseQuickAdapter {
    /**
     * Holds the search object of the most recent reverse lookup; each lookup creates its own.
     */
    GeocodeSearch geocodeSearch;

    public CMCarManagerAdapter(List data) {
        super(R.layout.adapter_car_manager, data);
    }

    @Override
    protected void convert(BaseViewHolder mAdapterHelper, Object o) {
        bindCarManager(mAdapterHelper, (CMCarManager) o);
    }

    protected void bindCarManager(BaseViewHolder mAdapterHelper, CMCarManager manager) {
        ImageView ivOwnCar_CarTypePic = (ImageView) mAdapterHelper.getView(R.id.ivOwnCar_CarTypePic);
        ImageView ivOwnCar_DefaultPic = (ImageView) mAdapterHelper.getView(R.id.ivOwnCar_DefaultPic);

        TextView tvOwnCar_CarName = (TextView) mAdapterHelper.getView(R.id.tvOwnCar_CarName);
        TextView tvOwnCar_CarStatus = (TextView) mAdapterHelper.getView(R.id.tvOwnCar_CarStatus);
        TextView tvOwnCar_ElectricQuantity = (TextView) mAdapterHelper.getView(R.id.tvOwnCar_ElectricQuantity);
        TextView tvOwnCar_Continuation = (TextView) mAdapterHelper.getView(R.id.tvOwnCar_Continuation);
        TextView tvOwnCar_OffLine = (TextView) mAdapterHelper.getView(R.id.tvOwnCar_OffLine);
        TextView tvOwnCar_AddressRentCar = (TextView) mAdapterHelper.getView(R.id.tvOwnCar_AddressRentCar);
        TextView tvOwnCar_AddressMap = (TextView) mAdapterHelper.getView(R.id.tvOwnCar_AddressMap);

        TextView tvOwnCar_OrderNumber = (TextView) mAdapterHelper.getView(R.id.tvOwnCar_OrderNumber);
        TextView tvOwnCar_UserPhoneNumber = (TextView) mAdapterHelper.getView(R.id.tvOwnCar_UserPhoneNumber);
        TextView tvOwnCar_UserName = (TextView) mAdapterHelper.getView(R.id.tvOwnCar_UserName);
        LinearLayout llOwnCar_OrderInfo = (LinearLayout) mAdapterHelper.getView(R.id.llOwnCar_OrderInfo);
        TextView tvOwnCar_Warming = (TextView) mAdapterHelper.getView(R.id.tvOwnCar_Warming);
        LinearLayout llOwnCar_WarmingHint = (LinearLayout) mAdapterHelper.getView(R.id.llOwnCar_WarmingHint);

        // isOnline 0 shows 离线 (offline) in red and 1 shows 在线 (online) in green; any other value
        // hides the badge with GONE so it takes no space.
        switch (manager.isOnline) {
            case 0:
                tvOwnCar_OffLine.setVisibility(View.VISIBLE);
                tvOwnCar_OffLine.setText("离线");
                tvOwnCar_OffLine.setTextColor(mContext.getResources().getColor(R.color.color_text_red));
                break;
            case 1:
                tvOwnCar_OffLine.setVisibility(View.VISIBLE);
                tvOwnCar_OffLine.setText("在线");
                tvOwnCar_OffLine.setTextColor(mContext.getResources().getColor(R.color.color_text_green));
                break;
            default://其他
                tvOwnCar_OffLine.setVisibility(View.GONE);
                break;
        }

        // TextUtils.isEmpty is true for both null and an empty string, so either one hides the
        // whole warning hint block.
        if (TextUtils.isEmpty(manager.alarmInfo)) {
            llOwnCar_WarmingHint.setVisibility(View.GONE);
        } else {
            llOwnCar_WarmingHint.setVisibility(View.VISIBLE);
            tvOwnCar_Warming.setText(manager.alarmInfo);
        }

        // pic_default shows while the image loads and also when loading fails; centerCrop fills
        // the view and trims the overflow.
        Glide.with(mContext).load(manager.carImg).placeholder(R.drawable.pic_default)
                .error(R.drawable.pic_default).centerCrop().into(ivOwnCar_CarTypePic);

        // E.g. carNo A123 and carName Model X give "A123 | Model X".
        tvOwnCar_CarName.setText(manager.carNo + " | " + manager.carName);
        // E.g. electricPercent 85 shows 85%; the colour is green for every value.
        tvOwnCar_ElectricQuantity.setText(manager.electricPercent + "%");
        tvOwnCar_ElectricQuantity.setTextColor(mContext.getResources().getColor(R.color.color_text_green));
        tvOwnCar_Continuation.setText(manager.travelledMileage + "km");
        tvOwnCar_AddressRentCar.setText(manager.carRentPlaceName);

        double lat = manager.lat;
        double lng = manager.lng;
        reverseGeocode(tvOwnCar_AddressMap, new LatLonPoint(lat, lng));

    }

    private void reverseGeocode(final TextView view, LatLonPoint latLonPoint) {
        geocodeSearch = new GeocodeSearch(mContext);

        // Asks for the address around the point within a radius of 200, with coordinates taken in
        // the GeocodeSearch.AMAP system.
        final RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        // Each request has its own search object and listener, set before the request is sent; the
        // view is tagged with the query so a recycled row ignores older replies.
        view.setTag(query);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                // Identity check on the tag: if a row is bound for car A and then reused for car
                // B, A's late reply finds B's query in the tag and returns without writing.
                if (view.getTag() != query) {
                    return;
                }
                // Only rCode 1000 takes the formatted address from the result; every other code
                // writes 未知 (unknown).
                if (1000 == rCode) {
                    view.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                } else {
                    view.setText("未知");
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        // Returns at once; onRegeocodeSearched runs later, which is why the view and the query are
        // captured as finals.
        geocodeSearch.getFromLocationAsyn(query);
    }
}
