/*
 * Adds an inset of space pixels on the left, right and bottom of every RecyclerView item.
 */
package com.priderex.adminbaipao.widget.custom;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewLineItemDecoration extends RecyclerView.ItemDecoration  {

    private int space;
    public RecyclerViewLineItemDecoration(int space){
        this.space=space;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.left=space;
        outRect.right=space;
        outRect.bottom=space;
        // The first laid-out item gets a top of 0; for example, space 8 yields left 8, top 0,
        // right 8, bottom 8.
        if (parent.getChildLayoutPosition(view)==0){

            outRect.top=0;
        }
    }
}
