// Stand-in for MPAndroidChart 3.x: the chart's description text; the app only switches it off, and the stand-in chart writes no description.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
