package app.lib.license.ui.callback;

import com.android.billingclient.api.Purchase;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import java.util.List;

import app.lib.license.ui.contract.UpgradeView;
import billing.inventory.PurchaseInventory;

/**
 * Ends the restore progress with what the user owns: an owned Pro purchase is taken over, else the user is told none was found.
 */
public class DelayedInventory implements Runnable {
    public final LicenseUpgradePresenter presenter;
    public final PurchaseInventory inventory;
    public final boolean showProgressUi;

    public DelayedInventory(LicenseUpgradePresenter presenter, PurchaseInventory inventory, boolean showProgressUi) {
        this.presenter = presenter;
        this.inventory = inventory;
        this.showProgressUi = showProgressUi;
    }

    @Override
    public void run() {
        UpgradeView view = presenter.view;
        if (view == null) {
            return;
        }
        view.hideProgress();
        if (inventory == null) {
            view.showBillingServiceUnavailable();
            return;
        }
        List<Purchase> inAppPurchases = inventory.inAppPurchases;
        if (inAppPurchases != null && !inAppPurchases.isEmpty()) {
            LicenseUpgradePresenter.handleIabProInAppPurchaseInfo(presenter, inAppPurchases.get(0));
            view.refreshUi();
            return;
        }
        List<Purchase> subsPurchases = inventory.subsPurchases;
        if (subsPurchases != null && !subsPurchases.isEmpty()) {
            LicenseUpgradePresenter.handleIabProSubPurchaseInfo(presenter, subsPurchases.get(0));
            return;
        }
        if (showProgressUi) {
            view.showNoProPurchasedMessage();
        }
    }
}
