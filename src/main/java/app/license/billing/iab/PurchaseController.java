/*
 * Coordinates purchase checks and order tracking for the upgrade screen, on top of the shared
 * PurchaseApiClient. The singleton holds the application context, a config-key store for the
 * tracked flag, the API client, LicenseConfig and an IabController. parseProduct maps server
 * product JSON into subscription or one-time product models. trackPurchaseAsync runs the tracking
 * call on its own thread. The two BaseTask subclasses run their queries in runInBackground and
 * pass the result to onResult, which reaches the upgrade view through the presenter held by the
 * listener.
 */
package app.license.billing.iab;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import billing.error.BillingException;
import billing.model.BillingPeriod;
import billing.model.InAppProduct;
import billing.model.PaymentChannel;
import billing.model.Product;
import billing.model.SubsLicense;
import billing.model.SubsProduct;
import app.lib.license.ui.callback.InAppPurchaseCallback;
import app.lib.license.ui.callback.SubsPurchaseCallback;
import app.lib.license.ui.callback.SubsPurchaseRequestListener;
import app.lib.license.ui.contract.UpgradeView;
import com.welvelix.common.config.ConfigKey;
import com.welvelix.common.Logger2;
import app.config.AppConstants;
import app.report.ConfigProvider;
import app.task.BaseTask;

public class PurchaseController {

    /**
     * Created lazily by getInstance with double-checked locking; later callers get this instance
     * regardless of the context they pass.
     */
    public static PurchaseController instance;
    public static final Logger2 logger = new Logger2("ThinkPurchaseController");
    /**
     * A second name for the same logger object.
     */
    public static final Logger2 LOG = logger;

    public final Context context;
    public final ConfigKey profile;
    public final PurchaseApiClient purchaseApi;
    public final LicenseConfig licenseConfig;
    public final IabController billingClient;

    public PurchaseController(Context context) {
        this.context = context.getApplicationContext();
        profile = new ConfigKey("PurchaseProfile");
        purchaseApi = PurchaseApiClient.getInstance(this.context);
        licenseConfig = LicenseConfig.getInstance(this.context);
        // IabController receives a null license key whenever ConfigProvider has not been
        // initialized yet.
        billingClient = new IabController(this.context, ConfigProvider.isInitialized() ? AppConstants.licenseRsaKey : null,
                ConfigProvider.getApiKey());
    }

    public static PurchaseController getInstance(Context context) {
        if (instance == null) {
            synchronized (PurchaseController.class) {
                if (instance == null) {
                    instance = new PurchaseController(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for an unknown item type, a period that BillingPeriod cannot parse, or any
     * missing required key; the discount defaults to 0. Type matching ignores case, so
     * iab_item_type SUBS produces a SubsProduct.
     */
    public static Product parseProduct(JSONObject productJson) {
        try {
            Product product;

            String iabItemType = productJson.getString("iab_item_type");
            String productItemId = productJson.getString("product_item_id");
            double discountPercentage = productJson.optDouble("discount_percent", 0);

            if ("subs".equalsIgnoreCase(iabItemType)) {
                // The period string is trimmed before parsing, so surrounding whitespace is
                // tolerated; a null parse result drops the whole product.
                BillingPeriod billingPeriod = BillingPeriod.parse(productJson.getString("subscription_period").trim());
                if (billingPeriod == null) {
                    return null;
                }

                SubsProduct subsProduct = new SubsProduct(productItemId, billingPeriod, discountPercentage);
                // free_trial_days is read only when support_free_trial is true, and an absent flag
                // counts as false. Once the flag is set, a missing day count sends the product to
                // the catch and it becomes null.
                if (productJson.optBoolean("support_free_trial")) {
                    subsProduct.supportFreeTrial = true;
                    subsProduct.trialDays = productJson.getInt("free_trial_days");
                }
                product = subsProduct;
            } else if ("inapp".equalsIgnoreCase(iabItemType)) {
                product = new InAppProduct(productItemId, discountPercentage);
            } else {
                logger.error("Unknown iabItemType: " + iabItemType, null);
                return null;
            }
            return product;
        } catch (JSONException e) {
            logger.error( null, e);
            return null;
        }
    }

    /**
     * Persists the flag under is_user_purchase_tracked in the PurchaseProfile config store.
     */
    public void setUserPurchaseTracked(boolean tracked) {
        profile.setBoolean(context, "is_user_purchase_tracked", tracked);
    }

    /**
     * Starts a new raw thread on every call and returns at once. A non-null listener must be a
     * SubsPurchaseCallback, otherwise the cast throws ClassCastException on that worker thread.
     */
    public void trackPurchaseAsync(@NonNull final PaymentChannel channel,
                                   @NonNull final String orderId,
                                   @NonNull final String payKey,
                                   final String email, final TrackPurchaseListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean success = purchaseApi.trackUserPurchase(channel, orderId, payKey, null, AdIdHelper.getInstance().getAdId(context));
                    // The flag is written only on success; a false result leaves any earlier value
                    // unchanged.
                    if (success) {
                        setUserPurchaseTracked(true);
                    }

                    if (listener != null) {
                        SubsPurchaseCallback trackPurchaseCallback = (SubsPurchaseCallback) listener;
                        LicenseUpgradePresenter.log.debug("==> Track user purchase success");
                    }
                } catch (BillingException e) {
                    logger.error("Failed to track purchase with error ", e);
                    if (listener != null) {
                        SubsPurchaseCallback trackPurchaseCallback = (SubsPurchaseCallback) listener;
                        LicenseUpgradePresenter.log.error("==> Track user purchase failed", null);
                    }
                } catch (IOException e) {
                    logger.error("failed to track purchase for network io error ", e);
                    if (listener != null) {
                        SubsPurchaseCallback trackPurchaseCallback = (SubsPurchaseCallback) listener;
                        LicenseUpgradePresenter.log.error("==> Track user purchase failed", null);
                    }
                }
            }
        }).start();
    }

    /**
     * Declares no methods; the code casts implementers to SubsPurchaseCallback.
     */
    public interface TrackPurchaseListener {

    }

    /**
     * The listener field is public and mutable, so it must be set before the task runs. onResult
     * casts it to SubsPurchaseRequestListener.
     */
    public static class QuerySubscriptionTask  extends BaseTask {

        @SuppressLint("StaticFieldLeak")
        public final  Context context;
        public final   String packageName ;
        public final   String productId ;
        public final    String purchaseToken ;

        public SubscriptionListener listener;

        public QuerySubscriptionTask(Context context, String packageName, String productId, String purchaseToken) {
            // Keeping only the application context is what makes the StaticFieldLeak suppression
            // above acceptable.
            this.context = context.getApplicationContext();
            this.packageName = packageName;
            this.productId = productId;
            this. purchaseToken = purchaseToken;
        }

        @Override
        public Object runInBackground(Object[] params) {
            try {
                PurchaseApiClient purchaseApiClient = PurchaseApiClient.getInstance(this.context);
                AdIdHelper adIdHelper  = AdIdHelper.getInstance() ;
                String ad_id    =  adIdHelper.getAdId(this.context);
                return          purchaseApiClient.querySubscription( packageName, productId, purchaseToken ,  ad_id);
            } catch (BillingException | IOException e) {
                PurchaseController.logger.error( null , e);
                return null;
            }
        }

        @Override
        public void onPrepare() {
        }

        @Override
        public void onResult(Object result) {
            // A null result only logs and hides the progress indicator; the license is left
            // unsaved and the view is not refreshed.
            SubsLicense subsLicense = (SubsLicense) result;
            if (this.listener != null) {
                if (subsLicense == null) {
                    SubsPurchaseRequestListener subscriptionCallback = (SubsPurchaseRequestListener) this.listener;
                    LicenseUpgradePresenter.log.error("==> Query user purchase failed", null);
                    subscriptionCallback.view.hideProgress();
                    return;
                }
                SubsPurchaseRequestListener subscriptionCallback = (SubsPurchaseRequestListener) this.listener;
                Logger2 presenterLogger = LicenseUpgradePresenter.log;
                presenterLogger.debug("==> Query user purchase Success");
                LicenseUpgradePresenter licenseUpgradePresenter = subscriptionCallback.presenter;
                UpgradeView upgradeView = (UpgradeView) licenseUpgradePresenter.view;
                // If the presenter has no view attached, the query result is dropped, and that
                // includes not saving the license.
                if (upgradeView != null) {

                    // autoRenewing is checked first, so a license reported active is saved even
                    // when paid is also set. The paid flag alone shows the paused state, and with
                    // neither flag set the subscription is shown as invalid.
                    if (subsLicense.autoRenewing) {
                        licenseUpgradePresenter.licenseManager.saveLicense(subsLicense);
                        upgradeView.hideProgress();
                        upgradeView.refreshUi();

                    } else if (subsLicense.paid) {

                        upgradeView.hideProgress();
                        upgradeView.showSubscriptionPaused( subsLicense.productId);

                    } else {
                        presenterLogger.error("Pro subs is invalid now", null);
                        upgradeView.hideProgress();
                        upgradeView.showProSubsInvalid();
                    }
                }
            }
        }
    }

    /**
     * The listener is fixed at construction and is later cast to InAppPurchaseCallback, so it must
     * be one.
     */
    public  static final class QueryInAppTask extends BaseTask {
        @SuppressLint( "StaticFieldLeak" )
        @NonNull
        public final     Context context;

        public final   @NonNull          String packageName ;

        public final   @NonNull            String productId ;

        public final   @NonNull        String purchaseToken ;
        @NonNull
        public final  InAppPurchaseListener listener;

        public  QueryInAppTask(@NonNull Context context, @NonNull String packageName, @NonNull String productId, @NonNull String purchaseToken, @NonNull InAppPurchaseListener inAppPurchaseListener) {
            this.context = context;
            this.packageName = packageName;
            this.productId = productId;
            this.purchaseToken = purchaseToken;
            this.listener = inAppPurchaseListener;
        }

        @Override
        public Object runInBackground(Object[] params) {
            PurchaseApiClient.LifetimeResult lifetimeResult = null;
            try {
                lifetimeResult = PurchaseApiClient.getInstance(this.context).queryLifetimePurchase(this.packageName, this.productId, this.purchaseToken);
            } catch (BillingException e) {
                Logger2 logger = PurchaseController.logger;
                StringBuilder sb3 = new StringBuilder("runInBackground ");
                sb3.append( e.getMessage());
                logger.error(sb3.toString(), null);
            }
            return lifetimeResult;
        }

        @Override
        public void onResult(Object result) {
            PurchaseApiClient.LifetimeResult lifetimeResult = (PurchaseApiClient.LifetimeResult) result;
            // The null and non-null paths both end in refreshUi; isActive only goes into the log
            // message.
            if (lifetimeResult == null) {
                InAppPurchaseCallback inAppPurchaseCallback = (InAppPurchaseCallback) this.listener;
                LicenseUpgradePresenter.log.error("handleIabProInAppPurchaseInfo: error", null);
                UpgradeView upgradeView = (UpgradeView) inAppPurchaseCallback.presenter.view;
                if (upgradeView != null) {
                    upgradeView.refreshUi();
                }
                return;
            }
            boolean isActive = lifetimeResult.isActive;
            InAppPurchaseCallback inAppPurchaseCallback2 = (InAppPurchaseCallback) this.listener;
            StringBuilder sb3 = new StringBuilder( "handleIabProInAppPurchaseInfo isActive: ");
            sb3.append(   isActive);
            LicenseUpgradePresenter.log.error(sb3.toString(), null);
            UpgradeView upgradeView = (UpgradeView) inAppPurchaseCallback2.presenter.view;
            if (upgradeView != null) {
                upgradeView.refreshUi();
            }
        }
    }

    /**
     * Declares no methods; QueryInAppTask casts implementers to InAppPurchaseCallback.
     */
    public interface InAppPurchaseListener {

    }

    /**
     * Declares no methods; QuerySubscriptionTask casts implementers to
     * SubsPurchaseRequestListener.
     */
    public interface SubscriptionListener {

    }

}
