package core.common.base.appupdate;

import android.app.Activity;

import com.welvelix.common.appupdate.UpdateController;
import com.welvelix.common.ui.MarketHost;

/**
 * When Play has no in-app update to offer, the update is taken from the store page instead.
 */
public class InAppUpdateCallback {
    public final UpdateController controller;
    public final Activity activity;

    public InAppUpdateCallback(UpdateController controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    public void onUpdateNotAvailable() {
        UpdateController.LOG.debug("No in-app update offered, open the store page");
        if (!activity.isFinishing()) {
            MarketHost.openMarketOrStore(activity, activity.getPackageName(), null, null, null, true);
        }
    }
}
