/*
 * Connects the add-driver screen's layout to its activity. The constructor looks up each view by
 * id in the source hierarchy and writes it into the matching field of the target activity.
 * Fourteen of those views also get a click listener, and every listener forwards the clicked view
 * to target.onViewClicked. unbind reverses all of this: it nulls the target's view fields, removes
 * the listeners and then clears target. It may run only once per binding.
 */
package com.priderex.adminbaipao.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.custom.RowIconView;
import com.priderex.adminbaipao.widget.custom.RowIconViewET;

/**
 * The bound type is generic and bounded by DMAddDriverActivity, so the constructor can assign the
 * target's view fields and call its onViewClicked directly.
 */
public class DMAddDriverActivity_ViewBinding<T extends DMAddDriverActivity> implements Unbinder {
  /**
   * This stays non-null from construction until unbind, and unbind treats a null value as a sign
   * that the bindings were already cleared.
   */
  protected T target;

  /**
   * Each view that gets a listener is also kept in its own private field. unbind can then detach
   * the listener even after it has nulled the target's field for the same view.
   */
  private View viewAccountStatusAction;

  private View viewIvHead;

  private View viewSexAction;

  private View viewBirthDateAction;

  private View viewIvCardPros;

  private View viewIvCardCons;

  private View viewIvDlPros;

  private View viewIvDlCons;

  private View viewGetDlDateAction;

  private View viewValidityAction;

  private View viewDueDateAction;

  private View viewDepartAction;

  private View viewNewIvPicPAndC;

  private View viewNewIvPicWYC;

  /**
   * Every lookup here is required. If an id is missing from source, or a view has the wrong class,
   * ButterKnife throws and the quoted description string appears in the error, so the activity
   * never sees a half-filled set of fields.
   */
  public DMAddDriverActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Clickable views are found once with findRequiredView and then cast. The same View object
    // serves as the target's field, as the saved field for unbind, and as the place the listener
    // is attached.
    view = Utils.findRequiredView(source, R.id.mAccountStatusAction, "field 'mAccountStatusAction' and method 'onViewClicked'");
    target.mAccountStatusAction = Utils.castView(view, R.id.mAccountStatusAction, "field 'mAccountStatusAction'", RowIconView.class);
    viewAccountStatusAction = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been processed, so a quick double tap calls onViewClicked once. The clicked view is passed
    // through so the activity can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvHead, "field 'mIvHead' and method 'onViewClicked'");
    target.mIvHead = Utils.castView(view, R.id.mIvHead, "field 'mIvHead'", ImageView.class);
    viewIvHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Text inputs have no click handler, so they are fetched and cast in one call and no view is
    // saved for unbind.
    target.mETName = Utils.findRequiredViewAsType(source, R.id.mETName, "field 'mETName'", EditText.class);
    target.mETPhoneNumber = Utils.findRequiredViewAsType(source, R.id.mETPhoneNumber, "field 'mETPhoneNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mSexAction, "field 'mSexAction' and method 'onViewClicked'");
    target.mSexAction = Utils.castView(view, R.id.mSexAction, "field 'mSexAction'", RowIconView.class);
    viewSexAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBirthDateAction, "field 'mBirthDateAction' and method 'onViewClicked'");
    target.mBirthDateAction = Utils.castView(view, R.id.mBirthDateAction, "field 'mBirthDateAction'", RowIconView.class);
    viewBirthDateAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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
    target.mETCardNumber = Utils.findRequiredViewAsType(source, R.id.mETCardNumber, "field 'mETCardNumber'", EditText.class);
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
    target.mETDLN = Utils.findRequiredViewAsType(source, R.id.mETDLN, "field 'mETDLN'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mGetDlDateAction, "field 'mGetDlDateAction' and method 'onViewClicked'");
    target.mGetDlDateAction = Utils.castView(view, R.id.mGetDlDateAction, "field 'mGetDlDateAction'", RowIconView.class);
    viewGetDlDateAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mValidityAction, "field 'mValidityAction' and method 'onViewClicked'");
    target.mValidityAction = Utils.castView(view, R.id.mValidityAction, "field 'mValidityAction'", RowIconView.class);
    viewValidityAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mETOffice = Utils.findRequiredViewAsType(source, R.id.mETOffice, "field 'mETOffice'", EditText.class);
    target.mETDrivingYears = Utils.findRequiredViewAsType(source, R.id.mETDrivingYears, "field 'mETDrivingYears'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mDueDateAction, "field 'mDueDateAction' and method 'onViewClicked'");
    target.mDueDateAction = Utils.castView(view, R.id.mDueDateAction, "field 'mDueDateAction'", RowIconView.class);
    viewDueDateAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDepartAction, "field 'mDepartAction' and method 'onViewClicked'");
    target.mDepartAction = Utils.castView(view, R.id.mDepartAction, "field 'mDepartAction'", RowIconView.class);
    viewDepartAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mETRemark = Utils.findRequiredViewAsType(source, R.id.mETRemark, "field 'mETRemark'", EditText.class);
    // These two RowIconViewET rows are bound as plain fields with no listener, just like the
    // EditTexts.
    target.mNewZJCX = Utils.findRequiredViewAsType(source, R.id.mNewZJCX, "field 'mNewZJCX'", RowIconViewET.class);
    target.mNewWYCZGZH = Utils.findRequiredViewAsType(source, R.id.mNewWYCZGZH, "field 'mNewWYCZGZH'", RowIconViewET.class);
    // The last two images follow the same pattern as the header and ID images: they are bound to a
    // field and send clicks to onViewClicked.
    view = Utils.findRequiredView(source, R.id.mNewIvPicPAndC, "field 'mNewIvPicPAndC' and method 'onViewClicked'");
    target.mNewIvPicPAndC = Utils.castView(view, R.id.mNewIvPicPAndC, "field 'mNewIvPicPAndC'", ImageView.class);
    viewNewIvPicPAndC = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mNewIvPicWYC, "field 'mNewIvPicWYC' and method 'onViewClicked'");
    target.mNewIvPicWYC = Utils.castView(view, R.id.mNewIvPicWYC, "field 'mNewIvPicWYC'", ImageView.class);
    viewNewIvPicWYC = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local so the check and the clearing below act on the same
    // reference.
    T target = this.target;
    // A second call to unbind fails here, because the end of the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every view field keeps the activity from holding views after unbind. Any later use
    // of these fields would throw a NullPointerException.
    target.mAccountStatusAction = null;
    target.mIvHead = null;
    target.mETName = null;
    target.mETPhoneNumber = null;
    target.mSexAction = null;
    target.mBirthDateAction = null;
    target.mIvCardPros = null;
    target.mIvCardCons = null;
    target.mETCardNumber = null;
    target.mIvDlPros = null;
    target.mIvDlCons = null;
    target.mETDLN = null;
    target.mGetDlDateAction = null;
    target.mValidityAction = null;
    target.mETOffice = null;
    target.mETDrivingYears = null;
    target.mDueDateAction = null;
    target.mDepartAction = null;
    target.mETRemark = null;
    target.mNewZJCX = null;
    target.mNewWYCZGZH = null;
    target.mNewIvPicPAndC = null;
    target.mNewIvPicWYC = null;

    // Listeners are removed through the saved views, because the target's fields for those views
    // were nulled just above. Detaching them breaks the link from each view back to the activity.
    viewAccountStatusAction.setOnClickListener(null);
    viewAccountStatusAction = null;
    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewSexAction.setOnClickListener(null);
    viewSexAction = null;
    viewBirthDateAction.setOnClickListener(null);
    viewBirthDateAction = null;
    viewIvCardPros.setOnClickListener(null);
    viewIvCardPros = null;
    viewIvCardCons.setOnClickListener(null);
    viewIvCardCons = null;
    viewIvDlPros.setOnClickListener(null);
    viewIvDlPros = null;
    viewIvDlCons.setOnClickListener(null);
    viewIvDlCons = null;
    viewGetDlDateAction.setOnClickListener(null);
    viewGetDlDateAction = null;
    viewValidityAction.setOnClickListener(null);
    viewValidityAction = null;
    viewDueDateAction.setOnClickListener(null);
    viewDueDateAction = null;
    viewDepartAction.setOnClickListener(null);
    viewDepartAction = null;
    viewNewIvPicPAndC.setOnClickListener(null);
    viewNewIvPicPAndC = null;
    viewNewIvPicWYC.setOnClickListener(null);
    viewNewIvPicWYC = null;

    // Clearing target last is what makes the guard at the top of this method reject a second
    // unbind.
    this.target = null;
  }
}
