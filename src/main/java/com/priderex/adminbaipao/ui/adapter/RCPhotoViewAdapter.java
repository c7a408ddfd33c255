/*
 * Loads each example photo into a new zoomable view and adds it to the pager. Every list entry is
 * parsed as an int and handed to Glide as a resource id.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

/**
 * Pager of zoomable example photos; each entry is a drawable resource id held as decimal text.
 */
public class RCPhotoViewAdapter extends PhotoViewAdapter {

    private List<String> photoRes;
    private AppCompatActivity activity;

    public RCPhotoViewAdapter(List<String> photoRes, AppCompatActivity activity) {
        // The same list is also passed to the parent, which receives it along with the activity.
        super(photoRes, activity);
        this.photoRes = photoRes;
        this.activity = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(activity);
        // An entry that is not decimal text throws NumberFormatException here, before anything is
        // loaded or added.
        Glide.with(activity).load(Integer.parseInt(photoRes.get(position))).into(photoView);
        container.addView(photoView);
        return photoView;
    }
}
