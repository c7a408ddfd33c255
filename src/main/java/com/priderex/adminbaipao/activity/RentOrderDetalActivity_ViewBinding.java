/*
 * Connects RentOrderDetalActivity to its layout. The constructor looks up each annotated view in
 * the source view and stores it in the activity's field. It also attaches click listeners that
 * call onClick for the restore button and onViewClicked for the two photo thumbnails. unbind
 * reverses this by setting every field to null, detaching the three listeners and dropping the
 * target, so it can run only once per binding.
 */
package com.priderex.adminbaipao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

public class RentOrderDetalActivity_ViewBinding<T extends RentOrderDetalActivity> implements Unbinder {
  /**
   * Activity being bound. It becomes null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Clickable views are kept here so unbind can remove their listeners after the activity's fields
   * are cleared.
   */
  private View viewReRent;

  private View viewGetImg;

  private View viewReturnImg;

  public RentOrderDetalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup is required. A missing id or a view of the wrong type fails at bind time, with
    // the quoted field name in the error message.
    target.mIvCarModelPic = Utils.findRequiredViewAsType(source, R.id.iv_car_model_pic, "field 'mIvCarModelPic'", ImageView.class);
    target.mIvSoon = Utils.findRequiredViewAsType(source, R.id.iv_soon, "field 'mIvSoon'", ImageView.class);
    target.mTvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_car_no, "field 'mTvCarNo'", TextView.class);
    target.mTvUantityof = Utils.findRequiredViewAsType(source, R.id.tv_uantityof, "field 'mTvUantityof'", TextView.class);
    target.mTvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'mTvRange'", TextView.class);
    target.mTvPlaceName = Utils.findRequiredViewAsType(source, R.id.tv_place_name, "field 'mTvPlaceName'", TextView.class);
    target.mTvCarAdress = Utils.findRequiredViewAsType(source, R.id.tv_car_adress, "field 'mTvCarAdress'", TextView.class);
    target.mTvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'mTvOrderNo'", TextView.class);
    target.mTvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mTvUserPhone'", TextView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    target.mTvGetKm = Utils.findRequiredViewAsType(source, R.id.tv_get_km, "field 'mTvGetKm'", TextView.class);
    target.mTvReturnKm = Utils.findRequiredViewAsType(source, R.id.tv_return_km, "field 'mTvReturnKm'", TextView.class);
    target.mTvDriveKm = Utils.findRequiredViewAsType(source, R.id.tv_drive_km, "field 'mTvDriveKm'", TextView.class);
    target.mTvCouponFee = Utils.findRequiredViewAsType(source, R.id.tv_coupon_fee, "field 'mTvCouponFee'", TextView.class);
    target.mTvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'mTvTotalFee'", TextView.class);
    target.mTvIncomeFee = Utils.findRequiredViewAsType(source, R.id.tv_income_fee, "field 'mTvIncomeFee'", TextView.class);
    target.mTvDiscountFee = Utils.findRequiredViewAsType(source, R.id.tv_discount_fee, "field 'mTvDiscountFee'", TextView.class);
    target.mTvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'mTvOrderStatus'", TextView.class);
    target.mTvOtherReturnFee = Utils.findRequiredViewAsType(source, R.id.tv_other_return_fee, "field 'mTvOtherReturnFee'", TextView.class);
    // A view that carries both a field and a click handler is found once, cast, remembered in its
    // own field and then given a listener.
    view = Utils.findRequiredView(source, R.id.tvReRent, "field 'mTvReRent' and method 'onClick'");
    target.mTvReRent = Utils.castView(view, R.id.tvReRent, "field 'mTvReRent'", TextView.class);
    viewReRent = view;
    // The debouncing listener filters out rapid repeated clicks before it forwards the click to
    // the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both thumbnails share onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.ivGetImg, "field 'mIvGetImg' and method 'onViewClicked'");
    target.mIvGetImg = Utils.castView(view, R.id.ivGetImg, "field 'mIvGetImg'", ImageView.class);
    viewGetImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvGetImg = Utils.findRequiredViewAsType(source, R.id.tvGetImg, "field 'mTvGetImg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivReturnImg, "field 'mIvReturnImg' and method 'onViewClicked'");
    target.mIvReturnImg = Utils.castView(view, R.id.ivReturnImg, "field 'mIvReturnImg'", ImageView.class);
    viewReturnImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvReturnImg = Utils.findRequiredViewAsType(source, R.id.tvReturnImg, "field 'mTvReturnImg'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException instead of touching fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting the fields to null releases the views the activity was holding.
    target.mIvCarModelPic = null;
    target.mIvSoon = null;
    target.mTvCarNo = null;
    target.mTvUantityof = null;
    target.mTvRange = null;
    target.mTvPlaceName = null;
    target.mTvCarAdress = null;
    target.mTvOrderNo = null;
    target.mTvUserPhone = null;
    target.mTvUserName = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mTvGetKm = null;
    target.mTvReturnKm = null;
    target.mTvDriveKm = null;
    target.mTvCouponFee = null;
    target.mTvTotalFee = null;
    target.mTvIncomeFee = null;
    target.mTvDiscountFee = null;
    target.mTvOrderStatus = null;
    target.mTvOtherReturnFee = null;
    target.mTvReRent = null;
    target.mIvGetImg = null;
    target.mTvGetImg = null;
    target.mIvReturnImg = null;
    target.mTvReturnImg = null;

    // Detaching the listeners drops their references to the target activity.
    viewReRent.setOnClickListener(null);
    viewReRent = null;
    viewGetImg.setOnClickListener(null);
    viewGetImg = null;
    viewReturnImg.setOnClickListener(null);
    viewReturnImg = null;

    this.target = null;
  }
}
