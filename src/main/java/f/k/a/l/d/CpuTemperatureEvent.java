package f.k.a.l.d;

/**
 * A new CPU temperature reading, in Celsius.
 */
public class CpuTemperatureEvent {
    public final float temperature;

    public CpuTemperatureEvent(float temperature) {
        this.temperature = temperature;
    }
}
