package app.main.core.lib.tools.app.holder;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collection;
import java.util.List;

/**
 * The running application, set once when it is created, for code that has no context of its own.
 */
public class AppHolder {
    public static Application application;
    public static Context context;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isListEmpty(List<?> list) {
        return isEmpty(list);
    }

    public static void init(Application app) {
        application = app;
        context = app.getApplicationContext();
    }
}
