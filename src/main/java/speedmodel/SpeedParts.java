package speedmodel;

/**
 * A speed split for the screen: the number text and its unit.
 */
public class SpeedParts {
    public final String value;
    public final String unit;

    public SpeedParts(String value, String unit) {
        this.value = value;
        this.unit = unit;
    }
}
