/*
 * Shows a free-trial promotion for the PROMOTION product group, built on the shared
 * license-upgrade base activity. onCreate clears the suggest-shown flag through AppPrefs.
 * initViews renders an HTML description and wires the close and try buttons, and showIabPrices
 * fills the claim line and turns the try button into a two-line trial label. finish chains into
 * the one-time offer: for non-premium users, when AppPrefs.shouldShowOneSale allows it, it starts
 * SuggestOneSaleActivity after closing this screen without animation.
 */
package com.alsato.boost.main.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.welvelix.common.ui.view.FlashButton;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import app.cleaner.core.common.AppPrefs;
import app.cleaner.core.common.PremiumHelper;
import lib.app.core.main.ui.activity.RemoveAdsCloseListener;
import lib.app.core.main.ui.activity.RemoveAdsTryListener;
import com.welvelix.common.Logger2;
import app.report.ConfigProvider;
import billing.model.BillingPeriod;
import billing.model.BillingState;
import billing.model.ProPlanInfo;
import lib.kit.license.ui.activity.BaseLicenseUpgradeActivity;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.text.DecimalFormat;
import java.util.Currency;
import java.util.List;

public class SuggestRemoveAdsActivity extends BaseLicenseUpgradeActivity {
    public static final Logger2 LOG = new Logger2(SuggestRemoveAdsActivity.class.getSimpleName());
    public ProPlanInfo product = null;

    /**
     * Kept as a field because showIabPrices rewrites its text after the views are bound.
     */
    public FlashButton tryButton;
    public TextView claimText;

    @Override
    public LicenseUpgradePresenter.ProductGroup getProductGroup(){
        return LicenseUpgradePresenter.ProductGroup.PROMOTION;
    }
    @Override
    public long getLastPromptTime(){
        return AppPrefs.getLastPromptTime(this);
    }

    @Override
    public long getFirstPromptTime(){
        return AppPrefs.getFirstPromptTime(this);
    }


    @Override
    @LayoutRes
    public int getContentLayoutRes() {
        return R.layout.activity_suggest_remove_ads;
    }
    @Override
    public void afterInitViews(){

    }

    @Override
    public void initViews() {
        TextView freeTvDesc = findViewById(R.id.tv_desc);
        // The description string resource holds HTML markup, which is rendered to styled text.
        freeTvDesc.setText(Html.fromHtml(getString(R.string.desc_start_free_trial)));

        tryButton = findViewById(R.id.btn_try);
        ImageView closeButton = findViewById(R.id.iv_close);

        closeButton.setOnClickListener(new RemoveAdsCloseListener(this));

        tryButton.setFlashEnabled(true);
        tryButton.setOnClickListener(new RemoveAdsTryListener(this));
        claimText = findViewById(R.id.tv_claim) ;

    }

    @Override
    public void showLoadingIabPrice(String e) {
        LOG.info("==> showLoadingIabPrice");
    }


    @Override
    public void showLicenseUpgraded() {
        LOG.info("==> showLicenseUpgraded");
        finish();
    }


    @Override
    public void onJumpedToGooglePlayToResume(){
        LOG.info("==> onJumpedToGooglePlayToResume");
    }

    @Override
    public void showAsProLicenseUpgradedMode() {
        LOG.info("==> showAsProLicenseUpgradedMode");

        finish();
    }
    /**
     * 显示价格及免费试用天数
     */
    @Override
    public void showIabPrices(List<ProPlanInfo> iabProductList, BillingState billingState) {
        if (iabProductList == null || iabProductList.isEmpty()) {
            return;
        }
        ProPlanInfo product = iabProductList.get(0);
        this.product = product;
        // With no product, or no free-trial support, the button shows a plain try-for-free label
        // and the claim line keeps its layout text.
        if(product == null || !product.supportsFreeTrial) {
            tryButton.setText(R.string.try_for_free);
            return;
        }

        ProPlanInfo.PriceInfo priceInfo = product.getPriceInfo();
        Currency currency = Currency.getInstance(priceInfo.currency);
        BillingPeriod period = product.period;
        DecimalFormat numFormat = new DecimalFormat("0.00");
        // As in SuggestOneSaleActivity, the amount carries the currency code rather than the
        // symbol, formatted with the period for the claim line.
        String trialPrice = ConfigProvider.formatClaimPrice(this, period, currency + numFormat.format(priceInfo.amount));
        claimText.setText(getString(R.string.text_claim_subscription_with_price, trialPrice));
        // 试用天数
        int freeTrialDays = product.freeTrialDays;
        // 开启试用 按钮文案展示
        if (freeTrialDays > 0) {
            // XX 天试用
            String freeTrialDaysText = getString(R.string.days_trial, freeTrialDays);
            // This branch runs only for a positive trial length; zero days leaves the button text
            // from the layout or an earlier call.
            String freeTrialDaysPrice = ConfigProvider.formatTrialPrice(this, period, currency + numFormat.format(priceInfo.amount));
            String priceTrial = getString(R.string.btn_price_trail, freeTrialDaysPrice);

            // The label has two lines joined by a newline: the days text first, then the priced
            // trial line.
            String buttonText = freeTrialDaysText + "\n" + priceTrial;

            tryButton.setText(buttonText);

            // 按钮里两段文字不是一样大小的，所以需要单独设置
            SpannableStringBuilder spannable = new SpannableStringBuilder(tryButton.getText().toString());
            // Offsets use the length of the days text. The range from 0 to that length is 18dp and
            // bold; the rest, from the newline onward, is 10dp. The true argument makes the sizes
            // dip.
            spannable.setSpan(new AbsoluteSizeSpan(18, true), 0, freeTrialDaysText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(10, true), freeTrialDaysText.length(), buttonText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, freeTrialDaysText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tryButton.setText(spannable);
        }
    }


    @Override
    public void hideLoadingIabPrice(){
    }

    @Override
    public String getSceneName(){
        return "SuggestRemoveAds";
    }

    @Override
    public void onCreate(Bundle instance){
        super.onCreate(instance);
        // Writes false to the suggest-shown flag each time the screen is created.
        AppPrefs.setSuggestShown(this, false);
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is zeroed right after super.finish.
        overridePendingTransition(0, 0);
        // Premium users never get the follow-up offer. Others get SuggestOneSaleActivity only when
        // AppPrefs.shouldShowOneSale agrees, started from this finishing activity.
        if (!PremiumHelper.isPremiumUser(this)) {
            if (AppPrefs.shouldShowOneSale(this)) {
                SuggestOneSaleActivity.start(this);
            }
        }
    }


}
