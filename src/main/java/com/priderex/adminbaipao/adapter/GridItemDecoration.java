/*
 * Reserves spacing between grid items and paints that spacing with a solid colour. getItemOffsets
 * reads the span count from a GridLayoutManager or a StaggeredGridLayoutManager and splits the
 * horizontal spacing so that neighbouring columns share it. onDraw fills a strip of spacing below
 * and to the right of every attached child. The spacing and the colour are fixed when the
 * decoration is built.
 */
package com.priderex.adminbaipao.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * RecyclerView的流式布局item分割线类
 *
 */

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private Paint paint;
    /**
     * Pixel size used both for the reserved offsets and for the thickness of the painted strips.
     */
    private int spacing;

    public GridItemDecoration(int spacing, int color) {
        this.spacing = spacing;
        // Anti-aliased fill paint whose colour is the one passed to the constructor; every strip
        // is drawn with it.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Layout position, not child index, so the column is correct even while the list is
        // scrolled.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        // When the layout manager is neither supported type, this is -1. Then column is 0 and
        // offset works out to 2 * spacing, all on the right side.
        int spanCount = getSpanCount(parent);
        // Counts all adapter items, not only the attached children.
        int childCount = parent.getAdapter().getItemCount();
        isLastRow(parent, position, spanCount, childCount);
        boolean lastColumn = isLastColumn(parent, position, spanCount, childCount);

        // Each item reserves offset pixels horizontally, shared between left and right by column.
        // Example with spacing 30 and spanCount 3: offset is 20, giving column 0 left 0 and right
        // 20, column 1 left 10 and right 10, column 2 left 20 and right 0. Every gap between
        // columns is then 30. Integer division truncates the offset.
        int offset = (spanCount - 1) * spacing / spanCount;
        int column = position % spanCount; // item column

        int left = (spacing - offset) * column;
        int right = offset - left;
        // The top inset equals offset only when isLastColumn is true, which under
        // GridLayoutManager is any position below spanCount; the bottom inset is always spacing.
        int b = lastColumn ? (spanCount - 1) * spacing / spanCount : 0;
        outRect.set(left, b, right, spacing);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // 绘制分割线
        drawDividers(c, parent);
    }

    /**
     * 绘制Item分割线
     *
     * @param c
     * @param parent
     */
    private void drawDividers(Canvas c, RecyclerView parent) {
        // For each attached child, this paints a horizontal strip spacing tall under its bottom
        // margin, spanning the child's own left and right edges. It also paints a vertical strip
        // spacing wide just past its right margin, running from the child's top to spacing below
        // its bottom.
        int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Horizontal
            int left = child.getLeft();
            int right = child.getRight();
            int top = child.getBottom() + layoutParams.bottomMargin;
            int bottom = top + spacing;
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }

            // Vertical
            int left1 = child.getRight() + layoutParams.rightMargin;
            int right1 = left1 + spacing;
            int top1 = child.getTop();
            // Extending by spacing fills the corner where this vertical strip meets the horizontal
            // strip of the row below.
            int bottom1 = child.getBottom() + spacing;
            if (paint != null) {
                c.drawRect(left1, top1, right1, bottom1, paint);
            }
        }
    }

    /**
     * For GridLayoutManager, rows is childCount divided by spanCount and rounded up, and the
     * result is true for positions in that final row; with 7 items and span 3, rows is 3, so only
     * position 6 matches. For a vertical staggered grid, the result is true for positions at or
     * past childCount rounded down to a multiple of spanCount. For a horizontal one, it is true
     * when (pos + 1) is a multiple of spanCount.
     */
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int rows = childCount % spanCount == 0 ? childCount / spanCount : childCount / spanCount + 1;
            if (pos / spanCount + 1 == rows)
                return true;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount)
                    return true;
            } else {
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * For GridLayoutManager, this returns true exactly when pos / spanCount is 0, that is, for the
     * first row. The staggered branches repeat the tests in isLastRow. Any other layout manager
     * gives false.
     */
    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount,
                                 int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int rows = childCount % spanCount == 0 ? childCount / spanCount : childCount / spanCount + 1;
            // 第一行
            if (pos / spanCount + 1 == 1) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount)
                    return true;
            } else {
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the span count of a GridLayoutManager or StaggeredGridLayoutManager, and -1 for any
     * other layout manager or none.
     */
    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {


            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
        return spanCount;
    }
}
