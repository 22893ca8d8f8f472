package app.lib.license.ui.callback;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import app.lib.license.ui.contract.UpgradeView;
import app.license.billing.iab.PurchaseController;

/**
 * Answer of the order check of a subscription (see PurchaseController.QuerySubscriptionTask).
 */
public class SubsPurchaseRequestListener implements PurchaseController.SubscriptionListener {
    public final LicenseUpgradePresenter presenter;
    public final UpgradeView view;

    public SubsPurchaseRequestListener(LicenseUpgradePresenter presenter, UpgradeView view) {
        this.presenter = presenter;
        this.view = view;
    }
}
