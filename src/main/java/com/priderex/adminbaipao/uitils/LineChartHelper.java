/*
 * Configures an MPAndroidChart LineChart to show one series of integer points with index-based
 * labels on the X axis. setupChart turns off borders, grid background and description, enables
 * touch, drag and zoom, and attaches a marker view. It then calls setLineData to build a smoothed,
 * filled data set with no value labels, and only after that styles the axes. The left Y axis
 * starts at zero or at the lowest negative point and shows values in units of ten thousand (万)
 * once any point exceeds 10000; the right axis is hidden.
 */
package com.priderex.adminbaipao.uitils;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.custom.MyMarkerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LineChartHelper {
    private LineChart chart;
    /**
     * The context is kept for the marker view and the fill drawable, the chart for later
     * setupChart calls.
     */
    public LineChartHelper(Context context, LineChart chart) {
        this.context = context;
        this.chart = chart;
    }

    private Context context;

    /**
     * Two decimal places for ten-thousand-unit labels, e.g. 25000 / 10000 is shown as 2.50万.
     */
    protected DecimalFormat format = new DecimalFormat("######0.00");

    public void setupChart(List<String> labels, List<Integer> points,int color,int fillDrawableRes) {
        chart.setDrawBorders(false);

        //无网格背景
        chart.setDrawGridBackground(false);

        //无图表描述
        chart.getDescription().setEnabled(false);

        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setPinchZoom(true);

        MyMarkerView mv = new MyMarkerView(context, R.layout.custom_marker_view);
        mv.setChartView(chart);
        chart.setMarker(mv);

        // The line data is set before the axes are styled, and points supplies both the line entries
        // and the Y-axis range below.
        setLineData(points,color,fillDrawableRes);

        XAxis xAxis = chart.getXAxis();
        //显示位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //字体颜色
        xAxis.setTextColor(ResourceUtils.getColor(R.color.color_text_gary));
        //字体大小
        xAxis.setTextSize(6f);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelRotationAngle(0f);
        //设置轴标签
        xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));
        xAxis.setDrawAxisLine(false);


        YAxis left = chart.getAxisLeft();
        left.setDrawGridLines(true);
        left.setGranularity(1f);
        //字体颜色
        left.setTextColor(ResourceUtils.getColor(R.color.color_text_gary));
        //字体大小
        left.setTextSize(8f);
        // Collections.min throws on an empty list, so an empty points list is treated as a zero floor.
        Integer min = points.isEmpty() ? 0 : Collections.min(points);
        // Negative data lowers the axis floor to the smallest point, e.g. points [3, -5, 8] give a
        // minimum of -5; otherwise the floor stays at 0.
        if (min < 0) {
            left.setAxisMinimum((float) min);
        } else
            left.setAxisMinimum(0f);
        //设置轴标签格式化，超过一万时以万为单位
        left.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Evaluated each time a label is drawn; if the largest point is e.g. 12000, a
                // value of 15000 is shown as 1.50万, otherwise values are shown as truncated
                // integers.
                if (!points.isEmpty() && Collections.max(points) > 10000)
                    return format.format(value / 10000) + "万";
                else
                    return (int) value + "";
            }
        });

        //不显示右边轴标签
        YAxis right = chart.getAxisRight();
        right.setDrawLabels(false);
        right.setDrawGridLines(false);
        right.setTextColor(0);
        right.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
    }

    private void setLineData(List<Integer> points,int color,int fillDrawableRes){
        ArrayList<Entry> list = new ArrayList<>();
        // Each point becomes an Entry whose x is its list index, which is the index the X-axis
        // label formatter looks up in labels.
        for (int i=0;i<points.size();i++){
            list.add(new Entry(i,points.get(i)));
        }
        LineDataSet dataSet = new LineDataSet(list, "");

        // color is a color resource id, and fillDrawableRes is a drawable resource id.
        dataSet.setColor(ResourceUtils.getColor(color));
        dataSet.setLineWidth(1.6f);
        dataSet.setDrawCircles(false);
        // Horizontal Bezier mode draws a smoothed curve through the points instead of straight
        // segments.
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        /*是否填充颜色*/
        dataSet.setDrawFilled(true);

            /*设置线性填充*/
        if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Drawable fills require API 18 (JELLY_BEAN_MR2) or later; older devices fall back to
            // a solid black fill.
            dataSet.setFillDrawable(ContextCompat.getDrawable(context, fillDrawableRes));
        } else {
            /*设置填充颜色*/
            dataSet.setFillColor(Color.BLACK);
        }
        //图例是否显示
        chart.getLegend().setEnabled(false);
        //图表描述
        Description description = new Description();
        description.setEnabled(false);
        chart.setDescription(description);
        /*打开动画效果*/
        chart.animateX(2500);

        LineData data = new LineData(dataSet);
        //无数据时显示的文字
        chart.setNoDataText("暂无数据");
        data.setDrawValues(false);
        chart.setData(data);

    }

}
