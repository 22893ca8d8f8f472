/*
 * Stand-in for MPAndroidChart's XAxis under its shrunk name (the chart library is not served);
 * G is where the labels go (0 above the bars, any other value below them).
 */
package ed;

public class i_2 extends AxisBase {
    public int G = 0;
}
