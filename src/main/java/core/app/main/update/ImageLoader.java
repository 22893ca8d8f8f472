package core.app.main.update;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

/**
 * Makes the Play in-app update manager.
 */
public class ImageLoader {

    public static AppUpdateManager createAppUpdateManager(Context context) {
        return AppUpdateManagerFactory.create(context);
    }
}
