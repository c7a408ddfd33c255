/*
 * Gives each RecyclerView item an inset of space pixels on its left, right and bottom.
 */
package com.priderex.adminbaipao.widget.custom;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecycleViewLineItemDecoration extends RecyclerView.ItemDecoration  {

    private int space;
    public RecycleViewLineItemDecoration(int space){

        this.space=space;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.left=space;
        outRect.right=space;
        outRect.bottom=space;
        // Position 0 gets a top of 0, so with space 10 its insets read left 10, top 0, right 10,
        // bottom 10.
        if (parent.getChildLayoutPosition(view)==0){

            outRect.top=0;
        }
    }
}
