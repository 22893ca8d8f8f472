package app.cleaner.main.devicestatus.helper;

import android.hardware.Sensor;

import java.util.List;

public class SensorInfoHelper {
    public static boolean hasSensor(List<Sensor> sensors, int type) {
        if (sensors == null) {
            return false;
        }
        for (Sensor sensor : sensors) {
            if (sensor.getType() == type) {
                return true;
            }
        }
        return false;
    }
}
