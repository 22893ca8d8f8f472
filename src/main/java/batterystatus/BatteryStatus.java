package batterystatus;

/**
 * One reading of the battery: voltage in mV, current in mA, temperature in the chosen unit.
 */
public class BatteryStatus {
    public final int voltage;
    public final float current;
    public final float temperature;

    public BatteryStatus(int voltage, float current, float temperature) {
        this.voltage = voltage;
        this.current = current;
        this.temperature = temperature;
    }
}
