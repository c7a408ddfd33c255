/*
 * Draws a vertical wheel of integers and turns touch drags into a fractional scroll position
 * measured in items. Dragging changes the position directly. On release, scrollStep drives either
 * a Scroller fling or a 200 ms snap frame by frame, and a finished fling is followed by a snap.
 * The value is committed and the listener notified only when a snap ends or setCurrentValue is
 * called, so the value does not change while the wheel is moving. setRange and setCurrentValue
 * cancel any running motion first.
 */
package com.priderex.adminbaipao.widget.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * 滚轮：在 [minValue, maxValue] 的整数里上下滑动选一个值，选中项在中间两条分割线之间。
 * 松手后会停到最近的一项，选中值变化时回调 OnValueChangedListener。
 */
public class WheelView extends View {

    /**
     * 分割线样式：FILL 横贯整个滚轮，WRAP 只跟选中文字一样宽
     */
    public enum DividerType {
        FILL, WRAP
    }

    public interface OnValueChangedListener {
        void onValueChanged(WheelView wheel, int value);
    }

    /**
     * Motion phases read by scrollStep: at rest, inertial fling, or settling onto the nearest
     * item.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_FLING = 1;
    private static final int STATE_SNAP = 2;

    private int minValue = 0;
    private int maxValue = 0;
    private int value = 0;
    // 最少显示的位数，不足前面补 0，例如月份 "05"
    private int minDigits = 1;
    private String label = "";
    private boolean centerLabel = false;
    private boolean cyclic = false;
    private int itemsVisible = 7;
    private float lineSpacingMultiplier = 1.6F;
    private DividerType dividerType = DividerType.FILL;
    private int gravity = Gravity.CENTER;
    private int textXOffset = 0;

    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Height of one row in px: the text height times lineSpacingMultiplier. For example, ascent
     * -40 and descent 10 give 50 × 1.6 = 80.
     */
    private float itemHeight;

    // 滚动位置，以“项”为单位：0 表示 minValue 停在正中
    private float position = 0;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * Y of the previous touch event; each MOVE scrolls by the difference since then.
     */
    private float lastY;
    private int state = STATE_IDLE;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private OnValueChangedListener listener;

    public WheelView(Context context) {
        super(context);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        paintCenter.setColor(0xFF2A2A2A);
        paintOuter.setColor(0xFFA8A8A8);
        paintDivider.setColor(0xFFD5D5D5);
        // The divider is one dp thick and never thinner than 1 px.
        paintDivider.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        setTextSize(18);
    }

    /**
     * 文字大小，单位 sp
     */
    public void setTextSize(float sp) {
        // Both paints share one size, so centre and outer rows have the same height; the row
        // height is recomputed from the new font.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        paintCenter.setTextSize(px);
        paintOuter.setTextSize(px);
        updateItemHeight();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier > 0) {
            lineSpacingMultiplier = multiplier;
            updateItemHeight();
        }
    }

    /**
     * 同时可见的项数，取奇数让选中项居中；小于 3 时保持默认的 7 项
     */
    public void setItemsVisibleCount(int count) {
        if (count >= 3) {
            // Even counts round up so the selected row has as many rows above it as below, e.g. 4
            // becomes 5.
            itemsVisible = count % 2 == 0 ? count + 1 : count;
            requestLayout();
        }
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        requestLayout();
        invalidate();
    }

    /**
     * true 时单位只画在中间选中项的右边，false 时每一项后面都带单位
     */
    public void setCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        invalidate();
    }

    public void setDividerType(DividerType dividerType) {
        if (dividerType != null) {
            this.dividerType = dividerType;
            invalidate();
        }
    }

    public void setDividerColor(int color) {
        paintDivider.setColor(color);
        invalidate();
    }

    /**
     * Gravity.LEFT / RIGHT / CENTER 决定文字在滚轮里的水平位置
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    /**
     * 文字水平偏移，单位 px
     */
    public void setTextXOffset(int offset) {
        this.textXOffset = offset;
        invalidate();
    }

    public void setMinDigits(int digits) {
        this.minDigits = digits;
        requestLayout();
        invalidate();
    }

    /**
     * 改变可选范围。当前值超出新范围时被收进范围内，这种调整不回调监听
     */
    public void setRange(int min, int max) {
        minValue = min;
        // If max is below min, the wheel collapses to the single value min.
        maxValue = Math.max(min, max);
        value = Math.min(Math.max(value, minValue), maxValue);
        // Stopping the scroller and the pending frame keeps an earlier fling from overwriting the
        // new position or later committing a stale value.
        scroller.forceFinished(true);
        removeCallbacks(scrollStep);
        state = STATE_IDLE;
        // The position jumps to the clamped value without animation.
        position = value - minValue;
        requestLayout();
        invalidate();
    }

    public int getCurrentValue() {
        return value;
    }

    /**
     * 选中某个值（超出范围则取最近的端点），值变了就回调监听，和手指滑到这一项一样
     */
    public void setCurrentValue(int newValue) {
        scroller.forceFinished(true);
        removeCallbacks(scrollStep);
        state = STATE_IDLE;
        // Clamps to the range and jumps there without animation; changeValue then notifies only if
        // the value actually differs.
        int v = Math.min(Math.max(newValue, minValue), maxValue);
        position = v - minValue;
        invalidate();
        changeValue(v);
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    private void changeValue(int v) {
        // The listener fires only on a real change, so setting the same value again is silent.
        if (v != value) {
            value = v;
            if (listener != null) {
                listener.onValueChanged(this, v);
            }
        }
    }

    private int count() {
        return maxValue - minValue + 1;
    }

    private static int mod(int a, int b) {
        // Java's % keeps the sign of the dividend; this maps the result into 0..b-1, e.g. mod(-1,
        // 12) = 11, which lets cyclic wheels wrap below minValue.
        int m = a % b;
        return m < 0 ? m + b : m;
    }

    private void updateItemHeight() {
        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        itemHeight = (fm.descent - fm.ascent) * lineSpacingMultiplier;
        requestLayout();
        invalidate();
    }

    private String textOf(int v) {
        // Left-pads with zeros up to minDigits, e.g. 5 with minDigits 2 gives "05"; a longer
        // number is left unchanged.
        StringBuilder sb = new StringBuilder(String.valueOf(v));
        while (sb.length() < minDigits) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width fits the wider of the two end values plus the label, adds one row height of
        // extra room, then adds padding.
        float textWidth = Math.max(paintCenter.measureText(textOf(minValue)), paintCenter.measureText(textOf(maxValue)))
                + paintCenter.measureText(label);
        int wantWidth = (int) (textWidth + itemHeight) + getPaddingLeft() + getPaddingRight();
        // The height shows exactly itemsVisible rows.
        int wantHeight = (int) (itemHeight * itemsVisible) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantWidth, widthMeasureSpec), resolveSize(wantHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2F;
        int half = itemsVisible / 2;
        // base is the row at or above the centre, and frac is how far it has scrolled past. For
        // example, position 2.25 gives base 2 and frac 0.25, so row 2 is drawn a quarter row above
        // the centre.
        int base = (int) Math.floor(position);
        float frac = position - base;
        float centerTextWidth = 0;
        // Draws one extra row at each edge so rows partly scrolled into view still appear; with 7
        // visible rows that makes 9.
        for (int i = -half - 1; i <= half + 1; i++) {
            int index = base + i;
            // Non-cyclic wheels leave blank space beyond their ends; cyclic ones wrap the index
            // through mod.
            if (!cyclic && (index < 0 || index >= count())) {
                continue;
            }
            int v = minValue + mod(index, count());
            float y = centerY + (i - frac) * itemHeight;
            // The row within half a row of the centre gets the dark paint and supplies the width
            // used by the centre label and the WRAP divider.
            boolean isCenter = Math.abs(y - centerY) < itemHeight / 2;
            Paint paint = isCenter ? paintCenter : paintOuter;
            String text = centerLabel ? textOf(v) : textOf(v) + label;
            float textWidth = paint.measureText(text);
            if (isCenter) {
                centerTextWidth = textWidth;
            }
            // Subtracting the average of ascent (negative) and descent centres the glyphs
            // vertically on y.
            float baseline = y - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(text, textX(textWidth), baseline, paint);
        }

        // With centerLabel, the label is drawn once, just right of the centre text, and its width
        // is added so WRAP dividers span it.
        if (centerLabel && label.length() > 0) {
            float baseline = centerY - (paintCenter.ascent() + paintCenter.descent()) / 2;
            canvas.drawText(label, textX(centerTextWidth) + centerTextWidth, baseline, paintCenter);
            centerTextWidth += paintCenter.measureText(label);
        }

        float top = centerY - itemHeight / 2;
        float bottom = centerY + itemHeight / 2;
        float left = 0;
        float right = getWidth();
        // WRAP dividers span the centre text plus a quarter row on each side; FILL uses the full
        // view width.
        if (dividerType == DividerType.WRAP) {
            float pad = itemHeight / 4;
            left = textX(centerTextWidth) - pad;
            right = textX(centerTextWidth) + centerTextWidth + pad;
        }
        canvas.drawLine(left, top, right, top, paintDivider);
        canvas.drawLine(left, bottom, right, bottom, paintDivider);
    }

    private float textX(float textWidth) {
        // Only the horizontal part of gravity is used; anything other than LEFT or RIGHT centres
        // the text.
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        float x;
        if (horizontal == Gravity.LEFT) {
            x = getPaddingLeft();
        } else if (horizontal == Gravity.RIGHT) {
            x = getWidth() - getPaddingRight() - textWidth;
        } else {
            x = (getWidth() - textWidth) / 2;
        }
        return x + textXOffset;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Created on the first event of a gesture and recycled on UP or CANCEL.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                removeCallbacks(scrollStep);
                state = STATE_IDLE;
                lastY = event.getY();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                lastY = event.getY();
                // A finger moving down (positive dy) lowers the position, bringing smaller values
                // to the centre; e.g. dy 40 with 80 px rows moves half a row. Non-cyclic wheels
                // stop at their ends.
                position = clampPosition(position - dy / itemHeight);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            // CANCEL ends the gesture like UP, so the wheel still settles on an item.
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in px per second, capped at the system maximum.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocityY = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // The Scroller works in pixels, so the position is scaled by the row height.
                int current = Math.round(position * itemHeight);
                if (Math.abs(velocityY) > minFlingVelocity) {
                    // Cyclic wheels get bounds of ±2^30 px, which is effectively unlimited; other
                    // wheels stop between the first and last row.
                    int minY = cyclic ? Integer.MIN_VALUE / 2 : 0;
                    int maxY = cyclic ? Integer.MAX_VALUE / 2 : Math.round((count() - 1) * itemHeight);
                    // Velocity is negated because a downward fling must decrease the pixel
                    // position.
                    scroller.fling(0, current, 0, (int) -velocityY, 0, 0, minY, maxY);
                    state = STATE_FLING;
                    removeCallbacks(scrollStep);
                    postOnAnimation(scrollStep);
                } else {
                    // Slow releases settle directly on the nearest row.
                    startSnap();
                }
                return true;
            default:
                return true;
        }
    }

    private float clampPosition(float p) {
        if (cyclic) {
            return p;
        }
        // Keeps a non-cyclic position within 0..count-1; cyclic positions may go anywhere, and mod
        // maps them back into range when drawing and committing.
        return Math.min(Math.max(p, 0), count() - 1);
    }

    /**
     * 从当前位置滚到最近的一项
     */
    private void startSnap() {
        int current = Math.round(position * itemHeight);
        // For example, position 2.4 with 50 px rows gives current 120 and target 100, so it
        // scrolls -20 px over 200 ms.
        int target = Math.round(Math.round(position) * itemHeight);
        scroller.startScroll(0, current, 0, target - current, 200);
        state = STATE_SNAP;
        removeCallbacks(scrollStep);
        postOnAnimation(scrollStep);
    }

    /**
     * 惯性滚动和停靠：每帧推进一次 Scroller，惯性结束后停到最近的一项，停稳后确定选中值
     */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                // Converts the scroller's pixel offset back to rows on each frame.
                position = clampPosition(scroller.getCurrY() / itemHeight);
                invalidate();
                postOnAnimation(this);
                return;
            }
            // A fling can stop between rows, so a finished fling hands over to a snap.
            if (state == STATE_FLING) {
                startSnap();
            } else if (state == STATE_SNAP) {
                state = STATE_IDLE;
                // Setting the exact integer removes rounding drift before commit; e.g. on a cyclic
                // 1..12 wheel, index -1 commits 12.
                int index = Math.round(position);
                position = index;
                invalidate();
                changeValue(minValue + mod(index, count()));
            }
        }
    };
}
