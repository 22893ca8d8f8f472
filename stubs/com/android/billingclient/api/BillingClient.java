/*
 * Stand-in for Google Play Billing's BillingClient (the library is not served by a registry).
 * It answers from StandInStore: products are those listed there, the user owns only the purchases
 * a test put there, and a purchase attempt never goes through (no payment can be made here).
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(final BillingClientStateListener listener) {
        ready = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
            }
        });
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        if (!ready) {
            postSkuDetails(listener, new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected"), null);
            return;
        }
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails details : StandInStore.products()) {
            if (details.getType().equals(params.getSkuType()) && params.getSkusList().contains(details.getSku())) {
                found.add(details);
            }
        }
        postSkuDetails(listener, new BillingResult(BillingResponseCode.OK, ""), found);
    }

    private void postSkuDetails(final SkuDetailsResponseListener listener, final BillingResult result, final List<SkuDetails> list) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(result, list);
            }
        });
    }

    public void queryPurchasesAsync(String skuType, final PurchasesResponseListener listener) {
        final BillingResult result;
        final List<Purchase> purchases;
        if (ready) {
            result = new BillingResult(BillingResponseCode.OK, "");
            purchases = StandInStore.purchases(skuType);
        } else {
            result = new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected");
            purchases = new ArrayList<>();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(result, purchases);
            }
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected");
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (purchasesUpdatedListener != null) {
                    purchasesUpdatedListener.onPurchasesUpdated(
                            new BillingResult(BillingResponseCode.ERROR, "The payment could not be completed"), null);
                }
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        final int code = StandInStore.acknowledge(params.getPurchaseToken())
                ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(new BillingResult(code, ""));
            }
        });
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }
}
