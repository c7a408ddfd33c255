/*
 * Gives every RecyclerView item the same inset on all four sides, so two neighbouring items sit
 * space apart while the list's outer edges get only half of it.
 */
package com.priderex.adminbaipao.widget.custom;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 流式排列的间距：每个子项四周各留一半间距，相邻两项之间正好是 space(px)
 */
public class FlowRVLID extends RecyclerView.ItemDecoration {

    private final int space;

    public FlowRVLID(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer division drops the odd pixel: a space of 5 gives a half of 2, so neighbours end
        // up 4 px apart.
        int half = space / 2;
        outRect.set(half, half, half, half);
    }
}
