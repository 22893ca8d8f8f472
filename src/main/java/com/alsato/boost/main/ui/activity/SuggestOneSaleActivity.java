/*
 * Shows a one-time offer for a single subscription product, built on the shared license-upgrade
 * base activity. Opening the screen suppresses the transition animation and clears the preference
 * flag shud_show_suggest_one_off_sale; finish suppresses the animation again. When prices arrive,
 * showIabPrices takes the first product and fills the claim line, the price line and a negative
 * discount badge. Back is ignored, and the exit dialog fragment nested here carries its own
 * give-up listener.
 */
package com.alsato.boost.main.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.welvelix.common.ui.view.FlashButton;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import app.cleaner.core.common.AppPrefs;
import lib.app.core.main.ui.activity.OneSaleCloseListener;
import lib.app.core.main.ui.activity.OneSaleGiveUpListener;
import lib.app.core.main.ui.activity.OneSaleTryListener;
import com.welvelix.common.Logger2;
import app.report.ConfigProvider;
import app.dialog.ChoiceDialogFragment;
import billing.model.BillingPeriod;
import billing.model.BillingState;
import billing.model.ProPlanInfo;
import lib.kit.license.ui.activity.BaseLicenseUpgradeActivity;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.text.DecimalFormat;
import java.util.Currency;
import java.util.List;

public class SuggestOneSaleActivity extends BaseLicenseUpgradeActivity {
    public static final Logger2 LOG = new Logger2(SuggestOneSaleActivity.class.getSimpleName());
    public TextView claimText;
    public TextView discountText;

    public TextView priceText;

    /**
     * The first product from the last non-empty price update; null until then.
     */
    public ProPlanInfo product = null;

    @Override
    public LicenseUpgradePresenter.ProductGroup getProductGroup(){
        // Selects the ONE_OFF_SALE product group for the base activity.
        return LicenseUpgradePresenter.ProductGroup.ONE_OFF_SALE;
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
        return R.layout.activity_suggest_one_sale;
    }

    @Override
    public void initViews() {
        discountText = findViewById(R.id.tv_discount);
        FlashButton tryButton = findViewById(R.id.btn_try);
        ImageView closeButton = findViewById(R.id.iv_close);

        closeButton.setOnClickListener(new OneSaleCloseListener(this));

        tryButton.setFlashEnabled(true);
        // The try button flashes and forwards clicks to OneSaleTryListener, which receives this
        // activity.
        tryButton.setOnClickListener(new OneSaleTryListener(this));
        claimText = findViewById(R.id.tv_claim);
        priceText = findViewById(R.id.tv_price);

    }

    @Override
    public void onBackPressed() {
        // disable back pressed
    }
    @Override
    public void afterInitViews(){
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
    @Override
    public void showIabPrices(List<ProPlanInfo> iabProductList, BillingState billingState) {
        if ((iabProductList == null) || iabProductList.isEmpty()) {
            return;
        }
        // Only index 0 is used; the null check covers a null element inside a non-empty list.
        ProPlanInfo product = iabProductList.get(0);
        this.product = product;
        if(product != null) {
            ProPlanInfo.PriceInfo priceInfo = product.getPriceInfo();
            Currency currency = Currency.getInstance(priceInfo.currency);
            BillingPeriod period = product.period;
            DecimalFormat numFormat = new DecimalFormat("0.00");
            // The amount is prefixed with the currency code from Currency.toString rather than its
            // symbol, e.g. USD4.99. ConfigProvider then formats it with the period for the claim
            // line.
            String trialPrice = ConfigProvider.formatClaimPrice(this, period, currency + numFormat.format(priceInfo.amount));
            claimText.setText(getString(R.string.text_claim_subscription_with_price, trialPrice));
            // The same amount string is formatted again, by formatTrialPrice, for the price line.
            String afterTrialPrice = ConfigProvider.formatTrialPrice(this, period, currency + numFormat.format(priceInfo.amount));
            priceText.setText(afterTrialPrice);
            double p = product.discountPercent;
            // discountPercent is a fraction: 0.355 gives 35.5, which is truncated to 35 and shown
            // as -35%. At or below 0.009 the badge falls back to a fixed -20%.
            if (p > 0.009) {
                double percentToReduce = (p * 100);
                discountText.setText(String.format("%s%%", -(int) percentToReduce));
            }else {
                discountText.setText(String.format("%s%%", -20));
            }
        }
    }

    @Override
    public void hideLoadingIabPrice(){
    }

    @Override
    public String getSceneName(){
        return "SuggestOneSale";
    }

    /**
     * The cast requires an Activity context, as when SuggestRemoveAdsActivity.finish passes
     * itself. The transition is zeroed before the launch.
     */
    public static void start(Context context){
        Intent intent=new Intent(context, SuggestOneSaleActivity.class);
        ((Activity)context).overridePendingTransition(0,0);
        context.startActivity(intent);
    }
    @Override
    public void finish() {
        super.finish();
        // Zeroes the closing animation right after the base finish.
        overridePendingTransition(0, 0);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // no transition animation when opened from SuggestRemoveAdsActivity
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        // Clears the one-off sale flag each time the screen is created; the editor may be null,
        // and then nothing is written.
        SharedPreferences.Editor editor =  AppPrefs.configProxy.getEditor(this);
        if (editor != null) {
            editor.putBoolean("shud_show_suggest_one_off_sale", false).apply();
        }
    }
    /**
     * Exit confirmation for this screen. The continue button gets no listener, and the negative
     * one hands the fragment to OneSaleGiveUpListener. onBackPressed above does not show it.
     */
    public static class ConfirmExitOneSaleDialogFragment extends ChoiceDialogFragment<SuggestOneSaleActivity> {

        @Override
        public @NonNull
        Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            Builder builder = new Builder(getActivity());
            builder.setTitle(R.string.dialog_title_exit_one_time_offer);
            builder.messageResId = R.string.dialog_msg_exit_one_time_offer;
            builder.setPositiveButton(R.string.th_continue, null);
            builder.setNegativeButton(R.string.give_up,new OneSaleGiveUpListener(this));
            return builder.create();
        }

        @Override
        public void onStart() {
            super.onStart();

            Context context = getContext();
            // A detached fragment has no context, and the button styling is then skipped.
            if (context == null) {
                return;
            }

            // 设置 取消 按钮为灰色
            final AlertDialog alertDialog = (AlertDialog) getDialog();
            // The cast assumes onCreateDialog returned an AlertDialog, whose buttons exist only
            // after super.onStart has shown it.
            Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            negativeButton.setTextColor(ContextCompat.getColor(context, R.color.th_text_gray));
        }
    }



}
