/*
 * Shows a discounted subscription offer for the spring festival sale, built on the shared
 * license-upgrade base activity that calls the hooks overridden here. onCreate tints the status
 * bar and, unless the screen was launched from a notification, stores today's day of year in
 * preferences. initViews binds the price views and wires the close and try buttons to external
 * listeners. When prices arrive, showIabPrices picks a product by the billing state's quantity,
 * shows its price per month, and uses a remote-config discount to work out a struck-through
 * original price and a discount label. Pressing back opens a confirmation dialog instead of
 * leaving.
 */
package com.alsato.boost.main.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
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
import lib.app.core.main.ui.activity.SpringFestivalCloseListener;
import lib.app.core.main.ui.activity.SpringFestivalGiveUpListener;
import lib.app.core.main.ui.activity.SpringFestivalTryListener;
import com.welvelix.common.Logger2;
import app.remoteconfig.condition.RemoteConfig;
import app.dialog.ChoiceDialogFragment;
import app.file.util.AppUtils;
import billing.model.BillingPeriod;
import billing.model.BillingState;
import billing.model.ProPlanInfo;
import lib.kit.license.ui.activity.BaseLicenseUpgradeActivity;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.List;

public class SpringFestivalSaleActivity extends BaseLicenseUpgradeActivity {
    public static final Logger2 LOG = new Logger2(SpringFestivalSaleActivity.class.getSimpleName());
    public TextView originalPriceText;
    public TextView priceText;
    public TextView unitText;
    public TextView discountText;
    /**
     * The product last picked by showIabPrices; it stays null until a non-empty price list
     * arrives.
     */
    public ProPlanInfo product = null;

    /**
     * Tells the base activity which product group this screen offers; here it is SPRING_FESTIVAL.
     */
    @Override
    public LicenseUpgradePresenter.ProductGroup getProductGroup(){
        return LicenseUpgradePresenter.ProductGroup.SPRING_FESTIVAL;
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
        return R.layout.activity_spring_festival_sale;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tints the status bar with a fixed ARGB color after super.onCreate has set up the window.
        AppUtils.applyStatusBarColor(getWindow(), 0xFFE54C34);
        Intent intent = getIntent();

        // 非通知栏启动的时候记录显示日期。
        if(intent != null && !intent.getBooleanExtra("intent_key_jump_from_notification", false)){
            // Only the day of the year (1 to 366) is stored, with no year, under
            // show_spring_festival_sale_year. A null intent skips the write.
            int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            SharedPreferences.Editor editor = AppPrefs.configProxy.getEditor(this);
            // getEditor may return null, and then nothing is recorded.
            if (editor != null) {
                editor.putInt("show_spring_festival_sale_year", day).apply();
            }
        }
    }


    @Override
    public void initViews() {
        priceText = findViewById(R.id.tv_price);
        unitText =findViewById(R.id.tv_unit);
        discountText = findViewById(R.id.tv_discount);
        originalPriceText = findViewById(R.id.tv_original_price);

        // setFlags replaces every paint flag with strike-through alone. showIabPrices later ORs
        // the flag back in.
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        FrameLayout hotRibbon = findViewById(R.id.fl_hot_flag);
        // Right-to-left layouts get the _rtl variant of the ribbon background.
        if(AppUtils.isRtlLayout(this)){
            hotRibbon.setBackgroundResource(R.drawable.img_bg_hot_dark_red_rtl);
        }else {
            hotRibbon.setBackgroundResource(R.drawable.img_bg_hot_dark_red);
        }

        ImageView closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new SpringFestivalCloseListener(this));

        FlashButton tryButton = findViewById(R.id.btn_try);
        tryButton.setFlashEnabled(true);
        tryButton.setOnClickListener(new SpringFestivalTryListener(this));

    }

    @Override
    public void onBackPressed() {
        // Back shows the exit confirmation dialog and does not call super, so pressing back alone
        // never finishes the activity.
        new ConfirmExitSpringFestivalDialogFragment().showSafely(this, "ConfirmExitDiscountDialogFragment");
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
    public void showIabPrices(List<ProPlanInfo> iabProductList , BillingState billingState) {
        if ((iabProductList == null) || iabProductList.isEmpty()) {
            return;
        }
        // billingState.quantity is used as the list index, so it must lie between 0 and size-1.
        product = iabProductList.get(billingState.quantity);
        ProPlanInfo.PriceInfo priceInfo = product.getPriceInfo();
        // Currency.getInstance needs a valid ISO 4217 code; its symbol is the price prefix below.
        Currency currency = Currency.getInstance(priceInfo.currency);
        DecimalFormat numFormat = new DecimalFormat("0.00");

        originalPriceText.getPaint().setFlags(originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        BillingPeriod period = product.period;
        // Any non-null period, lifetime included, shows the per-month unit label; with no period
        // the label is hidden.
        if(period != null){
            unitText.setText(getString(R.string.text_each_month));
        }else {
            unitText.setVisibility(View.GONE);
        }
        String buttonText;
        // Subscriptions show a monthly price. For example, 11.99 for 1 YEAR becomes 11.99/12 =
        // 0.999..., formatted as 1.00. Lifetime and period-less products show the raw amount.
        if(period != null && period.unit != BillingPeriod.PeriodUnit.LIFETIME){
            double price = convertToMonthlyPrice(period,priceInfo.amount);
            buttonText = currency.getSymbol() + numFormat.format(price) ;
        }else {
            buttonText = currency.getSymbol() + numFormat.format(priceInfo.amount);
        }
        priceText.setText(buttonText);

        RemoteConfig config = RemoteConfig.getInstance();


        // The app config names a second key, and that key's value holds the discount as a percent
        // string such as "30%". It defaults to "0%".
        String pricePack = config.getString("app", "PlayIabProPriceDiscount");
        String priceDiscount = config.getStringOrDefault(pricePack, "0%");
        // The value must contain a percent sign. Only the integer before it is parsed, so "30%"
        // gives 30 and p = 0.3.
        priceDiscount = priceDiscount.substring(0,priceDiscount.indexOf("%"));
        int percentToReduce = Integer.parseInt(priceDiscount);
        double p = percentToReduce/100.0;
        if(p > 0) {
            //计算原价并显示
            if(1-p > 0.001) {
                double originPrice = convertToMonthlyPrice(period,(priceInfo.amount) / (1 - p));
                String buttonTextOriginal = currency.getSymbol() + numFormat.format(originPrice) ;
                originalPriceText.setText(buttonTextOriginal);
            }
            // The discount label is set whenever p > 0, even when the original price was skipped.
            String discountText = getString(R.string.text_discount_off, percentToReduce);
            this.discountText.setText(discountText);

        }else{
            // With no discount the struck-through original price is hidden; the discount label
            // keeps what the layout gave it.
            this.originalPriceText.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoadingIabPrice(){
    }

    @Override
    public String getSceneName(){
        return "SpringFestival";
    }

    @Override
    public void afterInitViews(){
    }



    /**
     * Exit confirmation shown from onBackPressed. The positive button gets no listener, and the
     * negative one hands this fragment to SpringFestivalGiveUpListener.
     */
    public static class ConfirmExitSpringFestivalDialogFragment extends ChoiceDialogFragment<SpringFestivalSaleActivity> {

        @Override
        public @NonNull
        Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            Builder builder = new Builder(getActivity());
            builder.setTitle(R.string.dialog_title_exit_chinese_new_year_discount);
            builder.messageResId = R.string.dialog_msg_exit_chinese_new_year_discount;
            builder.setPositiveButton(R.string.not_now, null);
            builder.setNegativeButton(R.string.give_up,new SpringFestivalGiveUpListener(this));
            return builder.create();
        }

        @Override
        public void onStart() {
            super.onStart();

            Context context = getContext();
            // getContext is null when the fragment is not attached, and the button styling is then
            // skipped.
            if (context == null) {
                return;
            }

            // 设置 取消 按钮为灰色
            final AlertDialog alertDialog = (AlertDialog) getDialog();
            // The cast assumes onCreateDialog built an AlertDialog. Its buttons exist only once
            // the dialog is shown, which super.onStart does, so the styling has to come after it.
            Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            negativeButton.setTextColor(ContextCompat.getColor(context, R.color.th_text_gray));
        }
    }
    /**
     * Spreads the amount over the period and scales it to a month with fixed factors: 30 days or 4
     * weeks per month, 12 months per year. For example, 3 MONTH at 9.00 gives 3.00 and 7 DAY at
     * 2.10 gives 9.00. A null period, LIFETIME or any other unit returns the amount unchanged.
     */
    public double convertToMonthlyPrice(BillingPeriod billingPeriod , double averagePrice){
        if(billingPeriod == null){
            return averagePrice;
        }
        BillingPeriod.PeriodUnit unit = billingPeriod.unit;
        double monthlyPrice = averagePrice;
        int count = billingPeriod.count;
        if(unit == BillingPeriod.PeriodUnit.LIFETIME){
            monthlyPrice = averagePrice;
        }else if(unit == BillingPeriod.PeriodUnit.DAY){
            monthlyPrice = (averagePrice / count) * 30;
        }
        else if(unit == BillingPeriod.PeriodUnit.WEEK){
            monthlyPrice = (averagePrice / count) * 4;
        }else if(unit == BillingPeriod.PeriodUnit.MONTH){
            monthlyPrice = (averagePrice / count);
        }else if(unit == BillingPeriod.PeriodUnit.YEAR){
            monthlyPrice = (averagePrice / count) / 12;
        }
        return monthlyPrice;
    }
}
