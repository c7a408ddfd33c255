/*
 * Connects the title bar, list and refresh layout of AegisterActivity to their views by id in
 * ButterKnife style. No click listeners are set, and unbind only nulls the three fields. A missing
 * id fails in the constructor, and a second unbind throws IllegalStateException because target has
 * already been cleared.
 */
package com.priderex.adminbaipao.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.uitils.RentTitleBar;

public class AegisterActivity_ViewBinding<T extends AegisterActivity> implements Unbinder {
    protected T target;



    public AegisterActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tb_title = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tb_title'", RentTitleBar.class);
        target.rv_list_search = Utils.findRequiredViewAsType(source, R.id.rv_list_search, "field 'rv_list_search'", RecyclerView.class);
        target.swipe_layout_search = Utils.findRequiredViewAsType(source, R.id.swipe_layout_search, "field 'swipe_layout_search'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.tb_title = null;
        target.rv_list_search = null;
        target.swipe_layout_search = null;


        this.target = null;
    }
}
