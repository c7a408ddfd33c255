/*
 * Shows the maintenance list by placing an MBYFragment in the content container and passing it the
 * car ID from the intent. The title bar has an add icon that opens MAddMaintenanceActivity and a
 * search icon that opens WBSearchActivity with tab position "0".
 */
package com.priderex.adminbaipao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.ui.fragment.MBYFragment;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

public class MMaintenanceActivity extends BaseActivityN {


    private static final String TAG = MMaintenanceActivity.class.getSimpleName();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_maintenance;
    }

    /**
     * Never changed in this class, so search is always opened with "0".
     */
    private int tabPosition = 0;

    @Override
    protected void initTitleBar() {
        new NavigationBar(mContext)
                .setTitle(R.string.title_maintenance)
                .setRightIcon(R.drawable.icon_tj, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, MAddMaintenanceActivity.class));
                    }
                })
                .setSecondRightIcon(R.drawable.icon_seach_hd, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, WBSearchActivity.class);
                        // The tab position is passed as a string built by concatenation, not as an
                        // int extra.
                        intent.putExtra("tab_select_position", "" + tabPosition);
                        startActivity(intent);
                    }
                });
    }
    @Override
    protected void initView() {
        // A missing CarId extra leaves carId null, and the fragment then receives a null CarId in
        // its bundle.
        if (getIntent() != null) {
            carId = getIntent().getStringExtra("CarId");
        }
        Bundle bundle = new Bundle();
        bundle.putString("CarId", carId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment R.id.content already holds, so the container keeps a
        // single MBYFragment.
        transaction
                .replace(R.id.content, MBYFragment.newInstance(bundle), null)
                .commit();
    }

    @Override
    protected void initViewListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    String carId;
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
