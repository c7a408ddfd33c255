// Stand-in for MPAndroidChart 3.x: the chart's legend (colour box and line label under the chart).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
