/*
 * Connects the driver detail layout to DMDriverDetailActivity. The constructor finds each required
 * view in source and stores it in the matching activity field. Seven image views also get a
 * debounced click listener that calls target.onViewClicked with the tapped view. unbind nulls
 * every field the constructor set, removes those seven listeners and clears target, and it must be
 * called at most once.
 */
package com.priderex.adminbaipao.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.custom.RowIconView;
import com.priderex.adminbaipao.widget.custom.RowIconViewET;

/**
 * The bound type is generic and bounded by DMDriverDetailActivity, so the constructor can write
 * the activity's package-visible view fields and call its onViewClicked.
 */
public class DMDriverDetailActivity_ViewBinding<T extends DMDriverDetailActivity> implements Unbinder {
  /**
   * This is set in the constructor and cleared at the end of unbind. A null value means this
   * binding has already been undone.
   */
  protected T target;

  /**
   * Only the seven clickable images are kept here, so that unbind can still reach them to remove
   * listeners after the activity's own fields are nulled.
   */
  private View viewIvHead;

  private View viewIvCardPros;

  private View viewIvCardCons;

  private View viewIvDlPros;

  private View viewIvDlCons;

  private View viewNewIvPAndC;

  private View viewNewIvWYC;

  /**
   * Each lookup is required. A missing id or a view of the wrong class throws, and the message
   * includes the quoted field description.
   */
  public DMDriverDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Display rows without a click handler are found and cast in one step, and no reference to
    // them is kept here.
    target.mRowASAction = Utils.findRequiredViewAsType(source, R.id.mRowASAction, "field 'mRowASAction'", RowIconView.class);
    // Clickable images are found first and then cast. The same View object becomes the activity's
    // field, the saved field for unbind, and the place the listener is attached.
    view = Utils.findRequiredView(source, R.id.mIvHead, "field 'mIvHead' and method 'onViewClicked'");
    target.mIvHead = Utils.castView(view, R.id.mIvHead, "field 'mIvHead'", ImageView.class);
    viewIvHead = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled.
    // The handler passes the clicked view so the activity can pick photos by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRowNameAction = Utils.findRequiredViewAsType(source, R.id.mRowNameAction, "field 'mRowNameAction'", RowIconView.class);
    target.mPhoneNumberAction = Utils.findRequiredViewAsType(source, R.id.mPhoneNumberAction, "field 'mPhoneNumberAction'", RowIconView.class);
    target.mSexAction = Utils.findRequiredViewAsType(source, R.id.mSexAction, "field 'mSexAction'", RowIconView.class);
    target.mBirthDateAction = Utils.findRequiredViewAsType(source, R.id.mBirthDateAction, "field 'mBirthDateAction'", RowIconView.class);
    view = Utils.findRequiredView(source, R.id.mIvCardPros, "field 'mIvCardPros' and method 'onViewClicked'");
    target.mIvCardPros = Utils.castView(view, R.id.mIvCardPros, "field 'mIvCardPros'", ImageView.class);
    viewIvCardPros = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvCardCons, "field 'mIvCardCons' and method 'onViewClicked'");
    target.mIvCardCons = Utils.castView(view, R.id.mIvCardCons, "field 'mIvCardCons'", ImageView.class);
    viewIvCardCons = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCardNumberAction = Utils.findRequiredViewAsType(source, R.id.mCardNumberAction, "field 'mCardNumberAction'", RowIconView.class);
    target.mDrivingLASAction = Utils.findRequiredViewAsType(source, R.id.mDrivingLASAction, "field 'mDrivingLASAction'", RowIconView.class);
    view = Utils.findRequiredView(source, R.id.mIvDlPros, "field 'mIvDlPros' and method 'onViewClicked'");
    target.mIvDlPros = Utils.castView(view, R.id.mIvDlPros, "field 'mIvDlPros'", ImageView.class);
    viewIvDlPros = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvDlCons, "field 'mIvDlCons' and method 'onViewClicked'");
    target.mIvDlCons = Utils.castView(view, R.id.mIvDlCons, "field 'mIvDlCons'", ImageView.class);
    viewIvDlCons = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mDlNumberAction = Utils.findRequiredViewAsType(source, R.id.mDlNumberAction, "field 'mDlNumberAction'", RowIconView.class);
    target.mGetDlDateAction = Utils.findRequiredViewAsType(source, R.id.mGetDlDateAction, "field 'mGetDlDateAction'", RowIconView.class);
    target.mValidityAction = Utils.findRequiredViewAsType(source, R.id.mValidityAction, "field 'mValidityAction'", RowIconView.class);
    target.mOfficeAction = Utils.findRequiredViewAsType(source, R.id.mOfficeAction, "field 'mOfficeAction'", RowIconView.class);
    target.mDrivingYearsAction = Utils.findRequiredViewAsType(source, R.id.mDrivingYearsAction, "field 'mDrivingYearsAction'", RowIconView.class);
    target.mDueDateAction = Utils.findRequiredViewAsType(source, R.id.mDueDateAction, "field 'mDueDateAction'", RowIconView.class);
    target.mRemarkAction = Utils.findRequiredViewAsType(source, R.id.mRemarkAction, "field 'mRemarkAction'", RowIconView.class);
    target.mDepartAction = Utils.findRequiredViewAsType(source, R.id.mDepartAction, "field 'mDepartAction'", RowIconView.class);
    // The two RowIconViewET rows are display-only here, with no listener and no saved view.
    target.mNewZJCX = Utils.findRequiredViewAsType(source, R.id.mNewZJCX, "field 'mNewZJCX'", RowIconViewET.class);
    target.mNewWYCZGZH = Utils.findRequiredViewAsType(source, R.id.mNewWYCZGZH, "field 'mNewWYCZGZH'", RowIconViewET.class);
    view = Utils.findRequiredView(source, R.id.mNewIvPAndC, "field 'mNewIvPAndC' and method 'onViewClicked'");
    target.mNewIvPAndC = Utils.castView(view, R.id.mNewIvPAndC, "field 'mNewIvPAndC'", ImageView.class);
    viewNewIvPAndC = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mNewIvWYC, "field 'mNewIvWYC' and method 'onViewClicked'");
    target.mNewIvWYC = Utils.castView(view, R.id.mNewIvWYC, "field 'mNewIvWYC'", ImageView.class);
    viewNewIvWYC = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mSuoShu and mSuoShuStatus are bound last. bindDriverInfo in the activity shows or hides the
    // status row depending on the driver's kind.
    target.mSuoShu = Utils.findRequiredViewAsType(source, R.id.mSuoShu, "field 'mSuoShu'", RowIconView.class);
    target.mSuoShuStatus = Utils.findRequiredViewAsType(source, R.id.mSuoShuStatus, "field 'mSuoShuStatus'", RowIconView.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local so the null check and all the clearing below act on the same
    // reference.
    T target = this.target;
    // This is the guard against a double unbind: the first call nulls target at its end, so the
    // second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field the constructor assigned is nulled, and the activity stops holding views.
    // Activity code that touches one of these fields after unbind throws a NullPointerException.
    target.mRowASAction = null;
    target.mIvHead = null;
    target.mRowNameAction = null;
    target.mPhoneNumberAction = null;
    target.mSexAction = null;
    target.mBirthDateAction = null;
    target.mIvCardPros = null;
    target.mIvCardCons = null;
    target.mCardNumberAction = null;
    target.mDrivingLASAction = null;
    target.mIvDlPros = null;
    target.mIvDlCons = null;
    target.mDlNumberAction = null;
    target.mGetDlDateAction = null;
    target.mValidityAction = null;
    target.mOfficeAction = null;
    target.mDrivingYearsAction = null;
    target.mDueDateAction = null;
    target.mRemarkAction = null;
    target.mDepartAction = null;
    target.mNewZJCX = null;
    target.mNewWYCZGZH = null;
    target.mNewIvPAndC = null;
    target.mNewIvWYC = null;
    target.mSuoShu = null;
    target.mSuoShuStatus = null;

    // Listeners are detached through the saved views, because the matching activity fields were
    // nulled above. Afterwards no image keeps a reference back to the activity.
    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewIvCardPros.setOnClickListener(null);
    viewIvCardPros = null;
    viewIvCardCons.setOnClickListener(null);
    viewIvCardCons = null;
    viewIvDlPros.setOnClickListener(null);
    viewIvDlPros = null;
    viewIvDlCons.setOnClickListener(null);
    viewIvDlCons = null;
    viewNewIvPAndC.setOnClickListener(null);
    viewNewIvPAndC = null;
    viewNewIvWYC.setOnClickListener(null);
    viewNewIvWYC = null;

    // Clearing target last is what makes a later unbind fail the guard at the top.
    this.target = null;
  }
}
