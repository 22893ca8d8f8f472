package lib.boost.core.applock.business;

import android.annotation.SuppressLint;
import android.content.Context;

import com.welvelix.common.Logger2;

/**
 * Holds what the app lock needs to ask about the device's cameras.
 */
public class CameraSupportHelper {
    public static final Logger2 gDebug = Logger2.forClass(CameraSupportHelper.class);

    @SuppressLint("StaticFieldLeak")
    public static volatile CameraSupportHelper instance;

    public final Context appContext;

    public CameraSupportHelper(Context context) {
        appContext = context.getApplicationContext();
    }

    public static CameraSupportHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (CameraSupportHelper.class) {
                if (instance == null) {
                    instance = new CameraSupportHelper(context);
                }
            }
        }
        return instance;
    }
}
