package lib.kit.license.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.toolkit.common.tracker.Analytics;
import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.mvp.view.RequiresPresenter;
import com.welvelix.license.ui.dialog.LicenseDialogs$GPPriceLoadFailedBaseDialogFragment;
import com.welvelix.license.ui.dialog.LicenseDialogs$GPUnavailableBaseDialogFragment;
import com.welvelix.license.ui.dialog.LicenseDialogs$ProLicenseUpgradedBaseDialogFragment;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import java.text.DecimalFormat;
import java.util.Currency;
import java.util.List;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.cleaner.core.common.PremiumHelper;
import app.lib.license.ui.contract.UpgradeContract;
import app.lib.license.ui.contract.UpgradeView;
import billing.model.BillingPeriod;
import billing.model.BillingState;
import billing.model.ProPlanInfo;

/**
 * The base of the upgrade screens: loads the plans of the screen's product group with their Play
 * prices, starts a purchase of the plan the user picks and shows how it ends. Without its own layout
 * a screen lists every plan of the group.
 */
@RequiresPresenter(LicenseUpgradePresenter.class)
public abstract class BaseLicenseUpgradeActivity extends ThemedBaseActivity<UpgradeContract> implements UpgradeView {
    private static final String DIALOG_TAG_PROGRESS = "license_upgrade_progress";

    public View loadingPriceView;
    public ViewGroup productsView;
    public View upgradedView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutRes());
        initViews();
        afterInitViews();

        boolean premium = isPremium();
        if (premium) {
            showAsProLicenseUpgradedMode();
        }
        getPresenter().queryProductPrices(getProductGroup(), premium);
        Analytics.getInstance().sendEvent("IAP_VIEW_" + getSceneName(), null);
    }

    @Override
    public void onDestroy() {
        getPresenter().dispose();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (getPresenter().handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public LicenseUpgradePresenter.ProductGroup getProductGroup() {
        return LicenseUpgradePresenter.ProductGroup.ALL;
    }

    @LayoutRes
    public int getContentLayoutRes() {
        return R.layout.activity_license_upgrade;
    }

    public String getFromMedia() {
        return null;
    }

    public String getSceneName() {
        String media = getFromMedia();
        return media == null ? "Common" : media;
    }

    public long getFirstPromptTime() {
        return 0;
    }

    public long getLastPromptTime() {
        return 0;
    }

    public boolean isPremium() {
        return PremiumHelper.isPremium(this);
    }

    public void initViews() {
        ((ImageView) findViewById(R.id.iv_header)).setImageResource(R.drawable.img_vector_remove_ads);
        loadingPriceView = findViewById(R.id.v_loading_price);
        productsView = findViewById(R.id.ll_products);
        upgradedView = findViewById(R.id.v_upgraded);
        findViewById(R.id.btn_restore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().restorePurchase(true);
            }
        });
        findViewById(R.id.btn_upgraded).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlaySubscriptions(null);
                onJumpedToGooglePlayToResume();
            }
        });
    }

    public void afterInitViews() {
    }

    public void startPurchase(ProPlanInfo plan) {
        if (plan == null) {
            return;
        }
        getPresenter().startIabPurchase(plan, getSceneName());
        Analytics.getInstance().sendEvent("IAP_BEGIN_" + getSceneName(), null);
    }

    public void onJumpedToGooglePlayToResume() {
    }

    public void showLoadingIabPrice(String message) {
        if (loadingPriceView != null) {
            loadingPriceView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoadingIabPrice() {
        if (loadingPriceView != null) {
            loadingPriceView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showIabPrices(List<ProPlanInfo> iabProductList, BillingState billingState) {
        productsView.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (final ProPlanInfo plan : iabProductList) {
            ProPlanInfo.PriceInfo priceInfo = plan.getPriceInfo();
            View item = inflater.inflate(R.layout.list_item_license_plan, productsView, false);
            ((TextView) item.findViewById(R.id.tv_period)).setText(formatPeriod(plan.period));
            ((TextView) item.findViewById(R.id.tv_price)).setText(
                    Currency.getInstance(priceInfo.currency).getSymbol() + new DecimalFormat("0.00").format(priceInfo.amount));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startPurchase(plan);
                }
            });
            productsView.addView(item);
        }
    }

    public String formatPeriod(BillingPeriod period) {
        if (period == null || period.unit == BillingPeriod.PeriodUnit.LIFETIME) {
            return getString(R.string.lifetime);
        }
        int pluralsRes;
        switch (period.unit) {
            case DAY:
                pluralsRes = R.plurals.billing_period_day;
                break;
            case WEEK:
                pluralsRes = R.plurals.billing_period_week;
                break;
            case MONTH:
                pluralsRes = R.plurals.billing_period_month;
                break;
            default:
                pluralsRes = R.plurals.billing_period_year;
                break;
        }
        return getResources().getQuantityString(pluralsRes, period.count, period.count);
    }

    public void showAsProLicenseUpgradedMode() {
        hideLoadingIabPrice();
        if (productsView != null) {
            productsView.setVisibility(View.GONE);
        }
        if (upgradedView != null) {
            upgradedView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLicenseUpgraded() {
        showAsProLicenseUpgradedMode();
        new ProLicenseUpgradedDialogFragment().showSafely(this, "ProLicenseUpgradedDialogFragment");
        Analytics.getInstance().sendEvent("IAP_SUCCESS_" + getSceneName(), null);
    }

    @Override
    public void refreshUi() {
        if (isPremium()) {
            showAsProLicenseUpgradedMode();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showQueryProgress(String tag) {
        showLoadingIabPrice(tag);
    }

    @Override
    public void showPurchaseProgress(String tag) {
        showProgress(tag);
    }

    @Override
    public void showRestoreProgress(String tag) {
        showProgress(tag);
    }

    @Override
    public void showProgress(String tag) {
        if (getSupportFragmentManager().findFragmentByTag(DIALOG_TAG_PROGRESS) != null) {
            return;
        }
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.id = tag;
        parameter.title = getString(R.string.loading);
        parameter.message = getString(R.string.please_wait);
        parameter.cancelable = false;
        ProgressDialogFragment dialogFragment = new ProgressDialogFragment();
        dialogFragment.setArguments(ProgressDialogFragment.buildArgs(parameter));
        dialogFragment.showSafely(this, DIALOG_TAG_PROGRESS);
    }

    @Override
    public void hideProgress() {
        hideLoadingIabPrice();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(DIALOG_TAG_PROGRESS);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    @Override
    public void showLoadPriceFailed() {
        new PriceLoadFailedDialogFragment().showSafely(this, "PriceLoadFailedDialogFragment");
    }

    @Override
    public void showNetworkError() {
        Toast.makeText(getApplicationContext(), R.string.msg_network_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showBillingServiceUnavailable() {
        new BillingUnavailableDialogFragment().showSafely(this, "BillingUnavailableDialogFragment");
    }

    @Override
    public void showNoProPurchasedMessage() {
        Toast.makeText(getApplicationContext(), R.string.toast_no_pro_purchased, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPaymentFailed() {
        Toast.makeText(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSubscriptionPaused(final String productId) {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(R.string.dialog_message_license_paused_to_resume)
                .setPositiveButton(R.string.dialog_button_resume, (dialog, which) -> openPlaySubscriptions(productId))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void showProSubsInvalid() {
        Toast.makeText(getApplicationContext(), R.string.toast_pro_subs_invalid, Toast.LENGTH_LONG).show();
    }

    /**
     * Opens the Play page where the user manages the subscription (all of them without a product id).
     */
    public void openPlaySubscriptions(String productId) {
        String url = "https://play.google.com/store/account/subscriptions";
        if (productId != null) {
            url += "?sku=" + productId + "&package=" + getPackageName();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    public static class PriceLoadFailedDialogFragment extends LicenseDialogs$GPPriceLoadFailedBaseDialogFragment {
        @Override
        public void onDialogClosed() {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public static class BillingUnavailableDialogFragment extends LicenseDialogs$GPUnavailableBaseDialogFragment {
        @Override
        public void onDialogClosed() {
        }
    }

    public static class ProLicenseUpgradedDialogFragment extends LicenseDialogs$ProLicenseUpgradedBaseDialogFragment {
        @Override
        public void onDialogClosed() {
        }
    }
}
