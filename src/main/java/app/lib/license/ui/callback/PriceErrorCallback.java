package app.lib.license.ui.callback;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import app.lib.license.ui.contract.UpgradeView;

/**
 * Ends the price loading with the error message when the product prices cannot be had.
 */
public class PriceErrorCallback {
    public final LicenseUpgradePresenter presenter;

    public PriceErrorCallback(LicenseUpgradePresenter presenter) {
        this.presenter = presenter;
    }

    public void onError(Exception e) {
        LicenseUpgradePresenter.log.error("Failed to load the product prices", e);
        UpgradeView view = presenter.view;
        if (view == null) {
            return;
        }
        view.hideProgress();
        view.showLoadPriceFailed();
    }
}
