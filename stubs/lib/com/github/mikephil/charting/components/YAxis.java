// Stand-in for MPAndroidChart 3.x: a y axis (left or right); the stand-in chart writes its labels outside the chart area.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    /**
     * 替身只有图外一种标签位置
     */
    public void setPosition(YAxisLabelPosition position) {
    }
}
