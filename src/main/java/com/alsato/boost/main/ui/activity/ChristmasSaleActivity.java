package com.alsato.boost.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.welvelix.common.ui.view.FlashButton;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.List;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.cleaner.core.common.AppPrefs;
import app.report.ConfigProvider;
import billing.model.BillingState;
import billing.model.ProPlanInfo;
import lib.kit.license.ui.activity.BaseLicenseUpgradeActivity;

/**
 * The Christmas sale offer: the Christmas plan with its price.
 */
public class ChristmasSaleActivity extends BaseLicenseUpgradeActivity {
    public static final String INTENT_KEY_JUMP_FROM_NOTIFICATION = "intent_key_jump_from_notification";

    public TextView priceText;
    public ProPlanInfo product = null;

    public static void launch(Context context, boolean fromNotification) {
        Intent intent = new Intent(context, ChristmasSaleActivity.class);
        intent.putExtra(INTENT_KEY_JUMP_FROM_NOTIFICATION, fromNotification);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public LicenseUpgradePresenter.ProductGroup getProductGroup() {
        return LicenseUpgradePresenter.ProductGroup.CHRISTMAS;
    }

    @Override
    @LayoutRes
    public int getContentLayoutRes() {
        return R.layout.activity_christmas_sale;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Remember the day the sale was shown, unless it was opened from its notification
        if (intent != null && !intent.getBooleanExtra(INTENT_KEY_JUMP_FROM_NOTIFICATION, false)) {
            SharedPreferences.Editor editor = AppPrefs.configProxy.getEditor(this);
            if (editor != null) {
                editor.putInt("show_christmas_sale_year", Calendar.getInstance().get(Calendar.DAY_OF_YEAR)).apply();
            }
        }
    }

    @Override
    public void initViews() {
        priceText = findViewById(R.id.tv_price);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        FlashButton tryButton = findViewById(R.id.btn_try);
        tryButton.setFlashEnabled(true);
        tryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPurchase(product);
            }
        });
    }

    @Override
    public void showIabPrices(List<ProPlanInfo> iabProductList, BillingState billingState) {
        if (iabProductList == null || iabProductList.isEmpty()) {
            return;
        }
        product = iabProductList.get(0);
        ProPlanInfo.PriceInfo priceInfo = product.getPriceInfo();
        String price = Currency.getInstance(priceInfo.currency).getSymbol() + new DecimalFormat("0.00").format(priceInfo.amount);
        priceText.setText(ConfigProvider.formatClaimPrice(this, product.period, price));
    }

    @Override
    public void showLicenseUpgraded() {
        finish();
    }

    @Override
    public void showAsProLicenseUpgradedMode() {
        finish();
    }

    @Override
    public String getSceneName() {
        return "ChristmasSale";
    }
}
