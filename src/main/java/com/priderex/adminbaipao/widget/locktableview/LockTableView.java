/*
 * Builds a scrollable table from rows of strings inside a caller's container. show() first
 * measures one width per column and one height shared by all rows. It then assembles an optional
 * fixed header row, an optional fixed first column and a horizontally scrolling body, with the
 * header and body scrollers tied so their columns stay aligned. Cells are plain TextViews created
 * on each show, and every data-column cell reports its column index to the listener. Layout
 * settings take effect at the next show.
 */
package com.priderex.adminbaipao.widget.locktableview;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.priderex.adminbaipao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 表格：第一行是表头，第一列是每行的标题（如日期）。可以锁住第一行（上下滚动时不动）和
 * 第一列（左右滚动时不动），表头和内容左右滚动保持对齐。
 * 点某一数据列（表头或内容格）回调 onItemClick(列号)，列号从第一个数据列算起为 0，
 * 与 getColumnTitleViews() 的下标一致。空格子显示 setNullableString 给的文字。
 * 用法：new LockTableView(context, 容器, 数据).setXxx(..)....show()，show 时清空容器再放入表格。
 */
public class LockTableView {

    private final Context mContext;
    private final LinearLayout mContainer;
    /**
     * The first row fixes the column count. Rows are read by index on every show, so changes to
     * the list appear the next time show is called.
     */
    private final ArrayList<ArrayList<String>> mTableDatas;

    private boolean lockFirstColumn = true;
    private boolean lockFirstRow = true;
    /**
     * Widths and heights are in dp and are converted with dp() during measuring.
     */
    private int maxColumnWidth = 100;
    private int minColumnWidth = 50;
    private int minRowHeight = 20;
    private int maxRowHeight = 60;
    private int textViewSize = 14;
    private int firstRowBackgroundColor = R.color.widget_divider;
    private int tableHeadTextColor = R.color.widget_text;
    private int tableContentTextColor = R.color.widget_text;
    private int cellPadding = 4;
    private String nullableString = "";
    private OnItemClickListener onItemClickListener;

    /**
     * Filled while cells are built and cleared at the start of show, so repeated shows do not pile
     * up stale views.
     */
    private final List<TextView> columnTitleViews = new ArrayList<>();
    /**
     * Indexed by table column, including column 0; measureCells sets it and every cell reads it.
     */
    private int[] columnWidths;
    /**
     * One height shared by every row, so the header, the first column and the body lines line up.
     */
    private int rowHeight;

    public LockTableView(Context context, LinearLayout container, ArrayList<ArrayList<String>> tableDatas) {
        mContext = context;
        mContainer = container;
        mTableDatas = tableDatas;
    }

    public LockTableView setLockFirstColumn(boolean lockFirstColumn) {
        this.lockFirstColumn = lockFirstColumn;
        return this;
    }

    public LockTableView setLockFirstRow(boolean lockFirstRow) {
        this.lockFirstRow = lockFirstRow;
        return this;
    }

    /**
     * 列宽上限(dp)，超长的文字末尾显示省略号
     */
    public LockTableView setMaxColumnWidth(int maxColumnWidth) {
        this.maxColumnWidth = maxColumnWidth;
        return this;
    }

    public LockTableView setMinColumnWidth(int minColumnWidth) {
        this.minColumnWidth = minColumnWidth;
        return this;
    }

    public LockTableView setMinRowHeight(int minRowHeight) {
        this.minRowHeight = minRowHeight;
        return this;
    }

    public LockTableView setMaxRowHeight(int maxRowHeight) {
        this.maxRowHeight = maxRowHeight;
        return this;
    }

    /**
     * 文字大小(sp)
     */
    public LockTableView setTextViewSize(int textViewSize) {
        this.textViewSize = textViewSize;
        return this;
    }

    /**
     * 表头背景，传颜色资源 id
     */
    public LockTableView setFirstRowBackgroundColor(int colorRes) {
        this.firstRowBackgroundColor = colorRes;
        return this;
    }

    public LockTableView setTableHeadTextColor(int colorRes) {
        this.tableHeadTextColor = colorRes;
        return this;
    }

    public LockTableView setTableContentTextColor(int colorRes) {
        this.tableContentTextColor = colorRes;
        return this;
    }

    /**
     * 格子内边距(dp)
     */
    public LockTableView setCellPadding(int cellPadding) {
        this.cellPadding = cellPadding;
        return this;
    }

    public LockTableView setNullableString(String nullableString) {
        this.nullableString = nullableString;
        return this;
    }

    public LockTableView setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        return this;
    }

    /**
     * 各数据列的表头，按列号排列（不含第一列）；show 之后才有
     */
    public List<TextView> getColumnTitleViews() {
        return columnTitleViews;
    }

    public void show() {
        // Clearing first means show replaces any earlier table in the container; with no data, the
        // container stays empty.
        mContainer.removeAllViews();
        columnTitleViews.clear();
        if (mTableDatas == null || mTableDatas.isEmpty()) {
            return;
        }
        measureCells();

        // With the first column locked it sits outside the scroller, so the scrolling rows start
        // at column 1.
        int firstScrollColumn = lockFirstColumn ? 1 : 0;
        SyncScrollView headerScroll = null;
        if (lockFirstRow) {
            LinearLayout header = new LinearLayout(mContext);
            header.setOrientation(LinearLayout.HORIZONTAL);
            if (lockFirstColumn) {
                // The corner cell stays fixed in both directions, since it is outside both the
                // header scroller and the vertical scroll.
                header.addView(cell(0, 0));
            }
            headerScroll = new SyncScrollView(mContext);
            headerScroll.addView(row(0, firstScrollColumn));
            header.addView(headerScroll);
            mContainer.addView(header);
        }

        LinearLayout body = new LinearLayout(mContext);
        body.setOrientation(LinearLayout.HORIZONTAL);
        // When the header is not locked, row 0 is built as a normal body row and scrolls away
        // vertically.
        int firstBodyRow = lockFirstRow ? 1 : 0;
        if (lockFirstColumn) {
            LinearLayout firstColumn = new LinearLayout(mContext);
            firstColumn.setOrientation(LinearLayout.VERTICAL);
            for (int r = firstBodyRow; r < mTableDatas.size(); r++) {
                // The locked first column lives in its own vertical layout beside the body
                // scroller, so it stays put while the rows scroll sideways.
                firstColumn.addView(cell(r, 0));
            }
            body.addView(firstColumn);
        }
        LinearLayout rows = new LinearLayout(mContext);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (int r = firstBodyRow; r < mTableDatas.size(); r++) {
            rows.addView(row(r, firstScrollColumn));
        }
        SyncScrollView bodyScroll = new SyncScrollView(mContext);
        bodyScroll.addView(rows);
        body.addView(bodyScroll);

        if (headerScroll != null) {
            // Each scroller follows the other, so dragging either the header or the body moves
            // both.
            headerScroll.partner = bodyScroll;
            bodyScroll.partner = headerScroll;
        }

        // Only the body goes into the vertical ScrollView; the locked header was added to the
        // container before it and so stays on top.
        ScrollView verticalScroll = new ScrollView(mContext);
        verticalScroll.addView(body);
        mContainer.addView(verticalScroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 列宽取这一列最长文字的宽度，限制在最小、最大列宽之间；行高取文字高度，限制在最小、最大行高之间
     */
    private void measureCells() {
        Paint paint = new Paint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textViewSize,
                mContext.getResources().getDisplayMetrics()));
        // Columns come from the header row, so extra cells in longer rows are never shown, while
        // shorter rows get nullableString.
        int columns = mTableDatas.get(0).size();
        columnWidths = new int[columns];
        int padding = dp(cellPadding) * 2;
        for (int c = 0; c < columns; c++) {
            float widest = 0;
            for (int r = 0; r < mTableDatas.size(); r++) {
                widest = Math.max(widest, paint.measureText(textOf(r, c)));
            }
            // Example at density 2: text 80 px wide plus padding 2 × dp(4) = 16 gives 96. That is
            // raised to dp(50) = 100 and capped at dp(100) = 200, so the column is 100 px.
            columnWidths[c] = Math.min(Math.max((int) Math.ceil(widest) + padding, dp(minColumnWidth)), dp(maxColumnWidth));
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The height comes from the font's ascent to descent, not from any cell's text, so every
        // row uses the same value.
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent) + padding;
        rowHeight = Math.min(Math.max(textHeight, dp(minRowHeight)), dp(maxRowHeight));
    }

    private LinearLayout row(int r, int fromColumn) {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int c = fromColumn; c < columnWidths.length; c++) {
            row.addView(cell(r, c));
        }
        return row;
    }

    private TextView cell(int r, int c) {
        TextView tv = new TextView(mContext);
        // A fixed width and height from measureCells keep the cells of one column aligned across
        // the separate header and body layouts.
        tv.setLayoutParams(new LinearLayout.LayoutParams(columnWidths[c], rowHeight));
        tv.setGravity(Gravity.CENTER);
        // A single line with an end ellipsis keeps text longer than the capped width from growing
        // the cell.
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textViewSize);
        int padding = dp(cellPadding);
        // Only left and right padding are applied here; the height from measureCells already
        // reserves the vertical share.
        tv.setPadding(padding, 0, padding, 0);
        tv.setText(textOf(r, c));
        // Row 0 always gets the header colours, whether it sits in the locked header or is the
        // first body row.
        if (r == 0) {
            tv.setTextColor(ContextCompat.getColor(mContext, tableHeadTextColor));
            tv.setBackgroundColor(ContextCompat.getColor(mContext, firstRowBackgroundColor));
        } else {
            tv.setTextColor(ContextCompat.getColor(mContext, tableContentTextColor));
        }
        if (c > 0) {
            // Column 0 holds the row titles and gets no listener, so data columns are shifted down
            // by one: table column 3 reports 2.
            final int column = c - 1;
            if (r == 0) {
                // Only header cells are collected, one per data column, from left to right, which
                // is why a list index matches the reported column.
                columnTitleViews.add(tv);
            }
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The listener field is read on each click, so a listener set after show
                        // still works.
                        onItemClickListener.onItemClick(column);
                    }
                }
            });
        }
        return tv;
    }

    /**
     * 没有这个格子（这一行比表头短）或格子为空时用 nullableString
     */
    private String textOf(int r, int c) {
        ArrayList<String> row = mTableDatas.get(r);
        // A row shorter than the header yields null here, which is then treated like an empty
        // string.
        String text = c < row.size() ? row.get(c) : null;
        return TextUtils.isEmpty(text) ? nullableString : text;
    }

    private int dp(int value) {
        // Adding 0.5 rounds to the nearest pixel: 5 dp at density 1.5 is 7.5, which becomes 8.
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5F);
    }

    public interface OnItemClickListener {
        /**
         * @param position 数据列的列号，从 0 开始（不含第一列）
         */
        void onItemClick(int position);
    }

    /**
     * 左右滚动时带着另一个一起滚，让表头和内容对齐
     */
    private static class SyncScrollView extends HorizontalScrollView {
        /**
         * Null unless the header row is locked; a lone body scroller scrolls by itself.
         */
        SyncScrollView partner;

        SyncScrollView(Context context) {
            super(context);
            setHorizontalScrollBarEnabled(false);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (partner != null) {
                // Only the horizontal offset is copied. When the partner is already at l,
                // View.scrollTo does nothing and does not call onScrollChanged, so the two views
                // do not bounce calls back and forth.
                partner.scrollTo(l, 0);
            }
        }
    }
}
