package app.lib.license.ui.contract;

import android.content.Context;

import com.welvelix.common.ui.mvp.view.MvpView;

import java.util.List;

import billing.model.BillingState;
import billing.model.ProPlanInfo;

public interface UpgradeView extends MvpView {
    Context getContext();

    void showQueryProgress(String tag);

    void showPurchaseProgress(String tag);

    void showRestoreProgress(String tag);

    void showProgress(String tag);

    void hideProgress();

    void showIabPrices(List<ProPlanInfo> iabProductList, BillingState billingState);

    void showLoadPriceFailed();

    void showNetworkError();

    void showBillingServiceUnavailable();

    void showNoProPurchasedMessage();

    void showPaymentFailed();

    void showLicenseUpgraded();

    void refreshUi();

    void showSubscriptionPaused(String productId);

    void showProSubsInvalid();
}
