package app.cleaner.main.devicestatus.helper;

import com.welvelix.common.Logger;

public class DeviceInfoHelper {
    public static final Logger LOG = new Logger("DeviceInfoHelper");
}
