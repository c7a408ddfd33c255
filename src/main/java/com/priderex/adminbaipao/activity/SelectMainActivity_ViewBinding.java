/*
 * Wires SelectMainActivity's annotated fields and click methods to views in an inflated layout,
 * and undoes that on unbind. The constructor looks up each required view by id, casts it into the
 * matching target field, and for clickable views installs a debouncing listener. That listener
 * forwards to tripAction, rentAction or onViewClicked; the three top tiles share onViewClicked,
 * which switches on the clicked view's id. The clickable views are kept in private fields so
 * unbind can remove their listeners before clearing the target's fields.
 */
package com.priderex.adminbaipao.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.custom.SelectMainItemIconView;
import com.priderex.adminbaipao.widget.custom.SelectMainItemTopView;

public class SelectMainActivity_ViewBinding<T extends SelectMainActivity> implements Unbinder {
    /**
     * The activity whose fields are filled. It is set to null in unbind.
     */
    protected T target;

    /**
     * Kept only so unbind can detach the click listeners.
     */
    private View tripView;
    private View rentView;
    private View topView1View;
    private View topView2View;
    private View topView3View;

    /**
     * findRequiredView throws if the id is missing from source. The description string names the
     * field and method in that error.
     */
    public SelectMainActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.mTrip, "field 'mTrip' and method 'tripAction'");
        target.mTrip = Utils.castView(view, R.id.mTrip, "field 'mTrip'", SelectMainItemIconView.class);
        tripView = view;
        // DebouncingOnClickListener calls doClick and drops a second click that arrives before the
        // first has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tripAction();
            }
        });

        view = Utils.findRequiredView(source, R.id.mRent, "field 'mRent' and method 'rentAction'");
        target.mRent = Utils.castView(view, R.id.mRent, "field 'mRent'", SelectMainItemIconView.class);
        rentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rentAction();
            }
        });

        view = Utils.findRequiredView(source, R.id.topView1, "field 'mTopView1' and method 'onViewClicked'");
        target.mTopView1 = Utils.castView(view, R.id.topView1, "field 'mTopView1'", SelectMainItemTopView.class);
        topView1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view so onViewClicked can choose the screen by its id.
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.topView2, "field 'mTopView2' and method 'onViewClicked'");
        target.mTopView2 = Utils.castView(view, R.id.topView2, "field 'mTopView2'", SelectMainItemTopView.class);
        topView2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.topView3, "field 'mTopView3' and method 'onViewClicked'");
        target.mTopView3 = Utils.castView(view, R.id.topView3, "field 'mTopView3'", SelectMainItemTopView.class);
        topView3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The list has no click binding, so no view reference is kept for it.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'",
                RecyclerView.class);
    }

    @Override
    public void unbind() {
        // A second call to unbind returns here, because target was cleared on the first.
        if (target == null) {
            return;
        }

        target.mTrip = null;
        target.mRent = null;
        target.mTopView1 = null;
        target.mTopView2 = null;
        target.mTopView3 = null;
        target.mRecyclerView = null;

        // Listeners are removed before the references are dropped, so the views no longer point
        // back at the activity.
        tripView.setOnClickListener(null);
        tripView = null;
        rentView.setOnClickListener(null);
        rentView = null;
        topView1View.setOnClickListener(null);
        topView1View = null;
        topView2View.setOnClickListener(null);
        topView2View = null;
        topView3View.setOnClickListener(null);
        topView3View = null;

        target = null;
    }
}
