package app.lib.license.ui.callback;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import java.util.Map;

import app.license.billing.iab.IabController;
import billing.model.BillingState;
import billing.model.Product;

/**
 * What a price query was asked for; app.license.billing.iab.PriceResultTask turns the answer into the plans shown.
 */
public class PriceQueryCallback implements IabController.PriceCallback {
    public final LicenseUpgradePresenter purchaseController;
    public final PriceErrorCallback skuQueryCallback;
    public final Map<String, Product> usedPlanInfoMap;
    public final BillingState productConfig;

    public PriceQueryCallback(LicenseUpgradePresenter presenter, PriceErrorCallback errorCallback,
                              Map<String, Product> usedPlanInfoMap, BillingState billingState) {
        this.purchaseController = presenter;
        this.skuQueryCallback = errorCallback;
        this.usedPlanInfoMap = usedPlanInfoMap;
        this.productConfig = billingState;
    }

    @Override
    public void onQueryPricesFailed(IabController.ErrorType errorType) {
        skuQueryCallback.onError(new Exception("Failed to query the prices: " + errorType));
    }
}
