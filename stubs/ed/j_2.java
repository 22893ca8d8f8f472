/*
 * Stand-in for MPAndroidChart's YAxis under its shrunk name (the chart library is not served).
 */
package ed;

public class j_2 extends AxisBase {
}
