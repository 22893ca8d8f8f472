/*
 * Binds each IabSku row to a price, a per-unit price or struck-through original price, a discount
 * percentage and a period label. onCreateViewHolder inflates the recommend layout or the normal
 * one according to the view type the base class picks. onBindViewHolder either fills the
 * recommended row's free-trial layout or passes the row's views to the private setData. Every
 * price string is the currency symbol followed by the amount to two decimals, with a period added
 * through LicenseUiUtils.formatPriceWithPeriod except for lifetime items. The unit price and the
 * struck-through original price share one text view, and the unit price wins when both apply.
 */
package com.welvelix.license.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.base.util.LicenseUiUtils;
import app.license.core.billing.model.IabSku;
import app.license.core.billing.model.PeriodPrice;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.text.DecimalFormat;
import java.util.Currency;
import java.util.Locale;

public class IabItemAdapter extends BaseIabItemAdapter {
    public IabItemAdapter(Activity activity) {
        super(activity);
    }

    @SuppressLint("SetTextI18n")
    private void setData(IabSku iabSku, TextView priceTextView, TextView priceDescTextView,
                         TextView periodTextView, TextView discountView) {
        // LIFETIME is the reference type: lifetime items and items with no period get no period
        // suffix on the main price.
        PeriodPrice.PeriodType periodType = PeriodPrice.PeriodType.LIFETIME;
        IabSku.Price price = iabSku.getPrice();
        // Currency.getInstance throws IllegalArgumentException for a code that is not a valid ISO
        // 4217 currency code.
        Currency currency = Currency.getInstance(price.currencyCode);
        PeriodPrice periodPrice = iabSku.periodPrice;
        // The "0.00" pattern always prints two decimals, so 4.5 becomes 4.50, using the default
        // locale's decimal separator.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");

        // Show price
        if (periodPrice == null || periodPrice.periodType == periodType) {
            String priceText = currency.getSymbol() + decimalFormat.format(price.amount);
            priceTextView.setText(priceText);
        } else {
            String priceText = currency.getSymbol() + decimalFormat.format(price.amount);
            priceText = LicenseUiUtils.formatPriceWithPeriod(mHostActivity, periodPrice, priceText);
            priceTextView.setText(priceText);
        }

        // Show unit price (price/week)
        boolean showUnitPrice = false;
        if (shouldShowUnitPrice()) {
            PeriodPrice.PeriodType periodType1 = unitPricePeriodType();
            // A unit price is shown only for a periodic item that is not already exactly one unit
            // period. With WEEK as the unit, a 1-week sku is skipped, but a 4-week or 1-month sku
            // is shown.
            if (periodPrice != null && (periodPrice.periodType != periodType
                    && (periodPrice.periodType != periodType1 || periodPrice.periodCount != 1))) {
                PeriodPrice unitPriceDiscountReference = new PeriodPrice(periodType1, 1);
                // Converts the amount to one unit period by the ratio of the two duration factors.
                // For example, 12.00 for a period whose factor is four times the unit's factor
                // gives 3.00 per unit.
                double unitPriceAmount = price.amount / periodPrice.getDurationFactor() * unitPriceDiscountReference.getDurationFactor();

                String priceText = currency.getSymbol() + decimalFormat.format(unitPriceAmount);
                priceText = LicenseUiUtils.formatPriceWithPeriod(mHostActivity, unitPriceDiscountReference, priceText);
                priceDescTextView.setText("= " + priceText);
                priceDescTextView.setVisibility(View.VISIBLE);
                showUnitPrice = true;
            }
        }

        // Show discount
        double discountRate = iabSku.discountRate;
        // Rates of about 1% or less count as no discount, so neither the original price nor the
        // percentage is shown.
        if (discountRate > 0.009) {
            if (!showUnitPrice) {
                // The original price is the paid price divided by (1 - rate), so 7.50 at a 0.25
                // rate shows 10.00 struck through. The 0.001 floor avoids dividing by a near-zero
                // factor as the rate approaches 1.
                double originPriceFactor = 1 - discountRate;
                if (originPriceFactor > 0.001) {
                    String priceText;
                    if (periodPrice != null && periodPrice.periodType == periodType) {
                        priceText = currency.getSymbol() + decimalFormat.format(price.amount / originPriceFactor);
                    } else {
                        priceText = currency.getSymbol() + decimalFormat.format(price.amount / originPriceFactor);
                        priceText = LicenseUiUtils.formatPriceWithPeriod(mHostActivity, periodPrice, priceText);
                    }
                    priceDescTextView.setText(priceText);
                    // The strike-through flag is OR-ed into the current paint flags, so the flags
                    // already set are kept.
                    priceDescTextView.getPaint().setFlags(priceDescTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    priceDescTextView.setVisibility(View.VISIBLE);
                }
            }

            // Discount
            if (discountRate > 0 && discountRate < 1) {
                // Locale.US fixes the decimal point in the label, so a 0.25 rate gives "-25.0%".
                String discountText = String.format(Locale.US, "-%.1f%%", discountRate * 100);
                discountView.setText(discountText);
                discountView.setVisibility(View.VISIBLE);
            }
        }

        // Set Period type and Period count
        if (periodPrice != null) {
            String periodTypeText;
            Context context = mHostActivity;
            // Day, week, month and year pick their plural form from periodCount, so a count of 3
            // with month_number gives the "3 months" form. LIFETIME uses a fixed string, and any
            // other type clears the text.
            switch (periodPrice.periodType) {
                case DAY:
                    periodTypeText = context.getResources().getQuantityString(R.plurals.day_number, periodPrice.periodCount, periodPrice.periodCount);
                    break;
                case WEEK:
                    periodTypeText = context.getResources().getQuantityString(R.plurals.week_number, periodPrice.periodCount, periodPrice.periodCount);
                    break;
                case MONTH:
                    periodTypeText = context.getResources().getQuantityString(R.plurals.month_number, periodPrice.periodCount, periodPrice.periodCount);
                    break;
                case YEAR:
                    periodTypeText = context.getResources().getQuantityString(R.plurals.year_number, periodPrice.periodCount, periodPrice.periodCount);
                    break;
                case LIFETIME:
                    periodTypeText = context.getString(R.string.lifetime);
                    break;
                default:
                    periodTypeText = null;
                    break;
            }
            periodTextView.setText(periodTypeText);
        } else {
            // Items without a period hide the period label entirely.
            periodTextView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only TYPE_NORMAL inflates the plain layout; every other view type gets the recommend
        // layout and its holder.
        if (viewType == TYPE_NORMAL) {
            View view = LayoutInflater.from(mHostActivity).inflate(
                    R.layout.list_item_iab_info, parent, false);
            return new IabItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(mHostActivity).inflate(
                    R.layout.list_item_recommend_iab_info, parent, false);
            return new RecommendIabItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, final int position) {
        IabSku iabSku = mThinkSkuList.get(position);

        // The view type is recomputed from the position, so the cast below matches the holder that
        // onCreateViewHolder made for that type.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_NORMAL) {
            IabItemViewHolder holder = (IabItemViewHolder) holder1;
            setData(iabSku, holder.priceTextView, holder.priceDescTextView,
                    holder.periodTextView, holder.discountView);
        } else {
            RecommendIabItemViewHolder recommendHolder1 = (RecommendIabItemViewHolder) holder1;
            // A recommended sku with a free trial shows the trial layout instead of setData's
            // price views. The period label holds the trial days, and a lowercased
            // price-after-trial line is built the same way as setData's periodic price.
            if (iabSku.hasFreeTrial) {
                String trialDaysText = mHostActivity.getString(R.string.days_trial, iabSku.trialDays);

                recommendHolder1.tryForFreeLayout.setVisibility(View.VISIBLE);
                recommendHolder1.noTryForFreeLayout.setVisibility(View.GONE);
                recommendHolder1.periodTextView.setText(trialDaysText);

                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                recommendHolder1.priceAfterTrialTextView.setText(mHostActivity.getString(R.string.price_after_trial,
                                LicenseUiUtils.formatPriceWithPeriod(mHostActivity, iabSku.periodPrice,
                                        Currency.getInstance(iabSku.getPrice().currencyCode).getSymbol() + decimalFormat.format(iabSku.getPrice().amount)
                                )
                        ).toLowerCase()
                );
            } else {
                recommendHolder1.tryForFreeLayout.setVisibility(View.GONE);
                recommendHolder1.noTryForFreeLayout.setVisibility(View.VISIBLE);
                // Without a trial, the recommended row is bound like a normal row inside its price
                // layout.
                setData(iabSku, recommendHolder1.priceTextView,
                        recommendHolder1.priceDescTextView, recommendHolder1.periodTextView,
                        recommendHolder1.discountView);
            }
        }
    }
}
