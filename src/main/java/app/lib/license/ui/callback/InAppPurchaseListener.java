package app.lib.license.ui.callback;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;
import com.toolkit.common.tracker.Analytics;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import java.util.HashMap;

import app.lib.license.ui.contract.UpgradeView;
import app.license.billing.iab.IabController;
import billing.model.ProPlanInfo;

/**
 * The end of a Play purchase of a lifetime plan.
 */
public class InAppPurchaseListener implements IabController.PurchaseCallback {
    public final LicenseUpgradePresenter presenter;
    public final String where;
    public final ProPlanInfo proPlanInfo;

    public InAppPurchaseListener(LicenseUpgradePresenter presenter, String where, ProPlanInfo proPlanInfo) {
        this.presenter = presenter;
        this.where = where;
        this.proPlanInfo = proPlanInfo;
    }

    @Override
    public void onPurchaseSucceeded(@NonNull Purchase purchase) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("where", where);
        Analytics.getInstance().logEvent("iab_inapp_pay_result_success", params);
        LicenseUpgradePresenter.handleIabProInAppPurchaseInfo(presenter, purchase);
        UpgradeView view = presenter.view;
        if (view != null) {
            view.showLicenseUpgraded();
        }
    }

    @Override
    public void onPurchaseFailed(IabController.ErrorType errorType, String message) {
        LicenseUpgradePresenter.log.error("Purchase of " + proPlanInfo.name + " failed: " + errorType + ", " + message, null);
        HashMap<String, Object> params = new HashMap<>();
        params.put("where", where);
        params.put("reason", String.valueOf(errorType));
        Analytics.getInstance().logEvent("iab_inapp_pay_result_failed", params);
        UpgradeView view = presenter.view;
        if (view != null && errorType != IabController.ErrorType.UserCancelled) {
            view.showPaymentFailed();
        }
    }
}
