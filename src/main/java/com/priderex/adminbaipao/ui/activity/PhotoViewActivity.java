/*
 * Shows a swipeable pager of photos whose URLs arrive in the launching intent's "photo_view_urls"
 * string list. initData reads that list before initViewPager builds the adapter, so the pager is
 * filled from the intent's list and not from the empty default.
 */
package com.priderex.adminbaipao.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.ui.adapter.PhotoViewAdapter;
import com.priderex.adminbaipao.widget.custom.PhotoViewPager;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewActivity extends BaseActivityN {
    @BindView( R.id.viewPager )
    PhotoViewPager mViewPager;

    private List<String> photoUrls = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // getStringArrayListExtra returns null when the extra is absent, and that null
            // replaces the empty default list before it reaches the adapter.
            photoUrls = getIntent().getStringArrayListExtra("photo_view_urls");
        }
        initViewPager();
    }

    private PhotoViewAdapter photoAdapter;
    private void initViewPager() {
        photoAdapter = new PhotoViewAdapter(photoUrls,this);
        mViewPager.setAdapter(photoAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
    }
}
