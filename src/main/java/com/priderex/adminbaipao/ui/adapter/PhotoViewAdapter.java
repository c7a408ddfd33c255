/*
 * Pages through a list of image URLs in a ViewPager, one zoomable PhotoView per page loaded by
 * Glide. instantiateItem creates each page view and returns it as its own key, isViewFromObject
 * matches it by identity, and destroyItem removes it. Tapping any page finishes the hosting
 * activity.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public class PhotoViewAdapter extends PagerAdapter {
    public static final String TAG = PhotoViewAdapter.class.getSimpleName();

    private List<String> photoUrls;
    private AppCompatActivity activity;

    public PhotoViewAdapter(List<String> photoUrls, AppCompatActivity activity) {
        this.photoUrls = photoUrls;
        this.activity = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String imgUrl = photoUrls.get(position);

        // Each call builds a new view, so no page is reused, which matches the POSITION_NONE
        // policy below.
        PhotoView photoView = new PhotoView(activity);
        Glide.with(activity).load(imgUrl).into(photoView);

        container.addView(photoView);

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: ");
                activity.finish();
            }
        });

        // The view itself serves as the page key, which is why isViewFromObject can compare by
        // reference.
        return photoView;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so instantiateItem is never asked for a position.
        return photoUrls != null ? photoUrls.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 返回POSITION_NONE，使notifyDataSetChanged之后ViewPager重新创建页面，而不是保留旧的view
     *
     * @param object
     * @return
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
