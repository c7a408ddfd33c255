/*
 * Connects a SentCarResultActivity to its layout. Five view fields are looked up by id and
 * assigned on the activity, and the confirm view gets a click listener that calls onViewClicked.
 * The confirm view is kept in a field so unbind can detach that listener after nulling the five
 * view fields.
 */
package com.priderex.adminbaipao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

public class SentCarResultActivity_ViewBinding<T extends SentCarResultActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener; it is null after unbind.
   */
  private View viewConfirm;

  public SentCarResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mIvSentCarResultLogo = Utils.findRequiredViewAsType(source, R.id.mIvSentCarResult_logo, "field 'mIvSentCarResultLogo'", ImageView.class);
    target.mIvSentCarResultFail = Utils.findRequiredViewAsType(source, R.id.mIvSentCarResult_fail, "field 'mIvSentCarResultFail'", ImageView.class);
    target.mIvSentCarResultTxt = Utils.findRequiredViewAsType(source, R.id.mIvSentCarResult_txt, "field 'mIvSentCarResultTxt'", ImageView.class);
    target.mRl = Utils.findRequiredViewAsType(source, R.id.mRl, "field 'mRl'", RelativeLayout.class);
    target.mTvFailReason = Utils.findRequiredViewAsType(source, R.id.mTvFailReason, "field 'mTvFailReason'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mIvSentCarResult_confirm, "method 'onViewClicked'");
    viewConfirm = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so a double tap does not launch TripMainActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvSentCarResultLogo = null;
    target.mIvSentCarResultFail = null;
    target.mIvSentCarResultTxt = null;
    target.mRl = null;
    target.mTvFailReason = null;

    // The listener is removed before the reference is dropped, so the view can no longer call back
    // into an activity whose bindings are cleared.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
