package app.lib.license.ui.callback;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import app.lib.license.ui.contract.UpgradeView;
import app.license.billing.iab.IabController;
import billing.inventory.PurchaseInventory;
import billing.model.ProPlanInfo;

/**
 * Before a purchase: a Pro purchase the user already owns is taken over instead of buying again.
 */
public class InventoryCallback implements IabController.ErrorCallback {
    public final LicenseUpgradePresenter presenter;
    public final long startTime;
    public final ProPlanInfo product;
    public final String where;

    public InventoryCallback(LicenseUpgradePresenter presenter, long startTime, ProPlanInfo product, @NonNull String where) {
        this.presenter = presenter;
        this.startTime = startTime;
        this.product = product;
        this.where = where;
    }

    @Override
    public void onSuccess(final PurchaseInventory inventory) {
        presenter.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                UpgradeView view = presenter.view;
                if (view == null) {
                    return;
                }
                view.hideProgress();
                if (!inventory.inAppPurchases.isEmpty()) {
                    LicenseUpgradePresenter.handleIabProInAppPurchaseInfo(presenter, inventory.inAppPurchases.get(0));
                } else if (!inventory.subsPurchases.isEmpty()) {
                    LicenseUpgradePresenter.handleIabProSubPurchaseInfo(presenter, inventory.subsPurchases.get(0));
                } else {
                    presenter.startPurchase(product, where);
                }
            }
        }, remainingProgressTime());
    }

    @Override
    public void onFailure(IabController.ErrorType errorType) {
        presenter.handler.postDelayed(new DelayedError(presenter, errorType), remainingProgressTime());
    }

    /**
     * The progress stays at least 2 seconds so that it does not flash.
     */
    private long remainingProgressTime() {
        long remainTime = 2000L - (SystemClock.elapsedRealtime() - startTime);
        return remainTime < 0 ? 0 : remainTime;
    }
}
