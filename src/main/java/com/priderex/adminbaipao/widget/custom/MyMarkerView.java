/*
 * A chart marker that shows the touched entry's value in a TextView and is drawn centered above
 * the point.
 */
package com.priderex.adminbaipao.widget.custom;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.priderex.adminbaipao.R;

import java.text.DecimalFormat;

public class MyMarkerView extends MarkerView {

    /**
     * Always two decimals and at least one integer digit, so 2.5 becomes "2.50".
     */
    protected DecimalFormat format = new DecimalFormat("######0.00");

    private TextView markerText;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        markerText = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e instanceof CandleEntry) {
            CandleEntry candle = (CandleEntry) e;
            // Candle entries show their high value, rounded to zero decimals, with thousands
            // separators.
            String highStr = Utils.formatNumber(candle.getHigh(), 0, true);
            markerText.setText(highStr);
        } else {
            double y = e.getY();
            // Values over 10000 are shown in units of 10000 with the 万 suffix, so 25000 gives
            // "2.50万"; 10000 itself takes the plain branch and prints as "10000.0".
            if (y > 10000) {
                double scaledValue = y / 10000;
                String formatted = format.format(scaledValue);
                markerText.setText(formatted + "万");
            } else {
                markerText.setText(y + "");
            }
        }

        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // A width of 200 and a height of 80 give (-100, -80), which puts the marker's bottom
        // center on the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
