package trafficchart;

import java.util.List;

import chartformat.BaseValueFormatter;

/**
 * Labels the x axis of the traffic chart: the bar at index i gets the i-th label.
 */
public class AxisLabelFormatter extends BaseValueFormatter {
    public final List<String> labels;

    public AxisLabelFormatter(List<String> labels) {
        this.labels = labels;
    }

    @Override
    public String formatValue(float value) {
        int index = Math.round(value);
        if (index < 0 || index >= labels.size()) {
            return "";
        }
        return labels.get(index);
    }
}
