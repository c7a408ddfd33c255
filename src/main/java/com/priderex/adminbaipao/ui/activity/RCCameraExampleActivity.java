/*
 * Shows four built-in example car photos twice: as a four-column thumbnail grid and as a swipeable
 * photo pager, with position i in the grid and page i in the pager holding the same picture.
 * Tapping a thumbnail moves the pager to that page. The pager's page listener then marks that
 * thumbnail as the selected one and redraws the grid, so selection always follows the pager.
 * initRecycleView must run before initViewPager, because it fills mUrls and creates mAdapter,
 * which the pager adapter and page listener use.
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
import com.priderex.adminbaipao.adapter.RCCameraExampleAdapter;
import com.priderex.adminbaipao.base.BaseActivity;
import com.priderex.adminbaipao.bean.CameraExample;
import com.priderex.adminbaipao.ui.adapter.RCPhotoViewAdapter;
import com.priderex.adminbaipao.widget.custom.PhotoViewPager;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import java.util.ArrayList;
import java.util.List;

public class RCCameraExampleActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.viewPager)
    PhotoViewPager mViewPager;
    /**
     * Backing list of the grid; its order matches mUrls, so a grid position is also a pager page
     * index.
     */
    List<CameraExample> mCameraCars = new ArrayList<>();
    RCCameraExampleAdapter mAdapter;
    RCPhotoViewAdapter mPhotoViewAdapter;
    /**
     * Drawable resource ids kept as decimal strings, one per pager page, in the same order as
     * mCameraCars.
     */
    private List<String> mUrls = new ArrayList<>();

    /**
     * The order of this array sets the order of both thumbnails and pages; the labels in
     * initRecycleView are matched to it by index.
     */
    private int[] imgs = new int[]{R.drawable.img_zq, R.drawable.img_yq, R.drawable.img_zh, R.drawable.img_yh};

    @Override
    public int getLayoutId() {
        return R.layout.activity_rc_camera_example;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new NavigationBar(context).setTitle("车辆示例照片");
        initRecycleView();
        initViewPager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void initRecycleView() {
        // Only the first item starts with itemType 1, so the first thumbnail shows as selected,
        // matching the pager's initial page 0.
        mCameraCars.add(new CameraExample(imgs[0] + "", "车辆左前", 1));
        mCameraCars.add(new CameraExample(imgs[1] + "", "车辆右前", 0));
        mCameraCars.add(new CameraExample(imgs[2] + "", "车辆左后", 0));
        mCameraCars.add(new CameraExample(imgs[3] + "", "车辆右后", 0));

        // Appending "" turns each int resource id into its decimal text, which is the form the
        // pager adapter takes.
        mUrls.add(imgs[0] + "");
        mUrls.add(imgs[1] + "");
        mUrls.add(imgs[2] + "");
        mUrls.add(imgs[3] + "");


        // Four spans, so all four examples sit on a single row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        mAdapter = new RCCameraExampleAdapter(mCameraCars);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        new DividerGridItemDecoration(context);
        // Item spacing of 5 dp, converted to pixels, drawn in black between cells.
        mRecyclerView.addItemDecoration(new GridItemDecoration(SizeUtils.dp2px(5f), getResources().getColor(R.color.black)));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CameraExample cameraExample = (CameraExample) adapter.getItem(position);
                // The click does not change itemType itself; changing the page fires
                // onPageSelected, and that is where the highlight is updated.
                mViewPager.setCurrentItem(position);
            }
        });
    }


    private void initViewPager() {
        mPhotoViewAdapter = new RCPhotoViewAdapter(mUrls, this);
        mViewPager.setAdapter(mPhotoViewAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Every item is reset to 0 and only the item at the page position is set to 1, so
                // exactly one thumbnail is selected; swiping to page 2 leaves items 0, 1 and 3 at
                // 0 and item 2 at 1.
                for (int i = 0; i < mCameraCars.size(); i++) {
                    CameraExample cameraExample = mCameraCars.get(i);
                    cameraExample.itemType = 0;
                    if (i == position) {
                        cameraExample.itemType = 1;
                    }
                }
                // Does a full refresh because both the old and the new selected cell need
                // redrawing.
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
