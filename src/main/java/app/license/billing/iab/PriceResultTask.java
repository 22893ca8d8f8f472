/*
 * Turns the price map built by SkuDetailsHandler into plan entries for the upgrade screen, then
 * decides whether to restore purchases. The listener must be a PriceQueryCallback, whose
 * usedPlanInfoMap supplies product configs keyed by product ID. Each config is matched to its Play
 * price, turned into a ProPlanInfo and passed to ShowPricesTask on the presenter's handler. A
 * restore follows unless the license is a pro type or a saved in-app order parses.
 */
package app.license.billing.iab;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import billing.model.BillingPeriod;
import billing.model.BillingState;
import billing.model.InAppProduct;
import billing.model.License;
import billing.model.LicenseType;
import billing.model.Product;
import billing.model.ProPlanInfo;
import billing.model.SkuInfo;
import billing.model.SubsProduct;
import app.lib.license.ui.callback.PriceErrorCallback;
import app.lib.license.ui.callback.PriceQueryCallback;
import app.lib.license.ui.contract.UpgradeView;
import app.license.billing.ui.presenter.ShowPricesTask;
import com.welvelix.common.CrashReporter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class PriceResultTask implements Runnable {
    public final IabController.PriceCallback listener;
    public final Map priceMap;

    public PriceResultTask(IabController.PriceCallback listener, Map priceMap) {
        this.listener = listener;
        this.priceMap = priceMap;
    }

    @Override
    public final void run() {
        IabController.PriceCallback listener = this.listener; Map priceMap = this.priceMap;

        // Any other PriceCallback implementation fails here with ClassCastException.
        PriceQueryCallback self = (PriceQueryCallback) listener;
        LicenseUpgradePresenter.log.debug("=== onQueryPricesFinished ");
        // A null or empty map goes to the presenter's error callback and stops here, so no prices
        // are shown and no restore runs.
        if (priceMap == null || priceMap.size() == 0) {
            PriceErrorCallback presenter = self.skuQueryCallback;
            presenter.onError(new Exception("Empty sku Price Info"));
            return;
        }
        ArrayList proInfoList = new ArrayList();
        // Loops over the configured plans rather than the price map, so Play SKUs without a
        // configured plan are ignored.
        Iterator planIterator = self.usedPlanInfoMap.entrySet().iterator();
        while (planIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) planIterator.next();
            String productId = (String) entry.getKey();
            Product productDetailInfo = (Product) entry.getValue();
            ProPlanInfo.PlaySkuInfo skuDetailswrap = ((ProPlanInfo.PlaySkuInfo) priceMap.get(productId));

            // A configured product that Play did not price is logged, reported to CrashReporter
            // with every returned key, then skipped. For example, plans a and b with only a priced
            // give one entry and a report naming b with responseId "a,".
            if (skuDetailswrap == null) {
                LicenseUpgradePresenter.log.error("Get null priceInfo from iabProductId: " + productId, null);
                StringBuilder responseId = new StringBuilder();
                Iterator keyIterator = priceMap.keySet().iterator();
                while (keyIterator.hasNext()) {
                    Object responseKey = keyIterator.next();
                    responseId.append(((String) responseKey)).append(",");
                }

                IllegalStateException exception = new IllegalStateException("Get null priceInfo from iabProductId: " + productId + ", responseId: " + responseId);
                CrashReporter.getInstance().recordException(exception);
                continue;
            }

            ProPlanInfo target = null;
            // Subscriptions take their billing period from the config, plus a trial length only
            // when a free trial is supported. In-app products get a lifetime period with count 0.
            if ((productDetailInfo instanceof SubsProduct)) {
                target = new ProPlanInfo(ProPlanInfo.ProPlan.ProSubs, productId, skuDetailswrap);
                target.period = ((SubsProduct) productDetailInfo).billingPeriod;
                if (((SubsProduct) productDetailInfo).supportFreeTrial) {
                    target.supportsFreeTrial = true;
                    target.freeTrialDays = ((SubsProduct) productDetailInfo).trialDays;
                }
            }
            else if ((productDetailInfo instanceof InAppProduct)) {
                target = new ProPlanInfo(ProPlanInfo.ProPlan.ProInApp, productId, skuDetailswrap);
                target.period = new BillingPeriod(BillingPeriod.PeriodUnit.LIFETIME, 0);
            }

            if (target != null) {
                double productPrice = productDetailInfo.price;
                // Only a configured price above 0.001 is copied into discountPercent, so a price
                // of 0 leaves that field at its default.
                if (productPrice > 0.001) {
                    target.discountPercent = productPrice;
                }
            }

            proInfoList.add(target);
        }

        PriceErrorCallback presenter = self.skuQueryCallback;
        BillingState product = self.productConfig;
        LicenseUpgradePresenter.log.debug("=== loadPlayIabProductSku, onQueryIabProductSkuFinished");
        LicenseUpgradePresenter upgradePresenter = presenter.presenter;
        UpgradeView view = upgradePresenter.view;
        // Prices are posted only while a view is attached; the restore check below runs either
        // way.
        if (view != null) {
            upgradePresenter.handler.post(new ShowPricesTask(presenter, view, proInfoList, product));
        }

        // Restore purchases unless the license is pro or an in-app order is already saved
        License license = self.purchaseController.licenseManager.getLicense();
        // A null license goes straight to restore; a pro license returns without one.
        if (license != null) {
            if (LicenseType.isProType(license.getType())) {
                return;
            }

            PurchaseController iabManager = self.purchaseController.iabManager;
            // The saved order is JSON that must have order_id, iab_product_item_id and payment_id.
            // A missing key or malformed JSON is logged and treated as no saved order, so the
            // restore still runs.
            String orderInfoJson = iabManager.profile.getString(iabManager.context, "pro_inapp_order_info", null);
            SkuInfo skuInfo = null;
            if (orderInfoJson != null) {
                try {
                    JSONObject object = new JSONObject(orderInfoJson);
                    String orderId = object.getString("order_id");
                    String iabProductItemId = object.getString("iab_product_item_id");
                    String paymentId = object.getString("payment_id");
                    skuInfo = new SkuInfo();
                    skuInfo.iabProductItemId = iabProductItemId;
                    skuInfo.orderId = orderId;
                    skuInfo.paymentId = paymentId;
                } catch (JSONException e) {
                    PurchaseController.logger.error(null, e);
                }
            }
            if (skuInfo != null) {
                return;
            }
        }
        // Reached for a null license, or for a non-pro license with no readable saved order.
        self.purchaseController.restorePurchase(false);
    }
}
