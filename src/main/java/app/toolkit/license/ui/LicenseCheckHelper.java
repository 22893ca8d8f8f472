package app.toolkit.license.ui;

import android.app.Activity;
import android.widget.Toast;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.license.billing.iab.LicenseConfig;
import app.license.billing.iab.PurchaseController;
import billing.model.LicenseType;
import billing.task.BillingManager;
import billing.task.ProCheckTask;

/**
 * The main screen's licence checks: runs the pending checks against Google Play and tells the user
 * when the Premium licence has ended.
 */
public class LicenseCheckHelper {
    public final Activity context;
    public PurchaseController iabController;

    public LicenseCheckHelper(Activity activity) {
        this.context = activity;
    }

    public void checkLicenseStatus(int pendingCheckCount) {
        PurchaseController.LOG.debug("==> checkLicenseStatus, pending checks: " + pendingCheckCount);
        new Thread(new ProCheckTask(new BillingManager(context))).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLicenseChanged(LicenseConfig.LicenseChangedEvent event) {
        if (LicenseType.isProType(event.oldType) && !LicenseType.isProType(event.newType) && !context.isFinishing()) {
            Toast.makeText(context, R.string.toast_license_downgraded, Toast.LENGTH_LONG).show();
        }
    }
}
