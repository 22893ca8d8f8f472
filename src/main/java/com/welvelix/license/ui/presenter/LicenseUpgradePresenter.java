/*
 * Drives the upgrade-to-Pro screen through the Play Billing controller. It loads a JSON product
 * list from remote config or built-in defaults and asks the controller for prices, and it launches
 * in-app or subscription purchases. It also restores earlier purchases from the Play inventory.
 * onTakeView must run first, because it creates the license config, purchase controller, billing
 * controller and handler that the other methods read. Results come back through callback objects
 * that receive this presenter. Restored purchases go through the two static handlers, which store
 * the order, start tracking and start background verification.
 */
package com.welvelix.license.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import com.welvelix.common.Logger2;
import com.welvelix.common.TaskExecutor;
import app.report.ConfigProvider;
import app.remoteconfig.condition.RemoteConfig;
import com.toolkit.common.tracker.Analytics;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import app.file.util.AppUtils;
import app.license.billing.iab.AdIdHelper;
import app.license.billing.iab.IabController;
import app.license.billing.iab.BillingErrorRelayTask;
import app.lib.license.billing.InAppFetchCallback;
import app.license.billing.iab.LicenseConfig;
import app.license.billing.iab.PurchaseController;
import app.lib.license.billing.SubsFetchCallback;
import billing.inventory.PurchaseInventory;
import billing.model.BillingPeriod;
import billing.model.BillingState;
import billing.model.License;
import billing.model.LicenseType;
import billing.model.LifetimeLicense;
import billing.model.PaymentChannel;
import billing.model.ProPlanInfo;
import billing.model.Product;
import billing.model.PurchaseSource;
import billing.model.PurchaseStatus;
import app.lib.license.ui.callback.DelayedError;
import app.lib.license.ui.callback.DelayedInventory;
import app.lib.license.ui.callback.InAppPurchaseCallback;
import app.lib.license.ui.callback.InAppPurchaseListener;
import app.lib.license.ui.callback.InventoryCallback;
import app.lib.license.ui.callback.PriceErrorCallback;
import app.lib.license.ui.callback.PriceQueryCallback;
import app.lib.license.ui.callback.SubsPurchaseCallback;
import app.lib.license.ui.callback.SubsPurchaseListener;
import app.lib.license.ui.callback.SubsPurchaseRequestListener;
import app.lib.license.ui.contract.UpgradeContract;
import app.lib.license.ui.contract.UpgradeView;
import app.config.AppConstants;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LicenseUpgradePresenter extends BasePresenter<UpgradeView> implements UpgradeContract {
    public static final Logger2 log = new Logger2("LicenseUpgradePresenter");
    
    /**
     * Billing client wrapper created in onTakeView; its state, pendingSkus and
     * pendingPriceCallback are read and written directly by queryProductPrices and dispose.
     */
    public IabController iabHelper;
    public LicenseConfig licenseManager;
    public PurchaseController iabManager;
    /**
     * Handler built in onTakeView on the calling thread's Looper; restorePurchase uses it to post
     * results after a minimum delay.
     */
    public Handler handler;
    
    @Override
    public void onDropView() {

    }

    @Override
    public void onStart() {

    }

    /**
     * Reports every activity result as handled without looking at the request code or data.
     */
    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return true;
    }

    @Override
    public void onTakeView(UpgradeView view) {
        licenseManager = LicenseConfig.getInstance(view.getContext());
        iabManager = PurchaseController.getInstance(view.getContext());
        // The license key is passed only when ConfigProvider is initialized; otherwise the
        // controller receives null.
        String licenseRsaKey = ConfigProvider.isInitialized() ? AppConstants.licenseRsaKey : null;
        iabHelper = new IabController(view.getContext(), licenseRsaKey, ConfigProvider.getApiKey());
        // Setup runs asynchronously, which is why queryProductPrices may find the controller still
        // in Inited or SettingUp and park its query.
        iabHelper.setup();
        handler = new Handler();
    }

    /**
     * A plan whose type is ProSubs goes to the subscription flow; every other plan type is bought
     * as a one-time in-app product.
     */
    public void startPurchase(ProPlanInfo proPlanInfo, @NonNull String where) {
        UpgradeView view = this.view;
        if (view == null) {
            return;
        }

        if (proPlanInfo.type == ProPlanInfo.ProPlan.ProSubs) {
            startSubsPurchase(proPlanInfo, where);

        } else {
            startInAppPurchase(proPlanInfo, where);
        }
    }

    private void startInAppPurchase(ProPlanInfo proPlanInfo, @NonNull String where) {
        UpgradeView view = this.view;
        if (view == null) {
            return;
        }

        // A license that is already a Pro type ends the flow with only a UI refresh, so a second
        // charge is never started from here.
        License license = licenseManager.getLicense();
        if (license != null && LicenseType.isProType(license.getType())) {
            log.i("License has already been Pro, skip the purchase action and refresh ui");
            view.refreshUi();
            return;
        }

        String productId = proPlanInfo.name;
        log.i("Play pay for the iabProduct: " + productId);

        HashMap<String, Object> payStartParams = new HashMap<>();
        payStartParams.put("where", "from_upgrade_pro");
        Analytics.getInstance().logEvent("iab_inapp_pay_start", payStartParams);

        IabController controller = iabHelper;
        // The view must be an Activity, because the billing flow is launched from it; any other
        // view type fails this cast.
        Activity activity = (Activity) view;
        ProPlanInfo.PlaySkuInfo skuInfo = proPlanInfo.playSkuInfo;
        InAppPurchaseListener listener = new InAppPurchaseListener(this, where, proPlanInfo);
        // A purchase needs a non-empty advertising id. When there is none yet, the id is fetched
        // first and the fetch callback carries the same activity, SKU, source and listener, so the
        // purchase continues after the fetch.
        String adId = controller.adId;
        if (adId != null && !adId.isEmpty()) {
            controller.purchaseInApp(activity, skuInfo, where, listener);
        } else {
            // The id is not ready yet, fetch it before purchasing
            AdIdHelper.getInstance().fetchAdId(controller.context, new InAppFetchCallback(controller, activity, skuInfo, where, listener));
        }
    }

    private void startSubsPurchase(ProPlanInfo proPlanInfo, @NonNull String where) {
        UpgradeView view = this.view;
        if (view == null) {
            return;
        }

        License license = licenseManager.getLicense();
        if (license != null && LicenseType.isProType(license.getType())) {
            log.i("License has already been Pro, skip the purchase action and refresh ui");
            view.refreshUi();
            return;
        }

        String productId = proPlanInfo.name;
        log.i("Play pay for the iabSubProduct: " + productId);

        // Subscriptions log two start events, the subscription-specific one and begin_checkout,
        // both tagged with the same source value.
        HashMap<String, Object> payStartParams = new HashMap<>();
        payStartParams.put("where", "from_upgrade_sub");
        Analytics.getInstance().logEvent("iab_sub_pay_start", payStartParams);
        HashMap<String, Object> checkoutParams = new HashMap<>();
        checkoutParams.put("where", "from_upgrade_sub");
        Analytics.getInstance().logEvent("begin_checkout", checkoutParams);

        IabController controller = iabHelper;
        Activity activity = (Activity) view;
        ProPlanInfo.PlaySkuInfo skuInfo = proPlanInfo.playSkuInfo;
        // Holds this presenter, the caller's source tag and the plan, so the purchase result can
        // be routed back here.
        SubsPurchaseListener listener = new SubsPurchaseListener(this, where, proPlanInfo);
        String adId = controller.adId;
        if (adId != null && !adId.isEmpty()) {
            controller.purchaseSubs(activity, skuInfo, where, listener);
        } else {
            // The id is not ready yet, fetch it before purchasing
            AdIdHelper.getInstance().fetchAdId(controller.context, new SubsFetchCallback(controller, activity, skuInfo, where, listener));
        }
    }


    /**
     * 查询与价格相关的信息
     *
     * @param productsGroup 查询配置时，决定使用哪个产品组的配置。有一些是活动专用的配置，有一些是通用的配置。
     */
    @Override
    public void queryProductPrices(ProductGroup productsGroup, boolean finishQuery) {
        UpgradeView view = this.view;
        if (view == null) {
            return;
        }

        // A call with finishQuery set only closes the progress UI and queries nothing.
        if (finishQuery) {
            view.hideProgress();
            return;
        }

        view.showQueryProgress("waiting_for_purchase_iab");
        String iabProductItemsString = null;
        // When ConfigProvider is not initialized, no map is built and the string stays null when
        // it reaches the parser below.
        if (ConfigProvider.isInitialized()) {
            // Remote config per product group, with built-in defaults
            Map<ProductGroup, String> productItemsMap = new HashMap<>(2);
            RemoteConfig allConfig = RemoteConfig.getInstance();
            // Remote values are stored URL-encoded and are decoded before use; an empty or missing
            // value selects the built-in JSON for that group.
            String allItems = allConfig.getString(allConfig.createKey("app", "PlayIabProductItems"), null);
            productItemsMap.put(ProductGroup.ALL,
                    TextUtils.isEmpty(allItems)
                    ? "{\n            \"iab_product_items\": [\n                {\n                    \"iab_item_type\": \"subs\",\n                    \"product_item_id\": \"fancycleanmini.subscription_1m_01\",\n                    \"subscription_period\": \"1m\"\n                },\n                {\n                    \"iab_item_type\": \"subs\",\n                    \"product_item_id\": \"fancycleanmini.subscription_3m_01\",\n                    \"subscription_period\": \"3m\"\n                },\n                {\n                    \"iab_item_type\": \"subs\",\n                    \"product_item_id\": \"fancycleanmini.subscription_1y_02\",\n                    \"subscription_period\": \"1y\"\n                },\n                {\n                    \"iab_item_type\": \"subs\",\n                    \"product_item_id\": \"fancycleanmini.subscription_1y_03\",\n                    \"subscription_period\": \"1y\",\n                    \"support_free_trial\": true,\n                    \"free_trial_days\": 3\n                }\n            ],\n            \"recommended_iab_item_id\": \"fancycleanmini.subscription_1y_03\"\n        }"
                    : URLDecoder.decode(allItems));
            RemoteConfig promotionConfig = RemoteConfig.getInstance();
            String promotionItems = promotionConfig.getString(promotionConfig.createKey("app", "PlayIabPromotionProductItems"), null);
            productItemsMap.put(ProductGroup.PROMOTION,
                    TextUtils.isEmpty(promotionItems)
                    ? "{\n\t\"iab_product_items\": [\n\t\t{\n\t\t\t\"iab_item_type\": \"subs\",\n\t\t\t\"product_item_id\": \"fancycleanmini.subscription_1y_03\",\n\t\t\t\"subscription_period\": \"1y\",\n\t\t\t\"support_free_trial\": true,\n\t\t\t\"free_trial_days\": 3\n\t\t}\n\t],\n\t\"recommended_iab_item_id\": \"fancycleanmini.subscription_1y_03\"\n}"
                    : URLDecoder.decode(promotionItems));
            RemoteConfig christmasConfig = RemoteConfig.getInstance();
            String christmasItems = christmasConfig.getString(christmasConfig.createKey("app", "PlayIabChristmasProductItems"), null);
            productItemsMap.put(ProductGroup.CHRISTMAS,
                    TextUtils.isEmpty(christmasItems)
                    ? "{\n\t\"iab_product_items\": [\n\t\t{\n\t\t\t\"iab_item_type\": \"subs\",\n\t\t\t\"product_item_id\": \"fancycleanmini.subscription_1y_04\",\n\t\t\t\"subscription_period\": \"1y\",\n\t\t\t\"support_free_trial\": true,\n\t\t\t\"free_trial_days\": 3\n\t\t}\n\t],\n\t\"recommended_iab_item_id\": \"fancycleanmini.subscription_1y_04\"\n}"
                    : URLDecoder.decode(christmasItems));
            RemoteConfig oneOffSaleConfig = RemoteConfig.getInstance();
            String oneOffSaleItems = oneOffSaleConfig.getString(oneOffSaleConfig.createKey("app", "PlayIabOneSaleProductItems"), null);
            productItemsMap.put(ProductGroup.ONE_OFF_SALE,
                    TextUtils.isEmpty(oneOffSaleItems)
                    ? "{\n\t\"iab_product_items\": [\n\t\t{\n\t\t\t\"iab_item_type\": \"subs\",\n\t\t\t\"product_item_id\": \"fancycleanmini.subscription_1y_05\",\n\t\t\t\"subscription_period\": \"1y\",\n\t\t\t\"support_free_trial\": false,\n\t\t\t\"discount_percent\": 0.2\n\t\t}\n\t],\n\t\"recommended_iab_item_id\": \"fancycleanmini.subscription_1y_05\"\n}"
                    : URLDecoder.decode(oneOffSaleItems));
            // Only the string for the requested group is used, although the configs for all four
            // groups are read and decoded on every call.
            iabProductItemsString = productItemsMap.get(productsGroup);
        }

        // Parse the product items config
        List<Product> productList = new ArrayList<>();
        BillingState billingState;
        try {
            // Expected shape: an iab_product_items array, a recommended_iab_item_id, and optional
            // show_unit_price and unit_price_period fields; a missing required field throws
            // JSONException and leads to a null state.
            JSONObject object = new JSONObject(iabProductItemsString);
            JSONArray itemsArray = object.getJSONArray("iab_product_items");
            String recommendedItemId = object.getString("recommended_iab_item_id");
            boolean showUnitPrice = object.optBoolean("show_unit_price", false);
            // The unit-price period defaults to WEEK. It changes only when show_unit_price is true
            // and unit_price_period is "d", "m" or "y"; for example "m" gives MONTH, while "w" or
            // any other value keeps WEEK.
            BillingPeriod.PeriodUnit unitPricePeriod = BillingPeriod.PeriodUnit.WEEK;
            if (showUnitPrice) {
                String period = object.optString("unit_price_period");
                switch (period) {
                    case "d":
                        unitPricePeriod = BillingPeriod.PeriodUnit.DAY;
                        break;
                    case "w":
                        break;
                    case "m":
                        unitPricePeriod = BillingPeriod.PeriodUnit.MONTH;
                        break;
                    case "y":
                        unitPricePeriod = BillingPeriod.PeriodUnit.YEAR;
                        break;
                }
            }
            int length = itemsArray.length();
            // Set to the array position of the last item whose sku matches the recommended id,
            // ignoring case, and 0 when none matches. Items that parseProduct rejects are left out
            // of productList but still count toward that position.
            int recommendedIndex = 0;
            for (int i = 0; i < length; i++) {
                Product product = PurchaseController.parseProduct(itemsArray.getJSONObject(i));
                if (product != null) {
                    productList.add(product);
                    if (!TextUtils.isEmpty(recommendedItemId) && product.sku.equalsIgnoreCase(recommendedItemId)) {
                        recommendedIndex = i;
                    }
                }
            }
            billingState = new BillingState(productList, recommendedIndex, showUnitPrice, unitPricePeriod);
        } catch (JSONException e) {
            PurchaseController.logger.error(null, e);
            billingState = null;
        }

        // Both the parse failure and the empty list report through this one error callback and
        // then stop before any billing query.
        PriceErrorCallback priceErrorCallback = new PriceErrorCallback(this);
        if (billingState == null) {
            priceErrorCallback.onError(new IllegalStateException("iabItemInfoListSummary should not be null"));
            return;
        }

        List<Product> productItemSkus = billingState.skus;
        if (productItemSkus == null || productItemSkus.isEmpty()) {
            priceErrorCallback.onError(new IllegalStateException("iab product info list should not be empty"));
            return;
        }

        // Keyed by sku in config order, so the price callback can match returned prices to
        // products; a duplicate sku keeps its first position but holds the later product.
        Map<String, Product> tempProductItemMap = new LinkedHashMap<>();
        for (Product item : productItemSkus) {
            tempProductItemMap.put(item.sku, item);
        }

        IabController controller = iabHelper;
        PriceQueryCallback priceQueryCallback = new PriceQueryCallback(this, priceErrorCallback, tempProductItemMap, billingState);
        // SetupFailed or Disposed posts the error relay to the main handler. Inited or SettingUp
        // parks the SKUs and callback on the controller until setup finishes. SetupSucceeded
        // queries at once. Any other state makes no query and stores nothing.
        if (controller.state != IabController.ClientState.SetupFailed && controller.state != IabController.ClientState.Disposed) {
            if (controller.state != IabController.ClientState.Inited && controller.state != IabController.ClientState.SettingUp) {
                if (controller.state == IabController.ClientState.SetupSucceeded) {
                    controller.queryPriceMultiple(productItemSkus, priceQueryCallback);
                }
            } else {
                // Query later, once the setup has finished
                IabController.log.i("IabHelper is not setup, do query Multiple Iab Products after setup complete");
                // Both pending fields are overwritten, so only the latest query waits; an earlier
                // one parked the same way is replaced.
                controller.pendingSkus = productItemSkus;
                controller.pendingPriceCallback = priceQueryCallback;
            }
        } else {
            IabController.log.e("queryPrice failed, mIabClientState: " + controller.state, null);
            controller.mainHandler.post(new BillingErrorRelayTask(priceQueryCallback));
        }
    }

    @Override
    public void restorePurchase(boolean showProgressUi) {
        UpgradeView view = this.view;
        if (view == null) {
            return;
        }

        // With no network, the inventory query is never started and only the network error is
        // shown.
        if (!AppUtils.isNetworkAvailable(view.getContext())) {
            view.showNetworkError();
            return;
        }

        if (showProgressUi) {
            Analytics.getInstance().logEvent("click_restore_pro_button", null);
            view.showRestoreProgress("waiting_for_restore_pro");
        }

        // The start time is kept so both the success and failure paths can hold the progress UI
        // for at least 2000 ms.
        final long startTime = SystemClock.elapsedRealtime();
        iabHelper.queryInventory(new IabController.ErrorCallback() {

            @Override
            public void onSuccess(PurchaseInventory inventory) {
                // The view may have been dropped while the query ran; with no view, the result is
                // discarded.
                if (LicenseUpgradePresenter.this.view == null) {
                    return;
                }

                if (showProgressUi) {
                    // Keep the progress UI visible for at least 2 seconds
                    long costTime = SystemClock.elapsedRealtime() - startTime;
                    // For example, a query that took 500 ms posts its result after 1500 ms, and
                    // one that took 2500 ms gives a negative remainder that is clamped to 0.
                    long remainTime = 2000L - costTime;
                    handler.postDelayed(new DelayedInventory(LicenseUpgradePresenter.this, inventory, showProgressUi), remainTime < 0 ? 0 : remainTime);
                } else {
                    // Without the progress UI the inventory is handled here. In-app purchases take
                    // precedence over subscriptions, and only the first purchase in each list is
                    // checked.
                    if (inventory == null) {
                        log.i("failed to get user inventory");
                        return;
                    }

                    List<Purchase> inAppPurchases = inventory.inAppPurchases;
                    if (inAppPurchases != null && inAppPurchases.size() > 0) {
                        log.i("==> go to handleIabProInAppPurchaseInfo");
                        handleIabProInAppPurchaseInfo(LicenseUpgradePresenter.this, inAppPurchases.get(0));
                        return;
                    } else {

                        // Subscriptions are checked only when there are no in-app purchases.
                        List<Purchase> subsPurchases = inventory.subsPurchases;
                        if (subsPurchases != null && subsPurchases.size() > 0) {
                            log.i("==> go to SubsPurchases check handleIabProSubPurchaseInfo");
                            handleIabProSubPurchaseInfo(LicenseUpgradePresenter.this, subsPurchases.get(0));
                            return;
                        }
                    }

                }
            }

            @Override
            public void onFailure(IabController.ErrorType errorType) {
                // A failure is shown only when the progress UI was requested; a silent restore
                // just logs it.
                log.i("failed to get user inventory");
                if (showProgressUi) {
                    long costTime = SystemClock.elapsedRealtime() - startTime;
                    long remainTime = 2000L - costTime;
                    handler.postDelayed(new DelayedError(LicenseUpgradePresenter.this, errorType), remainTime < 0 ? 0 : remainTime);
                }
            }

        });
    }

    @Override
    public void startIabPurchase(ProPlanInfo iabSubProduct, @NonNull String where) {
        UpgradeView view = this.view;
        if (view == null) {
            return;
        }

        if (!AppUtils.isNetworkAvailable(view.getContext())) {
            view.showNetworkError();
            return;
        }

        // The click is logged before the null-plan check, so it is recorded even when no purchase
        // follows.
        Analytics.getInstance().logEvent("click_upgrade_button", Analytics.Params.of("start_purchase_iab_pro"));

        if(iabSubProduct == null) {
            return;
        }

        UpgradeView upgradeView = this.view;
        if (upgradeView == null) {
            return;
        }

        upgradeView.showPurchaseProgress("waiting_for_purchase_iab");
        final long startTime = SystemClock.elapsedRealtime();
        // The purchase is not launched here. The callback gets the inventory, start time, plan and
        // source, and decides how to continue once the query returns.
        iabHelper.queryInventory(new InventoryCallback(this, startTime, iabSubProduct, where));
    }


    @Override
    public void dispose() {
        try {
            IabController controller = iabHelper;
            BillingClient billingClient = controller.billingClient;
            // The connection is ended only when the client is ready. The state is set to Disposed
            // either way, so a later price query posts an error instead of querying.
            if (billingClient != null && billingClient.isReady()) {
                controller.billingClient.endConnection();
                controller.billingClient = null;
            }
            controller.state = IabController.ClientState.Disposed;
            controller.listener = null;
        } catch (Exception e) {
            // Any exception while tearing down is logged and swallowed, so dispose never throws.
            log.e(null, e);
        }
    }

    public static void handleIabProInAppPurchaseInfo(LicenseUpgradePresenter presenter, Purchase purchase) {
        final String orderId = purchase.getOrderId();
        final String iabProductId = ConfigProvider.getProductId(purchase);
        final String purchaseToken = purchase.getPurchaseToken();

        // A purchase lacking an order id, product id or token is ignored entirely, and nothing is
        // stored or tracked.
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(iabProductId) || TextUtils.isEmpty(purchaseToken)) {
            return;
        }

        // Store the order as unfinished order
        presenter.iabManager.profile.setString(presenter.iabManager.context, "backup_pro_inapp_iab_order_info", iabProductId + "|" + purchaseToken);
        // The backup above stores "productId|token". This JSON adds the order id under the same
        // profile that the subscription handler also writes its order info to.
        JSONObject orderInfo = new JSONObject();
        try {
            orderInfo.put("order_id", orderId);
            orderInfo.put("iab_product_item_id", iabProductId);
            orderInfo.put("payment_id", purchaseToken);
            presenter.iabManager.profile.setString(presenter.iabManager.context, "pro_inapp_order_info", orderInfo.toString());
        } catch (JSONException e) {
            PurchaseController.logger.error(null, e);
        }

        // The tracked flag is cleared before the asynchronous tracking call starts.
        presenter.iabManager.setUserPurchaseTracked(false);
        presenter.iabManager.trackPurchaseAsync(PaymentChannel.PlayInapp, orderId, purchaseToken, null, null);

        // The IAB purchase has been confirmed, switch to the Pro License
        License license = new LifetimeLicense();
        // The lifetime Pro license is saved at once, before the background query below checks the
        // order.
        license.source = PurchaseSource.PLAY_PRO_IAB;
        license.status = PurchaseStatus.OK;
        presenter.licenseManager.saveLicense(license);

        // Query detailed order information again to verify the order.
        TaskExecutor.execute(new PurchaseController.QueryInAppTask(presenter.iabManager.context, purchase.getPackageName(), iabProductId, purchase.getPurchaseToken(), new InAppPurchaseCallback(presenter)));
    }

    public static void handleIabProSubPurchaseInfo(LicenseUpgradePresenter presenter, Purchase purchaseInfo) {
        log.i("====> handleIabProSubPurchaseInfo " + purchaseInfo.getOriginalJson());
        final String orderId = purchaseInfo.getOrderId();
        final String iabProductId = ConfigProvider.getProductId(purchaseInfo);
        final String purchaseToken = purchaseInfo.getPurchaseToken();

        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(iabProductId) || TextUtils.isEmpty(purchaseToken)) {
            return;
        }

        // Unlike the in-app handler, this one needs a live view, because it shows progress while
        // the subscription is checked; with no view, nothing is stored.
        UpgradeView upgradeView = presenter.view;
        if (upgradeView == null) {
            return;
        }

        upgradeView.showProgress("querying_iab_sub_item");
        // Store the order as unfinished order
        presenter.iabManager.profile.setString(presenter.iabManager.context, "backup_pro_subs_order_info", iabProductId + "|" + purchaseToken);
        JSONObject orderInfo = new JSONObject();
        try {
            orderInfo.put("order_id", orderId);
            orderInfo.put("iab_product_item_id", iabProductId);
            orderInfo.put("payment_id", purchaseToken);
            // Written under the same key as the in-app handler, so the latest handled purchase
            // replaces any earlier order info there.
            presenter.iabManager.profile.setString(presenter.iabManager.context, "pro_inapp_order_info", orderInfo.toString());
        } catch (JSONException e) {
            PurchaseController.logger.error(null, e);
        }

        presenter.iabManager.setUserPurchaseTracked(false);
        // Subscription tracking passes a SubsPurchaseCallback, whereas in-app tracking passes
        // null.
        presenter.iabManager.trackPurchaseAsync(PaymentChannel.PlaySubs, orderId, purchaseToken, null, new SubsPurchaseCallback(presenter));

        SubsPurchaseRequestListener requestListener = new SubsPurchaseRequestListener(presenter, upgradeView);
        PurchaseController.QuerySubscriptionTask queryTask = new PurchaseController.QuerySubscriptionTask(presenter.iabManager.context, purchaseInfo.getPackageName(), iabProductId, purchaseInfo.getPurchaseToken());
        // The listener is attached before the task is queued so the subscription query result can
        // reach this presenter and view. No license is saved in this handler.
        queryTask.listener = requestListener;
        TaskExecutor.execute(queryTask);
    }

    /**
     * queryProductPrices maps ALL, PROMOTION, CHRISTMAS and ONE_OFF_SALE to a product config;
     * SPRING_FESTIVAL has no entry in that map.
     */
    public enum ProductGroup {
        ALL,
        PROMOTION,
        CHRISTMAS,
        SPRING_FESTIVAL,
        ONE_OFF_SALE
    }

    public interface UpgradeListener {

    }
}
