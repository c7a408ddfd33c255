/*
 * Repair counterpart of MMaintenanceActivity, using the same layout. It hosts an MWXFragment given
 * the intent's car ID. Its title bar opens MAddMaintenanceWXActivity from the add icon and
 * WBSearchActivity with tab position "1" from the search icon.
 */
package com.priderex.adminbaipao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.ui.fragment.MWXFragment;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

public class MMaintenanceWXActivity extends BaseActivityN {
    private static final String TAG = MMaintenanceActivity.class.getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_maintenance;
    }

    /**
     * Fixed at 1, so the search screen is always opened with tab position "1".
     */
    private int tabPosition = 1;
    @Override
    protected void initTitleBar() {
        new NavigationBar(mContext)
                .setTitle(R.string.title_maintenance_wx)
                .setRightIcon(R.drawable.icon_tj, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //新增维修
                        startActivity(new Intent(mContext, MAddMaintenanceWXActivity.class));
                    }
                })
                .setSecondRightIcon(R.drawable.icon_seach_hd, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, WBSearchActivity.class);
                        // The position goes into the extra as a string, the same way
                        // MMaintenanceActivity sends it.
                        intent.putExtra("tab_select_position", "" + tabPosition);
                        startActivity(intent);
                    }
                });

    }

    @Override
    protected void initView() {
        // Without a CarId extra, carId stays null and the fragment's bundle carries a null CarId.
        if (getIntent() != null) {
            carId = getIntent().getStringExtra("CarId");
        }
        Bundle bundle = new Bundle();
        bundle.putString("CarId", carId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in R.id.content, leaving MWXFragment as the only
        // one there.
        transaction
                .replace(R.id.content, MWXFragment.newInstance(bundle), null)
                .commit();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    String carId;
}
