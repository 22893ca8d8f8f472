package app.license.billing.iab;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.welvelix.common.Logger2;

import java.util.ArrayList;
import java.util.List;

import billing.inventory.PurchaseInventory;
import billing.model.Product;
import billing.model.ProPlanInfo;
import billing.model.ProductType;

/**
 * Talks to Google Play Billing: connects, loads product prices, reads what the user owns and runs
 * the purchase flow, answering on the main thread.
 */
public class IabController implements PurchasesUpdatedListener {
    public static final Object LOCK = new Object();
    public static final Logger2 LOG = new Logger2("IabController");
    public static final Logger2 log = LOG;

    /**
     * The purchase controller the main screen checks the licence with.
     */
    public static PurchaseController instance;

    public enum ClientState {
        Inited,
        SettingUp,
        SetupSucceeded,
        SetupFailed,
        Disposed
    }

    public enum ErrorType {
        Misc,
        ServiceUnavailable,
        BillingUnavailable,
        UserCancelled
    }

    public interface PriceCallback {
        void onQueryPricesFailed(ErrorType errorType);
    }

    public interface ErrorCallback {
        void onSuccess(PurchaseInventory inventory);

        void onFailure(ErrorType errorType);
    }

    public interface PurchaseCallback {
        default void onPurchaseSucceeded(@NonNull Purchase purchase) {
        }

        default void onPurchaseFailed(ErrorType errorType, String message) {
        }
    }

    public final Context context;
    public final String publicKey;
    public final String apiKey;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Handler mainHandler = handler;
    public BillingClient billingClient;
    public volatile ClientState state = ClientState.Inited;
    public String adId;
    public List<Product> pendingSkus;
    public PriceCallback pendingPriceCallback;
    public ErrorCallback pendingInventoryCallback;
    public PurchaseCallback listener;

    public IabController(Context context, String publicKey, String apiKey) {
        this.context = context.getApplicationContext();
        this.publicKey = publicKey;
        this.apiKey = apiKey;
    }

    public void connect() {
        setup();
    }

    public void setup() {
        if (state != ClientState.Inited) {
            return;
        }
        state = ClientState.SettingUp;
        AdIdHelper.getInstance().fetchAdId(context, new AdIdHelper.AdIdCallback() {
            @Override
            public void onSuccess(@NonNull String id) {
                adId = id;
            }

            @Override
            public void onFailure() {
                LOG.warn("Failed to get the advertising id", null);
            }
        });
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (state == ClientState.Disposed) {
                    return;
                }
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    LOG.debug("Billing setup succeeded");
                    state = ClientState.SetupSucceeded;
                    if (pendingSkus != null && pendingPriceCallback != null) {
                        queryPriceMultiple(pendingSkus, pendingPriceCallback);
                    }
                    if (pendingInventoryCallback != null) {
                        queryInventory(pendingInventoryCallback);
                    }
                } else {
                    LOG.error("Billing setup failed: " + billingResult.getResponseCode(), null);
                    state = ClientState.SetupFailed;
                    if (pendingPriceCallback != null) {
                        handler.post(new SetupErrorRetryTask(pendingPriceCallback));
                    }
                    if (pendingInventoryCallback != null) {
                        handler.post(new BillingUnavailableTask(pendingInventoryCallback));
                    }
                }
                pendingSkus = null;
                pendingPriceCallback = null;
                pendingInventoryCallback = null;
            }

            @Override
            public void onBillingServiceDisconnected() {
                LOG.warn("Billing service disconnected", null);
                state = ClientState.SetupFailed;
            }
        });
    }

    public void queryPriceMultiple(List<Product> products, PriceCallback callback) {
        List<String> inAppSkus = new ArrayList<>();
        List<String> subsSkus = new ArrayList<>();
        for (Product product : products) {
            if (product.getType() == ProductType.SUBS) {
                subsSkus.add(product.sku);
            } else {
                inAppSkus.add(product.sku);
            }
        }
        List<SkuDetailsParams> queries = new ArrayList<>();
        if (!inAppSkus.isEmpty()) {
            queries.add(SkuDetailsParams.newBuilder().setSkusList(inAppSkus).setType(BillingClient.SkuType.INAPP).build());
        }
        if (!subsSkus.isEmpty()) {
            queries.add(SkuDetailsParams.newBuilder().setSkusList(subsSkus).setType(BillingClient.SkuType.SUBS).build());
        }
        if (queries.isEmpty()) {
            handler.post(new BillingErrorRelayTask(callback));
            return;
        }
        SkuDetailsParams first = queries.remove(0);
        querySkuDetails(first, queries, new ArrayList(), callback);
    }

    public void querySkuDetails(SkuDetailsParams params, List remaining, List result, PriceCallback callback) {
        billingClient.querySkuDetailsAsync(params, new SkuDetailsHandler(this, callback, result, remaining));
    }

    public void queryInventory(final ErrorCallback callback) {
        if (state == ClientState.Inited || state == ClientState.SettingUp) {
            pendingInventoryCallback = callback;
            setup();
            return;
        }
        if (state != ClientState.SetupSucceeded) {
            handler.post(new BillingUnavailableRelayTask(callback));
            return;
        }
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult inAppResult, final List<Purchase> inAppPurchases) {
                if (inAppResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    callback.onFailure(ErrorType.ServiceUnavailable);
                    return;
                }
                billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult subsResult, List<Purchase> subsPurchases) {
                        if (subsResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            callback.onFailure(ErrorType.ServiceUnavailable);
                            return;
                        }
                        acknowledgeIfNeeded(inAppPurchases);
                        acknowledgeIfNeeded(subsPurchases);
                        callback.onSuccess(new PurchaseInventory(inAppPurchases, subsPurchases));
                    }
                });
            }
        });
    }

    private void acknowledgeIfNeeded(List<Purchase> purchases) {
        List<String> tokens = new ArrayList<>();
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                tokens.add(purchase.getPurchaseToken());
            }
        }
        if (!tokens.isEmpty()) {
            new AcknowledgeAllTask(this, tokens).run();
        }
    }

    public void purchaseInApp(Activity activity, ProPlanInfo.PlaySkuInfo skuInfo, String where, PurchaseCallback callback) {
        launchPurchase(activity, skuInfo, where, callback);
    }

    public void purchaseSubs(Activity activity, ProPlanInfo.PlaySkuInfo skuInfo, String where, PurchaseCallback callback) {
        launchPurchase(activity, skuInfo, where, callback);
    }

    private void launchPurchase(Activity activity, ProPlanInfo.PlaySkuInfo skuInfo, String where, PurchaseCallback callback) {
        if (state != ClientState.SetupSucceeded) {
            callback.onPurchaseFailed(ErrorType.BillingUnavailable, null);
            return;
        }
        LOG.debug("Purchase " + skuInfo.skuDetails.getSku() + " from " + where);
        listener = callback;
        BillingResult result = billingClient.launchBillingFlow(activity,
                BillingFlowParams.newBuilder().setSkuDetails(skuInfo.skuDetails).build());
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            listener = null;
            callback.onPurchaseFailed(toErrorType(result.getResponseCode()), result.getDebugMessage());
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        PurchaseCallback callback = listener;
        listener = null;
        if (callback == null) {
            return;
        }
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null && !purchases.isEmpty()) {
            Purchase purchase = purchases.get(0);
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                new AcknowledgeTask(this, purchase.getPurchaseToken(), callback).run();
            }
            callback.onPurchaseSucceeded(purchase);
        } else {
            callback.onPurchaseFailed(toErrorType(billingResult.getResponseCode()), billingResult.getDebugMessage());
        }
    }

    private static ErrorType toErrorType(int responseCode) {
        switch (responseCode) {
            case BillingClient.BillingResponseCode.USER_CANCELED:
                return ErrorType.UserCancelled;
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                return ErrorType.ServiceUnavailable;
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                return ErrorType.BillingUnavailable;
            default:
                return ErrorType.Misc;
        }
    }
}
