/*
 * A promotional upgrade screen built on BaseLicenseUpgradeActivity. It supplies the layout, scene
 * name, PROMOTION product group and the promotion window stored in AppPrefs, and fills its views
 * when the base class reports prices. Only the first plan offered is shown, and only when it
 * supports a free trial. Every finish turns off the exit animation and, for users who are not
 * premium, may open SuggestOneSaleActivity when AppPrefs allows it.
 */
package com.alsato.boost.common.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.alsato.boost.main.ui.activity.SuggestOneSaleActivity;
import com.welvelix.common.ui.view.FlashButton;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.text.DecimalFormat;
import java.util.Currency;
import java.util.List;

import app.cleaner.core.common.AppPrefs;
import app.cleaner.core.common.PremiumHelper;
import shared.app.boost.common.ui.activity.SuggestUpgradePremiumCloseClickListener;
import shared.app.boost.common.ui.activity.SuggestUpgradePremiumTryClickListener;
import com.welvelix.common.Logger;
import app.report.ConfigProvider;
import billing.model.BillingPeriod;
import billing.model.BillingState;
import billing.model.ProPlanInfo;
import lib.kit.license.ui.activity.BaseLicenseUpgradeActivity;

public class SuggestUpgradePremiumActivity extends BaseLicenseUpgradeActivity {
    public static final Logger LOGGER = new Logger(SuggestUpgradePremiumActivity.class.getSimpleName());
    public TextView claimView;
    public FlashButton tryButton;
    public ProPlanInfo selectedProduct = null;

    public long getPromotionEndTime() {
        return AppPrefs.getPromotionEndTime(this);
    }

    public long getPromotionStartTime() {
        return AppPrefs.getPromotionStartTime(this);
    }

    public void onCreate(Bundle savedInstanceState) {
        // Turns off the entry animation; finish does the same on exit.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        // The pending flag is cleared as soon as the screen opens, not when it closes.
        AppPrefs.setSuggestUpgradePremiumPending(this, false);
    }

    public LicenseUpgradePresenter.ProductGroup getProductGroup() {
        return LicenseUpgradePresenter.ProductGroup.PROMOTION;
    }

    public void initViews() {
        ((TextView) findViewById(R.id.tv_desc)).setText(Html.fromHtml(getString(R.string.desc_start_premium_features)));
        this.tryButton = (FlashButton) findViewById(R.id.btn_try);
        ((ImageView) findViewById(R.id.iv_close)).setOnClickListener(new SuggestUpgradePremiumCloseClickListener(this));
        this.tryButton.setFlashEnabled(true);
        this.tryButton.setOnClickListener(new SuggestUpgradePremiumTryClickListener(this));
        this.claimView = (TextView) findViewById(R.id.tv_claim);
    }

    public void applyCustomStyle() {
    }

    public String getSceneName() {
        return "SuggestUpgradePremium";
    }

    @LayoutRes
    public int getContentLayoutRes() {
        return R.layout.activity_suggest_upgrade_premium;
    }

    public void showBillingServiceUnavailable() {
    }

    public void showLoadingIabPrice(String message) {
        LOGGER.debug("==> showLoadingIabPrice");
    }

    public void showIabPrices(List<ProPlanInfo> adProPlans, BillingState currentBillingState) {
        if (adProPlans != null && !adProPlans.isEmpty()) {
            // Only the first plan is used; with an empty or null list the views keep their layout
            // text.
            this.selectedProduct = adProPlans.get(0);
            if (this.selectedProduct != null && this.selectedProduct.supportsFreeTrial) {
                ProPlanInfo.PriceInfo priceInfo = this.selectedProduct.getPriceInfo();
                // Currency.getInstance throws IllegalArgumentException for a code it does not
                // know.
                Currency currency = Currency.getInstance(priceInfo.currency);
                BillingPeriod billingPeriod = this.selectedProduct.period;
                DecimalFormat df = new DecimalFormat("0.00");
                // The price joins the currency's code with two decimals: USD and 4.99 give
                // "USD4.99", and 3 gives "USD3.00".
                this.claimView.setText(getString(R.string.text_claim_subscription_with_price, new Object[]{ConfigProvider.formatClaimPrice(this, billingPeriod, currency + df.format(priceInfo.amount))}));
                int trialDays = this.selectedProduct.freeTrialDays;
                // With zero trial days the claim line is still set, but the button keeps its
                // layout text.
                if (trialDays > 0) {
                    String firstLine = getString(R.string.days_trial, new Object[]{Integer.valueOf(trialDays)});
                    String secondLine = getString(R.string.btn_price_trail, new Object[]{ConfigProvider.formatTrialPrice(this, billingPeriod, currency + df.format(priceInfo.amount))});
                    String buttonText = firstLine + "\n" + secondLine;
                    this.tryButton.setText(buttonText);
                    // Span offsets come from firstLine and buttonText, so the button must show
                    // exactly buttonText. If firstLine is 12 characters, 0 to 12 is 18dp and bold
                    // (StyleSpan 1) and 12 to the end, newline included, is 10dp; flag 33 is
                    // SPAN_EXCLUSIVE_EXCLUSIVE.
                    SpannableStringBuilder big_small_ssb = new SpannableStringBuilder(this.tryButton.getText().toString());
                    big_small_ssb.setSpan(new AbsoluteSizeSpan(18, true), 0, firstLine.length(), 33);
                    big_small_ssb.setSpan(new AbsoluteSizeSpan(10, true), firstLine.length(), buttonText.length(), 33);
                    big_small_ssb.setSpan(new StyleSpan(1), 0, firstLine.length(), 33);
                    this.tryButton.setText(big_small_ssb);
                }
            }
        }
    }

    public void onJumpedToGooglePlayToResume() {
        LOGGER.debug("==> onJumpedToGooglePlayToResume");
    }

    public void showAsProLicenseUpgradedMode() {
        LOGGER.debug("==> showAsProLicenseUpgradedMode");
        finish();
    }

    public void showLicenseUpgraded() {
        LOGGER.debug("==> showLicenseUpgraded");
        finish();
    }

    /**
     * The transition override must follow super.finish to stop the exit animation; the one-sale
     * screen opens only for users who are not premium when AppPrefs.shouldShowOneSale allows it.
     */
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
        if (!PremiumHelper.isPremium(this) && AppPrefs.shouldShowOneSale(this)) {
            SuggestOneSaleActivity.start(this);
        }
    }
}
