package app.common.lib.guide;

import android.content.Context;

import app.cleaner.main.guide.CysaRelNavigator;
import app.main.core.lib.tools.app.holder.AppHolder;

/**
 * Holds the app facts the permission guides show.
 */
public class GuideManager {
    public static volatile GuideManager instance;

    public GuideInfo guideInfo;

    public static GuideManager getInstance() {
        if (instance == null) {
            synchronized (GuideManager.class) {
                if (instance == null) {
                    instance = new GuideManager();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Context context) {
        if (guideInfo == null) {
            guideInfo = new CysaRelNavigator.AppInfo(context.getApplicationContext());
        }
    }

    public GuideInfo getGuideInfo() {
        if (guideInfo == null && AppHolder.context != null) {
            init(AppHolder.context);
        }
        return guideInfo;
    }
}
