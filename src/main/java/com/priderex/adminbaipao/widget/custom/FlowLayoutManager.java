/*
 * RecyclerView layout manager that places every item on each layout pass and starts a new row when
 * the next item would cross the right padding edge. It scrolls by shifting all children together.
 * verticalOffset connects the two paths: layout subtracts it from each row's top so a relayout
 * keeps the scroll position, and scrolling clamps it to the content height found during layout.
 */
package com.priderex.adminbaipao.widget.custom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式排列（如搜索历史的标签）：从左往右排，一行放不下就换到下一行，整体可上下滚动。
 * 条目不多，所有条目都一直挂在 RecyclerView 上，不回收。
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    // 已经向上滚过的距离
    private int verticalOffset = 0;
    // 全部内容的高度（含上下内边距）
    private int contentHeight = 0;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Lets RecyclerView measure wrap_content sizes by running this layout.
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every attached view is scrapped here and re-added below, so each pass costs time in
        // proportion to the item count.
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            verticalOffset = 0;
            contentHeight = 0;
            return;
        }
        int lineStart = getPaddingLeft();
        int lineEnd = getWidth() - getPaddingRight();
        int left = lineStart;
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int width = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // 这一行放不下就换行（行首的放不下也只能放在行首）
            if (left + width > lineEnd && left > lineStart) {
                // Example: with 300 px usable and items 120 px wide, the third item would end at
                // 360. It starts a new row placed below the tallest item of the row above.
                left = lineStart;
                top += lineHeight;
                lineHeight = 0;
            }
            layoutDecoratedWithMargins(child, left, top - verticalOffset, left + width, top + height - verticalOffset);
            left += width;
            lineHeight = Math.max(lineHeight, height);
        }
        contentHeight = top + lineHeight + getPaddingBottom();

        // 数据变少后，原来的滚动距离可能超出内容，收回来
        int fixed = Math.max(0, Math.min(verticalOffset, contentHeight - getHeight()));
        // Example: with content 500, view 400 and offset 150, the offset clamps to 100 and the
        // children move down 50.
        if (fixed != verticalOffset) {
            offsetChildrenVertical(verticalOffset - fixed);
            verticalOffset = fixed;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, contentHeight - getHeight());
        // At the edges less than dy is consumed. With offset 80, max 100 and dy 50, only 20 is
        // used, which tells RecyclerView the edge was reached.
        int target = Math.max(0, Math.min(verticalOffset + dy, maxOffset));
        int consumed = target - verticalOffset;
        verticalOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
