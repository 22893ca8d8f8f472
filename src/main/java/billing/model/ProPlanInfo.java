/*
 * Describes a pro plan offered for sale: whether it is a subscription or a one-time purchase, a
 * name, optional store SKU details with price, and plan terms such as billing period, free-trial
 * days and discount. getPriceInfo reads the price through playSkuInfo and gives null when no SKU
 * details are attached. Both toString methods build debug text through CommonHelper.
 */
package billing.model;

import androidx.annotation.NonNull;

import com.android.billingclient.api.SkuDetails;

import app.helper.CommonHelper;

public class ProPlanInfo {
    public final ProPlan type;
    public final String name;
    /**
     * May be null, as for a plan without store details; getPriceInfo checks for that before
     * reading the price.
     */
    public final PlaySkuInfo playSkuInfo;
    public BillingPeriod period;
    public boolean supportsFreeTrial = false;
    public int freeTrialDays = 0;
    public double discountPercent = 0.0D;


    public PriceInfo getPriceInfo() {
        if (this.playSkuInfo != null) {
            return this.playSkuInfo.priceInfo;
        }

        return null;
    }

    /**
     * A currency with a numeric amount, filled in by the code that creates the plan.
     */
    public static class PriceInfo {
        public String currency;
        public double amount;
    }

    /**
     * Pairs a parsed price with the raw SkuDetails from Play Billing; both arguments are marked
     * non-null.
     */
    public static class PlaySkuInfo {
        public final PriceInfo priceInfo;
        public final SkuDetails skuDetails;

        public PlaySkuInfo(@NonNull PriceInfo priceInfo, @NonNull SkuDetails skuDetails) {
            this.priceInfo = priceInfo;
            this.skuDetails = skuDetails;
        }

        @Override
        @NonNull
        public String toString() {
            StringBuilder builder = CommonHelper.newBuilderString("PlaySkuDetailInfo{priceInfo=");
            builder.append(this.priceInfo);
            builder.append(", skuDetails=");
            builder.append(this.skuDetails);
            builder.append('}');
            return builder.toString();
        }
    }

    public enum ProPlan {
        ProSubs,
        ProInApp
    }

    public ProPlanInfo(ProPlan type, String name, PlaySkuInfo playSkuInfo) {
        this.type = type;
        this.name = name;
        this.playSkuInfo = playSkuInfo;
    }

    @Override
    @NonNull
    public String toString() {
        // The text starts directly with the plan type, with no class-name prefix; the name is
        // added through CommonHelper.appendWithChar with a single-quote character, followed by the
        // discount label.
        StringBuilder builder = CommonHelper.newBuilderString("");
        builder.append(this.type);
        builder.append(", mPlaySkuDetails=");
        builder.append(this.playSkuInfo);
        builder.append(", mBillingPeriod=");
        builder.append(this.period);
        builder.append(", mSupportFreeTrial=");
        builder.append(this.supportsFreeTrial);
        builder.append(", mFreeTrialDays=");
        builder.append(this.freeTrialDays);
        builder.append("");
        CommonHelper.appendWithChar(builder, this.name, '\'', ", mDiscountPercent=");
        builder.append(this.discountPercent);
        builder.append('}');
        return builder.toString();
    }


}
