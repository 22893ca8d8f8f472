package app.lib.license.billing;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.license.billing.iab.AdIdHelper;
import app.license.billing.iab.IabController;
import billing.model.ProPlanInfo;

/**
 * Starts a lifetime purchase once the advertising id is fetched (the purchase goes on without it when it cannot be had).
 */
public class InAppFetchCallback implements AdIdHelper.AdIdCallback {
    public final IabController controller;
    public final Activity activity;
    public final ProPlanInfo.PlaySkuInfo skuInfo;
    public final String where;
    public final IabController.PurchaseCallback listener;

    public InAppFetchCallback(IabController controller, Activity activity, ProPlanInfo.PlaySkuInfo skuInfo,
                              String where, IabController.PurchaseCallback listener) {
        this.controller = controller;
        this.activity = activity;
        this.skuInfo = skuInfo;
        this.where = where;
        this.listener = listener;
    }

    @Override
    public void onSuccess(@NonNull String adId) {
        controller.adId = adId;
        controller.purchaseInApp(activity, skuInfo, where, listener);
    }

    @Override
    public void onFailure() {
        controller.purchaseInApp(activity, skuInfo, where, listener);
    }
}
