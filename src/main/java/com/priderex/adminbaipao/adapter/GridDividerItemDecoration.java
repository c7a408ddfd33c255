/*
 * Draws one drawable divider around every visible child of a RecyclerView grid and reserves
 * matching space through item offsets. The constructor loads the divider drawable and stores an
 * orientation flag and a span count. onDraw uses the flag to pick one of two drawing routines, and
 * getItemOffsets uses the same flag and span count to size each item's insets. Horizontal strips
 * are as tall as the drawable's intrinsic height and vertical strips as wide as its intrinsic
 * width, both in drawing and in offsets. Drawing walks the attached children by child index, while
 * offsets use each view's layout position.
 */
package com.priderex.adminbaipao.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priderex.adminbaipao.R;

/**
 * RecyclerView的流式布局分割线类
 *
 */

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Theme attribute array holding the platform list divider; it is only passed to
     * obtainStyledAttributes in the constructor.
     */
    private int[] attrs = new int[]{android.R.attr.listDivider};

    /**
     * Drawable reused for every strip; setBounds is called before each draw, so the bounds left
     * from the previous strip never matter.
     */
    private Drawable divider;
    /**
     * A value of 0 selects drawColumnDividers and the first offsets branch; any other value
     * selects drawRowDividers and the second branch.
     */
    private int orientation;
    /**
     * Items per row, used as a divisor and modulus in both drawing and offsets, so a value of 0
     * throws ArithmeticException.
     */
    private final int spanCount;

    public GridDividerItemDecoration(Context context, int orientation, int spanCount) {
        context.obtainStyledAttributes(attrs);
        // The drawn divider always comes from this resource, whatever the theme's listDivider
        // attribute is.
        divider = context.getResources().getDrawable(R.drawable.divider_black);
        this.orientation = orientation;
        this.spanCount = spanCount;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // If the drawable is missing, nothing is drawn, but getItemOffsets still dereferences it.
        if (divider != null) {
            if (orientation == 0) {
                drawColumnDividers(c, parent);
            } else {
                drawRowDividers(c, parent);
            }
        }
    }

    /**
     * For each attached child, this draws a top strip on children whose index is a multiple of
     * spanCount and a right strip on the last spanCount children. Every child also gets a left
     * strip and a bottom strip. Example with spanCount 3 and 7 children: top strips on indexes 0,
     * 3 and 6, right strips on indexes 4, 5 and 6.
     */
    private void drawRowDividers(Canvas c, RecyclerView parent) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            // view即我们当前要绘制的Item View
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            if (i % spanCount == 0) {
                // The strip sits just above the top margin and is one divider height tall.
                int top = view.getTop() - params.topMargin - divider.getIntrinsicHeight();
                int bottom = top + divider.getIntrinsicHeight();
                int left = view.getLeft() - params.leftMargin;
                int right = view.getRight() + params.rightMargin;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (i >= parent.getChildCount() - spanCount) {
                // The vertical strip reaches one divider height past the item at the top and at
                // the bottom, so it covers the corners where it meets the horizontal strips.
                int top = view.getTop() - params.topMargin - divider.getIntrinsicHeight();
                int bottom = view.getBottom() + params.bottomMargin + divider.getIntrinsicHeight();
                int left = view.getRight() + params.rightMargin;
                int right = left + divider.getIntrinsicWidth();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            // A left strip is drawn for every child, just outside its left margin.
            int top = view.getTop() - params.topMargin - divider.getIntrinsicHeight();
            int bottom = view.getBottom() + params.bottomMargin + divider.getIntrinsicHeight();
            int left = view.getLeft() - params.leftMargin - divider.getIntrinsicWidth();
            int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);

            // A bottom strip is drawn for every child, spanning the item width including the side
            // margins.
            int bottomStripTop = view.getBottom() + params.bottomMargin;
            int bottomStripBottom = bottomStripTop + divider.getIntrinsicHeight();
            int bottomStripLeft = view.getLeft() - params.leftMargin;
            int bottomStripRight = view.getRight() + params.rightMargin;
            divider.setBounds(bottomStripLeft, bottomStripTop, bottomStripRight, bottomStripBottom);
            divider.draw(c);
        }
    }

    /**
     * The top strip goes only on children with i < spanCount, the first row. The right strip goes
     * on children that end a row, plus the final child when it ends a short row. Every child gets
     * a left and a bottom strip. Example with spanCount 3 and 5 children: top strips on 0, 1 and
     * 2, right strips on 2 (row end) and 4 (last child, row of two).
     */
    private void drawColumnDividers(Canvas c, RecyclerView parent) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            // view即我们当前要绘制的Item View
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();

            if (i / spanCount == 0) {

                int top = view.getTop() - params.topMargin - divider.getIntrinsicHeight();
                int bottom = top + divider.getIntrinsicHeight();
                int left = view.getLeft() - params.leftMargin;
                int right = view.getRight() + params.rightMargin;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }

            if ((i + 1) % spanCount == 0) {
                int top = view.getTop() - params.topMargin - divider.getIntrinsicHeight();
                int bottom = view.getBottom() + params.bottomMargin + divider.getIntrinsicHeight();
                int left = view.getRight() + params.rightMargin;
                int right = left + divider.getIntrinsicWidth();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }

            // Closes the right edge of an incomplete last row. Without this step, a last row with
            // fewer than spanCount items would have no divider on its right.
            if (i == parent.getChildCount() - 1) {
                if ((i + 1) % spanCount != 0) {
                    int top = view.getTop() - params.topMargin - divider.getIntrinsicHeight();
                    int bottom = view.getBottom() + params.bottomMargin + divider.getIntrinsicHeight();
                    int left = view.getRight() + params.rightMargin;
                    int right = left + divider.getIntrinsicWidth();
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
            }

            int top = view.getTop() - params.topMargin - divider.getIntrinsicHeight();
            int bottom = view.getBottom() + params.bottomMargin + divider.getIntrinsicHeight();
            int left = view.getLeft() - params.leftMargin - divider.getIntrinsicWidth();
            int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);

            int bottomStripTop = view.getBottom() + params.bottomMargin;
            int bottomStripBottom = bottomStripTop + divider.getIntrinsicHeight();
            int bottomStripLeft = view.getLeft() - params.leftMargin;
            int bottomStripRight = view.getRight() + params.rightMargin;
            divider.setBounds(bottomStripLeft, bottomStripTop, bottomStripRight, bottomStripBottom);
            divider.draw(c);
        }
    }

    //确定item四边偏移量,bottom方向设置的偏移量为分割线的高度
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With orientation 0 the insets are: left always the width, top the height only for
        // positions below spanCount, right the width only when (position + 1) is a multiple of
        // spanCount, bottom always the height. Example with spanCount 3: position 2 gets (w, h, w,
        // h) and position 4 gets (w, 0, 0, h).
        System.out.println("divider:" + divider.getIntrinsicHeight() + "  " + divider.getIntrinsicWidth());
        // Both positions are only printed; the offset calculation below reads the layout position
        // again.
        int adapterPosition = parent.getChildAdapterPosition(view);
        int layoutPosition = parent.getChildLayoutPosition(view);
        System.out.println("p:" + adapterPosition + " p1:" + layoutPosition);
        if (orientation == 0) {
            outRect.set(divider.getIntrinsicWidth(),
                    parent.getChildLayoutPosition(view) / spanCount == 0 ? divider.getIntrinsicHeight() : 0,
                    (parent.getChildLayoutPosition(view) + 1) % spanCount == 0 ? divider.getIntrinsicWidth() : 0,
                    divider.getIntrinsicHeight());
        } else {
            // Here the left inset is the width only for positions below spanCount, and the top
            // inset is the height only when position % spanCount is 0. Right and bottom insets are
            // always the width and the height.
            outRect.set(parent.getChildLayoutPosition(view) / spanCount == 0 ? divider.getIntrinsicWidth() : 0,
                    parent.getChildLayoutPosition(view) % spanCount == 0 ? divider.getIntrinsicHeight() : 0,
                    divider.getIntrinsicWidth(),
                    divider.getIntrinsicHeight());
        }
    }
}
