/*
 * Stand-in for MPAndroidChart's BarDataSet under its shrunk name (the chart library is not served):
 * the bars, the colours of each bar's stack (a) and whether values are drawn on the bars (j).
 */
package fd;

import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

public class b {
    public final List<BarEntry> entries;
    public List<Integer> a = new ArrayList<>();
    public boolean j = true;

    public b(List<BarEntry> entries) {
        this.entries = entries;
    }
}
