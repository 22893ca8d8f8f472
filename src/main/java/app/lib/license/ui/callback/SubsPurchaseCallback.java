package app.lib.license.ui.callback;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import app.license.billing.iab.PurchaseController;

/**
 * Answer of the purchase tracking of a subscription (see PurchaseController.trackPurchaseAsync).
 */
public class SubsPurchaseCallback implements PurchaseController.TrackPurchaseListener {
    public final LicenseUpgradePresenter presenter;

    public SubsPurchaseCallback(LicenseUpgradePresenter presenter) {
        this.presenter = presenter;
    }
}
