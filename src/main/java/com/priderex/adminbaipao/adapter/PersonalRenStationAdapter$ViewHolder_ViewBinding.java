/*
 * Fills the ViewHolder's mTvPersopnalRentStation from tv_persopnal_rent_station in the row view,
 * and clears it again on unbind.
 */
package com.priderex.adminbaipao.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

public class PersonalRenStationAdapter$ViewHolder_ViewBinding<T extends PersonalRenStationAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public PersonalRenStationAdapter$ViewHolder_ViewBinding(T target, View view) {
    this.target = target;

    target.mTvPersopnalRentStation = Utils.findRequiredViewAsType(view, R.id.tv_persopnal_rent_station, "field 'mTvPersopnalRentStation'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvPersopnalRentStation = null;

    this.target = null;
  }
}
