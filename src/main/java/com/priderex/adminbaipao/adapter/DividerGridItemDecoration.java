/*
 * Draws the theme's list-divider drawable below and to the right of every attached child in a
 * RecyclerView grid, and reserves space around items for it. onDraw paints the horizontal strips
 * first and the vertical strips second, using each child's current bounds and margins.
 * getItemOffsets uses the span count and item position to decide whether an item reserves space on
 * its right, its bottom, or both. The helpers understand GridLayoutManager and
 * StaggeredGridLayoutManager; for any other manager, every item gets both offsets.
 */
package com.priderex.adminbaipao.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * One attribute is read, so the drawable sits at index 0 of the styled array.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private Drawable divider;


    /**
     * Reads the divider from the context's theme and recycles the TypedArray at once, because only
     * the Drawable is kept.
     */
    public DividerGridItemDecoration(Context context) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Both passes use the same drawable, and where a horizontal and a vertical strip meet, the
        // vertical one is drawn on top.
        drawHorizontal(c, parent);
        drawVertical(c, parent);

    }

    /**
     * Returns -1 for any other manager; in that case neither isLast helper matches a branch, so
     * both return false.
     */
    private int getSpanCount(RecyclerView parent) {
        // 计算总共有多少列
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();

            final int left = child.getLeft() - params.leftMargin;
            // Adding the divider width stretches the strip under the vertical strip's corner, e.g.
            // right edge 200 plus width 2 reaches 202.
            final int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
            // The strip starts at the child's bottom edge plus its margin, e.g. bottom 300 with
            // height 2 covers 300 to 302.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();

            // 设置绘制区域
            divider.setBounds(left, top, right, bottom);

             // 绘制到Canvas上
            divider.draw(c);


        }

    }

    public void drawVertical(Canvas c, RecyclerView parent) {

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // 分别获取指定位置的View
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();

            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            // The vertical strip sits just past the child's right margin and spans its full
            // height, including the top and bottom margins.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();

            divider.setBounds(left, top, right, bottom);

             // 绘制到Canvas上
            divider.draw(c);
        }

    }


    /**
     * For grids and vertical staggered grids, returns true when (pos+1) is a multiple of
     * spanCount, e.g. spans 3 give pos 2, 5, 8. For horizontal staggered grids, returns true for
     * positions in the trailing partial group, e.g. 7 items and spans 3 give 7-1=6, so only pos 6
     * matches.
     */
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount,
                              int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // 每一行的最后一个
            if ((pos + 1) % spanCount == 0) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0)// 每一行的最后一个
                {
                    return true;
                }
            } else {
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount)
                    return true;
            }
        }
        return false;
    }




    /**
     * Uses the two rules of isLastRow the other way round. For grids and vertical staggered grids,
     * pos must be at least the count rounded down to a multiple of spanCount; 7 items and spans 3
     * match only pos 6, and 6 items match none. For horizontal staggered grids, it uses the
     * (pos+1) multiple rule.
     */
    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount,
                                 int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            childCount = childCount - childCount % spanCount;
            if (pos >= childCount)
                return true;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {

                childCount = childCount - childCount % spanCount;
                if (pos >= childCount)
                    return true;
            } else {

                if ((pos + 1) % spanCount == 0)
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 自动计算画格子之间得距离
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // The adapter's total item count is used here, not the number of attached children.
        int spanCount = getSpanCount(parent);  // 获取总列数
        int childCount = parent.getAdapter().getItemCount(); // 获取总数量

        // The column test runs first, so a position matching both gets a right offset only. With
        // spans 3 and 7 items, pos 6 reserves right only, pos 2 and 5 reserve bottom only, and the
        // rest reserve both.
        if (isLastColumn(parent, itemPosition, spanCount, childCount))// 只留右侧间距
        {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);

        } else if (isLastRow(parent, itemPosition, spanCount, childCount))// 只留底部间距
        {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());

        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());

        }


    }
}
