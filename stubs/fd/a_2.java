/*
 * Stand-in for MPAndroidChart's BarData under its shrunk name (the chart library is not served):
 * the data set and the bar width as a share of a slot (j).
 */
package fd;

public class a_2 {
    public final b dataSet;
    public float j = 0.85F;

    public a_2(b dataSet) {
        this.dataSet = dataSet;
    }
}
