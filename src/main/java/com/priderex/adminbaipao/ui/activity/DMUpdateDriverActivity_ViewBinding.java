/*
 * Binds views from a driver-editing layout onto fields of a target activity and sends clicks from
 * fourteen of them to the target's single onViewClicked(View) method. The constructor finds each
 * view under source by its resource id, casts it to the field's type and stores it on target. For
 * each clickable view it also keeps a private reference and attaches a debouncing click listener.
 * unbind undoes all of this: it nulls the target's fields, removes every listener, drops the
 * private references and clears target, so the object is built once after the layout exists and
 * unbound once.
 */
package com.priderex.adminbaipao.ui.activity;

import android.support.annotation.CallSuper;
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
 * T lets a subclass of DMUpdateDriverActivity be bound with the same code; the target's fields are
 * assigned directly from this class, so they cannot be private.
 */
public class DMUpdateDriverActivity_ViewBinding<T extends DMUpdateDriverActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind sets it back to null, and that null is how a
     * second unbind call is detected.
     */
    protected T target;
    /**
     * Only views with a click handler get a private field here, because unbind must still reach
     * them to remove their listeners after the target's fields have been nulled.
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
     * Any required id missing from source, or any view of the wrong class, makes Utils throw, and
     * the quoted description string ends up in that exception's message; a partially built binding
     * is then never returned.
     */
    public DMUpdateDriverActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for every clickable lookup, so each block must copy it into its own private field
        // before the next lookup overwrites it.
        View view;
        view = Utils.findRequiredView(source, R.id.mAccountStatusAction, "field 'mRowASAction' and method 'onViewClicked'");
        target.mRowASAction = Utils.castView(view, R.id.mAccountStatusAction, "field 'mRowASAction'", RowIconView.class);
        // Saved before the listener is attached so unbind can detach exactly this listener later.
        viewAccountStatusAction = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier click is still
        // pending, so a rapid double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable row and image shares this one handler, so onViewClicked has to
                // tell the views apart by the id of v.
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
        // Views that take text but no clicks use findRequiredViewAsType, which does lookup and
        // cast in one step and needs no private reference.
        target.mETName = Utils.findRequiredViewAsType(source, R.id.mETName, "field 'mETName'", EditText.class);
        target.mETPhoneNumber = Utils.findRequiredViewAsType(source, R.id.mETPhoneNumber, "field 'mETPhoneNumber'", EditText.class);
        // Same pattern as the account-status row: find, cast to RowIconView, remember, attach the
        // shared click handler.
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
        // The four image views for the card and licence sides are all clickable and all routed to
        // the same handler as the rows.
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
        // Placed between the card images and the licence images only because binding follows the
        // order the fields are listed in; order has no effect on behaviour.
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
        // mETDLN is bound like the other text fields, with no listener and so no private field.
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
        // Two more text-only fields; neither appears among the views that unbind must detach.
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
        // These two rows are RowIconViewET rather than RowIconView, and they receive no click
        // listener, unlike the other rows.
        target.mNewZJCX = Utils.findRequiredViewAsType(source, R.id.mNewZJCX, "field 'mNewZJCX'", RowIconViewET.class);
        target.mNewWYCZGZH = Utils.findRequiredViewAsType(source, R.id.mNewWYCZGZH, "field 'mNewWYCZGZH'", RowIconViewET.class);
        // The last two clickable images complete the fourteen views whose listeners unbind
        // removes.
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
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind, or one after a failed construction, reaches a null target and throws
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Clearing all twenty-three fields lets the views be released even if the activity object
        // itself stays referenced.
        target.mRowASAction = null;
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

        // Each anonymous listener captures target, so removing it breaks the view-to-activity
        // reference; the private field is then cleared too.
        viewAccountStatusAction.setOnClickListener(null);
        viewAccountStatusAction = null;
        viewIvHead.setOnClickListener(null);
        viewIvHead = null;
        viewSexAction.setOnClickListener(null);
        viewSexAction = null;
        viewBirthDateAction.setOnClickListener(null);
        viewBirthDateAction = null;
        // The image views are detached in the same order they were bound, though any order would
        // work.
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
        // The last two listeners removed belong to the two clickable images bound at the end of
        // the constructor.
        viewNewIvPicPAndC.setOnClickListener(null);
        viewNewIvPicPAndC = null;
        viewNewIvPicWYC.setOnClickListener(null);
        viewNewIvPicWYC = null;

        // Cleared last so that every step above still runs with a valid target, and so the null
        // check at the top of unbind catches any later call.
        this.target = null;
    }
}
