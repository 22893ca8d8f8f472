package core.common.base.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Starts the Play update flow (immediate or flexible) once Play says an update is available.
 */
public class InAppUpdateListener implements OnSuccessListener<AppUpdateInfo> {
    public final InAppUpdateManager manager;
    public final boolean immediate;

    public InAppUpdateListener(InAppUpdateManager manager, boolean immediate) {
        this.manager = manager;
        this.immediate = immediate;
    }

    @Override
    public void onSuccess(AppUpdateInfo appUpdateInfo) {
        Activity activity = manager.activityRef == null ? null : manager.activityRef.get();
        if (activity == null || activity.isFinishing()) {
            InAppUpdateManager.logger.error("The activity is gone, skip the in-app update", null);
            return;
        }
        int updateType = immediate ? AppUpdateType.IMMEDIATE : AppUpdateType.FLEXIBLE;
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(updateType)) {
            try {
                manager.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, activity,
                        AppUpdateOptions.defaultOptions(updateType), InAppUpdateManager.REQUEST_CODE_UPDATE);
                return;
            } catch (IntentSender.SendIntentException e) {
                InAppUpdateManager.logger.error("Failed to start the in-app update", e);
            }
        }
        if (manager.callback != null) {
            manager.callback.onUpdateNotAvailable();
        }
    }
}
