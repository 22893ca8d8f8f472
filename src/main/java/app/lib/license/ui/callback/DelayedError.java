package app.lib.license.ui.callback;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import app.lib.license.ui.contract.UpgradeView;
import app.license.billing.iab.IabController;

/**
 * Ends the restore progress when the owned purchases cannot be read.
 */
public class DelayedError implements Runnable {
    public final LicenseUpgradePresenter presenter;
    public final IabController.ErrorType errorType;

    public DelayedError(LicenseUpgradePresenter presenter, IabController.ErrorType errorType) {
        this.presenter = presenter;
        this.errorType = errorType;
    }

    @Override
    public void run() {
        UpgradeView view = presenter.view;
        if (view == null) {
            return;
        }
        view.hideProgress();
        LicenseUpgradePresenter.log.error("Failed to restore the purchase: " + errorType, null);
        view.showBillingServiceUnavailable();
    }
}
