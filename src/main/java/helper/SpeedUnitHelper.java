package helper;

/**
 * Which colour the speed gauge takes for the phase under way: 0 download, 1 upload.
 */
public class SpeedUnitHelper {
    public static final int TYPE_DOWNLOAD = 1;
    public static final int TYPE_UPLOAD = 2;

    public static int getUnitType(int networkType) {
        return networkType == TYPE_UPLOAD ? 1 : 0;
    }
}
