/*
 * Shows a list of car photos passed in through the intent, using the same grid-plus-pager layout
 * as the example screen. The same list object backs both the grid adapter and the pager adapter,
 * so grid position i and page i always refer to the same photo. A thumbnail tap moves the pager,
 * and the page listener rewrites each photo's hasSelected flag so that only the current page is
 * marked. Unlike the example screen, no initial selection is set here; the first highlight comes
 * from the flags the list arrives with.
 */
package com.priderex.adminbaipao.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.priderex.ebusbar_lib.utilscode.util.SizeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.adapter.DividerGridItemDecoration;
import com.priderex.adminbaipao.adapter.GridItemDecoration;
import com.priderex.adminbaipao.adapter.RCCarPhotoAdapter;
import com.priderex.adminbaipao.base.BaseActivity;
import com.priderex.adminbaipao.bean.RCCarImg;
import com.priderex.adminbaipao.ui.adapter.RCPhotoViewPagerAdapter;
import com.priderex.adminbaipao.widget.custom.PhotoViewPager;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import java.util.ArrayList;
import java.util.List;

public class RCCarPhotoActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.viewPager)
    PhotoViewPager mViewPager;
    List<RCCarImg> mRCCarImgs = new ArrayList<>();
    RCCarPhotoAdapter mAdapter;
    RCPhotoViewPagerAdapter mRCPhotoViewPagerAdapter;
    private String mPhotoTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rc_camera_example;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // The serialized extra replaces the empty default list, with an unchecked cast to the
            // element type.
            mRCCarImgs = (List<RCCarImg>) getIntent().getSerializableExtra("car_imgs");
            mPhotoTitle = getIntent().getStringExtra("photo_title");
        }
        new NavigationBar(context).setTitle(mPhotoTitle);
        initRecycleView();
        initViewPager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void initRecycleView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        // The grid adapter receives this exact list, and the page listener later mutates its
        // hasSelected flags in place.
        mAdapter = new RCCarPhotoAdapter(mRCCarImgs);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        new DividerGridItemDecoration(context);
        mRecyclerView.addItemDecoration(new GridItemDecoration(SizeUtils.dp2px(5f), getResources().getColor(R.color.black)));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tap only changes the page; onPageSelected below updates the highlight.
                mViewPager.setCurrentItem(position);
            }
        });
    }


    private void initViewPager() {
        // Shares mRCCarImgs with the grid adapter, which keeps page indices and grid positions
        // aligned.
        mRCPhotoViewPagerAdapter = new RCPhotoViewPagerAdapter(mRCCarImgs, this);
        mViewPager.setAdapter(mRCPhotoViewPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Clears hasSelected on every photo and sets it to 1 only at the page position, so
                // exactly one photo is marked after any page change.
                for (int i = 0; i < mRCCarImgs.size(); i++) {
                    RCCarImg rCCarImg = mRCCarImgs.get(i);
                    rCCarImg.hasSelected = 0;
                    if (i == position) {
                        rCCarImg.hasSelected = 1;
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
