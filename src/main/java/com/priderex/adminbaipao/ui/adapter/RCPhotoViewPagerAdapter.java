/*
 * Pages through car photos, making one zoomable view per RCCarImg and loading its img_url with
 * Glide. The default picture shows both while loading and on failure. Each page's key object is
 * the view itself, which is why isViewFromObject compares by identity and destroyItem removes that
 * view.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.bean.RCCarImg;

import java.util.List;

/**
 * 车辆照片大图翻页（同 PhotoViewAdapter，数据为 RCCarImg）
 */
public class RCPhotoViewPagerAdapter extends PagerAdapter {

    private List<RCCarImg> mCarImgs;
    private Activity mActivity;

    public RCPhotoViewPagerAdapter(List<RCCarImg> carImgs, Activity activity) {
        this.mCarImgs = carImgs;
        this.mActivity = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RCCarImg carImg = mCarImgs.get(position);
        PhotoView photoView = new PhotoView(mActivity);
        // A failed or missing URL shows pic_default instead of leaving the page blank.
        Glide.with(mActivity).load(carImg.img_url).placeholder(R.drawable.pic_default).error(R.drawable.pic_default).into(photoView);
        container.addView(photoView);
        return photoView;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages rather than throwing.
        return mCarImgs != null ? mCarImgs.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the added view itself as the page's key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
