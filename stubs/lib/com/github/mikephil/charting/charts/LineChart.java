// Stand-in for MPAndroidChart 3.x: a line chart that keeps its LineData and paints it plainly (axes labels, grid, the line scaled to the view, fill, the marker of a touched point); no drag or zoom.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;
import java.util.List;

public class LineChart extends View {

    private static final int Y_LABEL_COUNT = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat defaultFormat = new DecimalFormat("0.##");
    private final RectF content = new RectF();

    private LineData data;
    private String noDataText = "暂无图表数据";
    private boolean drawGridBackground;
    private boolean drawBorders;
    private boolean touchEnabled = true;
    private Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private MarkerView marker;
    private Entry highlighted;
    private float phaseX = 1f;

    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
        invalidate();
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /**
     * 替身不支持拖动
     */
    public void setDragEnabled(boolean enabled) {
    }

    /**
     * 替身不支持缩放
     */
    public void setScaleEnabled(boolean enabled) {
    }

    /**
     * 替身不支持缩放
     */
    public void setPinchZoom(boolean enabled) {
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /**
     * 线从左向右在 durationMillis 内画出
     */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        phaseX = 0f;
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the first data set is read and drawn. MPAndroidChart draws every data set in the
        // LineData, so any further sets stay invisible here.
        LineDataSet set = data == null ? null : data.getDataSetByIndex(0);
        if (set == null || set.getValues().isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.GRAY);
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            paint.setTextAlign(Paint.Align.LEFT);
            return;
        }
        List<Entry> entries = set.getValues();
        computeRanges(entries);
        computeContent(set);

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, axisLeft, true);
        drawYAxis(canvas, axisRight, false);
        drawXAxis(canvas, entries.size());
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            paint.setColor(Color.BLACK);
            canvas.drawRect(content, paint);
        }

        int visible = (int) Math.ceil(entries.size() * phaseX);
        if (visible > 0) {
            drawLine(canvas, set, entries.subList(0, visible));
        }
        // The Description is stored by setDescription but never painted. When it is enabled,
        // MPAndroidChart draws its text in the bottom-right corner of the chart.
        drawLegend(canvas, set);

        if (marker != null && highlighted != null) {
            float px = toX(highlighted.getX());
            float py = toY(highlighted.getY());
            marker.refreshContent(highlighted, new Highlight(highlighted.getX(), highlighted.getY()));
            marker.draw(canvas, px, py);
        }
    }

    /**
     * 点中图表时高亮离触点最近的点，并在其上显示 marker
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null || data.getDataSetByIndex(0).getValues().isEmpty()) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            LineDataSet set = data.getDataSetByIndex(0);
            computeRanges(set.getValues());
            computeContent(set);
            Entry nearest = null;
            float best = Float.MAX_VALUE;
            for (Entry e : set.getValues()) {
                float distance = Math.abs(toX(e.getX()) - event.getX());
                if (distance < best) {
                    best = distance;
                    nearest = e;
                }
            }
            // The nearest point is chosen by x distance alone, and it stays highlighted until
            // setData. In MPAndroidChart, tapping the highlighted point again clears the
            // highlight.
            highlighted = nearest;
            invalidate();
        }
        return true;
    }

    private void computeRanges(List<Entry> entries) {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        float dataMin = Float.MAX_VALUE;
        float dataMax = -Float.MAX_VALUE;
        for (Entry e : entries) {
            xMin = Math.min(xMin, e.getX());
            xMax = Math.max(xMax, e.getX());
            dataMin = Math.min(dataMin, e.getY());
            dataMax = Math.max(dataMax, e.getY());
        }
        if (xMax <= xMin) {
            xMax = xMin + 1;
        }
        // Without a custom minimum, the axis starts exactly at the lowest value. MPAndroidChart
        // also leaves 10 percent space below the data by default, and only the top space is
        // reproduced here.
        yMin = axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : dataMin;
        yMax = Math.max(dataMax, yMin);
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }
        // 顶部留出一成空间
        yMax += (yMax - yMin) * 0.1f;
    }

    private void computeContent(LineDataSet set) {
        float left = dp(8);
        float right = dp(8);
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            left = maxYLabelWidth(axisLeft) + dp(6);
        }
        if (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled()) {
            right = maxYLabelWidth(axisRight) + dp(6);
        }
        float bottom = dp(8);
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            paint.setTextSize(dp(xAxis.getTextSize()));
            bottom = paint.getFontSpacing() + dp(6);
        }
        if (legend.isEnabled() && set.getLabel() != null && set.getLabel().length() > 0) {
            paint.setTextSize(dp(legend.getTextSize()));
            bottom += paint.getFontSpacing() + dp(4);
        }
        content.set(left, dp(8), getWidth() - right, getHeight() - bottom);
    }

    private float maxYLabelWidth(YAxis axis) {
        paint.setTextSize(dp(axis.getTextSize()));
        float max = 0;
        for (float value : yLabelValues(axis)) {
            max = Math.max(max, paint.measureText(format(axis, value)));
        }
        return max;
    }

    private float[] yLabelValues(YAxis axis) {
        float step = (yMax - yMin) / Y_LABEL_COUNT;
        if (axis.getGranularity() > 0) {
            // 间隔取 granularity 的整数倍
            step = (float) Math.ceil(step / axis.getGranularity()) * axis.getGranularity();
        }
        int count = (int) Math.floor((yMax - yMin) / step) + 1;
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = yMin + step * i;
        }
        return values;
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        paint.setTextSize(dp(axis.getTextSize()));
        for (float value : yLabelValues(axis)) {
            float y = toY(value);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1);
                paint.setColor(Color.rgb(220, 220, 220));
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(axis.getTextColor());
                paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float x = left ? content.left - dp(3) : content.right + dp(3);
                canvas.drawText(format(axis, value), x, y + paint.getTextSize() / 3, paint);
                paint.setTextAlign(Paint.Align.LEFT);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            paint.setColor(Color.GRAY);
            float x = left ? content.left : content.right;
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
    }

    private void drawXAxis(Canvas canvas, int count) {
        if (!xAxis.isEnabled()) {
            return;
        }
        paint.setTextSize(dp(xAxis.getTextSize()));
        float widest = 0;
        for (int i = (int) Math.ceil(xMin); i <= xMax; i++) {
            widest = Math.max(widest, paint.measureText(format(xAxis, i)));
        }
        // 标签互不重叠：放不下时隔几个写一个
        int stride = Math.max(1, (int) Math.ceil(count * (widest + dp(4)) / Math.max(1f, content.width())));
        for (int i = (int) Math.ceil(xMin); i <= xMax; i += stride) {
            float x = toX(i);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1);
                paint.setColor(Color.rgb(220, 220, 220));
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(xAxis.getTextColor());
                paint.setTextAlign(Paint.Align.CENTER);
                float y = content.bottom + dp(3) + paint.getTextSize();
                int saveId = canvas.save();
                canvas.rotate(xAxis.getLabelRotationAngle(), x, y);
                canvas.drawText(format(xAxis, i), x, y, paint);
                canvas.restoreToCount(saveId);
                paint.setTextAlign(Paint.Align.LEFT);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            paint.setColor(Color.GRAY);
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        }
    }

    private void drawLine(Canvas canvas, LineDataSet set, List<Entry> entries) {
        Path line = new Path();
        float prevX = 0;
        float prevY = 0;
        for (int i = 0; i < entries.size(); i++) {
            float x = toX(entries.get(i).getX());
            float y = toY(entries.get(i).getY());
            if (i == 0) {
                line.moveTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float midX = (prevX + x) / 2;
                line.cubicTo(midX, prevY, midX, y, x, y);
            } else {
                line.lineTo(x, y);
            }
            prevX = x;
            prevY = y;
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(prevX, content.bottom);
            fill.lineTo(toX(entries.get(0).getX()), content.bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int saveId = canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(saveId);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
                paint.setAlpha(255);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(set.getLineWidth()));
        paint.setColor(set.getColor());
        canvas.drawPath(line, paint);

        for (Entry e : entries) {
            float x = toX(e.getX());
            float y = toY(e.getY());
            if (set.isDrawCirclesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                // Circles are always 3 dp and filled with the line color, with no hole.
                // MPAndroidChart's default circles have a larger radius and a hole.
                canvas.drawCircle(x, y, dp(3), paint);
            }
            if (data.isDrawValuesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.DKGRAY);
                paint.setTextSize(dp(9));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(defaultFormat.format(e.getY()), x, y - dp(5), paint);
                paint.setTextAlign(Paint.Align.LEFT);
            }
        }
    }

    private void drawLegend(Canvas canvas, LineDataSet set) {
        String label = set.getLabel();
        if (!legend.isEnabled() || label == null || label.length() == 0) {
            return;
        }
        paint.setTextSize(dp(legend.getTextSize()));
        float box = paint.getTextSize();
        float y = getHeight() - dp(4);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.getColor());
        canvas.drawRect(content.left, y - box, content.left + box, y, paint);
        paint.setColor(legend.getTextColor());
        canvas.drawText(label, content.left + box + dp(4), y, paint);
    }

    private String format(AxisBase axis, float value) {
        if (axis.getValueFormatter() != null) {
            return axis.getValueFormatter().getFormattedValue(value, axis);
        }
        return defaultFormat.format(value);
    }

    private float toX(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private float toY(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
