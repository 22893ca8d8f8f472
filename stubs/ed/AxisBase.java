/*
 * Stand-in for MPAndroidChart's AxisBase (the chart library is not served), its fields under the
 * shrunk names the app sets: label formatter (f), grid colour (g), axis line colour (i), label count (n),
 * granularity (o) and whether it applies (p), forced label count (q), grid lines (r), custom minimum (A),
 * maximum (C), minimum (D) and range (E).
 */
package ed;

import android.graphics.Color;

import chartformat.BaseValueFormatter;

public class AxisBase extends ComponentBase {
    public BaseValueFormatter f = new BaseValueFormatter();
    public int g = Color.LTGRAY;
    public int i = Color.GRAY;
    public int n = 6;
    public float o = 1.0F;
    public boolean p = false;
    public boolean q = false;
    public boolean r = true;
    public boolean A = false;
    public float C = 0.0F;
    public float D = 0.0F;
    public float E = 0.0F;
}
