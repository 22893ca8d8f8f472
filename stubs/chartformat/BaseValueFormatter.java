/*
 * Stand-in for MPAndroidChart's ValueFormatter (the chart library is not served): turns an axis value
 * into its label.
 */
package chartformat;

public class BaseValueFormatter {
    public String formatValue(float value) {
        return String.valueOf(value);
    }
}
