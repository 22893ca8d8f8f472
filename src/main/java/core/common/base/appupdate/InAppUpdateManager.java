package core.common.base.appupdate;

import android.app.Activity;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.welvelix.common.Logger;

import java.lang.ref.WeakReference;

/**
 * The running Play in-app update: the screen it was started from and where to go when Play offers none.
 */
public class InAppUpdateManager {
    public static final Logger logger = new Logger("InAppUpdateManager");
    public static final int REQUEST_CODE_UPDATE = 1001;
    public static volatile InAppUpdateManager instance;

    public WeakReference<Activity> activityRef;
    public InAppUpdateCallback callback;
    public AppUpdateManager appUpdateManager;
}
