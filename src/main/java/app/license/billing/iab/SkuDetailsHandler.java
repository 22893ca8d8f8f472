/*
 * Handles one page of a chained SKU details query. Each OK response is appended to a shared
 * accumulator list. While parameter sets remain in skus, the next one is removed and passed to
 * IabController.querySkuDetails together with the rest and the accumulator, so the queries run one
 * after another. When none remain, all collected details become a map from SKU to PlaySkuInfo,
 * posted as a PriceResultTask. A non-OK response posts BillingErrorTask and drops everything
 * collected so far.
 */
package app.license.billing.iab;

import android.text.TextUtils;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import app.helper.CommonHelper;
import billing.model.ProPlanInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class SkuDetailsHandler implements SkuDetailsResponseListener {
    public final IabController billing;
    public final IabController.PriceCallback listener;
    public final List skuDetailsResult;
    public final List skus;

    public SkuDetailsHandler(IabController billing, IabController.PriceCallback listener, List skuDetailsResult, List skus) {
        this.billing = billing;
        this.listener = listener;
        this.skuDetailsResult = skuDetailsResult;
        this.skus = skus;
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List skuDetailsList) {
        IabController billing = this.billing;
        IabController.PriceCallback listener = this.listener;
        List skuDetailsResult = this.skuDetailsResult;
        List skus = this.skus;

        if (billingResult.getResponseCode() != 0) {
            billing.handler.post(new BillingErrorTask(listener));
            return;
        }

        StringBuilder builder = CommonHelper.newBuilderString("skuDetailsList :");
        builder.append(skuDetailsList.toString());
        IabController.LOG.debug(builder.toString());
        skuDetailsResult.addAll(skuDetailsList);
        if (skus.size() > 0) {
            // The list is consumed from the front, so queries run in list order. It is changed in
            // place, so the list that was passed in ends up empty.
            SkuDetailsParams skuDetails = (SkuDetailsParams) skus.get(0);
            skus.remove(0);
            billing.querySkuDetails(skuDetails, skus, skuDetailsResult, listener);
            return;
        }

        builder = CommonHelper.newBuilderString("Get IAB SkuDetailInfos count: ");
        builder.append(skuDetailsResult.size());
        IabController.LOG.debug(builder.toString());
        HashMap priceMap = new HashMap();
        Iterator detailsIterator = skuDetailsResult.iterator();
        while (detailsIterator.hasNext()) {
            SkuDetails details = (SkuDetails) detailsIterator.next();
            ProPlanInfo.PriceInfo priceInfo = new ProPlanInfo.PriceInfo();
            priceInfo.currency = details.getPriceCurrencyCode();
            // Micros become currency units by dividing by 1,000,000: 4990000 micros gives 4.99.
            priceInfo.amount = new Long(details.getPriceAmountMicros()).doubleValue() / 1000000.0;
            ProPlanInfo.PlaySkuInfo playSkuInfo = new ProPlanInfo.PlaySkuInfo(priceInfo, details);
            // Details with an empty SKU are dropped; when a SKU repeats, the last details win.
            if (!TextUtils.isEmpty(details.getSku())) {
                priceMap.put(details.getSku(), playSkuInfo);
            }
        }

        billing.handler.post(new PriceResultTask(listener, priceMap));
    }
}
