package app.license.billing.ui.presenter;

import java.util.List;

import app.lib.license.ui.callback.PriceErrorCallback;
import app.lib.license.ui.contract.UpgradeView;
import billing.model.BillingState;
import billing.model.ProPlanInfo;

/**
 * Shows the loaded plans with their prices.
 */
public class ShowPricesTask implements Runnable {
    public final PriceErrorCallback callback;
    public final UpgradeView view;
    public final List<ProPlanInfo> plans;
    public final BillingState billingState;

    public ShowPricesTask(PriceErrorCallback callback, UpgradeView view, List<ProPlanInfo> plans, BillingState billingState) {
        this.callback = callback;
        this.view = view;
        this.plans = plans;
        this.billingState = billingState;
    }

    @Override
    public void run() {
        if (callback.presenter.view != view) {
            return;
        }
        view.hideProgress();
        view.showIabPrices(plans, billingState);
    }
}
