package app.lib.license.ui.callback;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import app.license.billing.iab.PurchaseController;

/**
 * Answer of the order check of a lifetime purchase (see PurchaseController.QueryInAppTask).
 */
public class InAppPurchaseCallback implements PurchaseController.InAppPurchaseListener {
    public final LicenseUpgradePresenter presenter;

    public InAppPurchaseCallback(LicenseUpgradePresenter presenter) {
        this.presenter = presenter;
    }
}
