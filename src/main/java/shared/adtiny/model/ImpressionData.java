package shared.adtiny.model;

import app.ads.core.IlrdInfo;

/**
 * The revenue data of one ad impression, as the app open ads report it (no revenue precision).
 */
public class ImpressionData extends IlrdInfo {
    public ImpressionData(String mediation,
                          String revenueFrom,
                          String impRecordId,
                          String countryCode,
                          String networkName,
                          String adUnitId,
                          String thirdPartyAdPlacementId,
                          AdType adType,
                          String revenueAdsSource,
                          String currency,
                          double revenue,
                          String scene) {
        super(mediation, revenueFrom, impRecordId, countryCode, networkName, adUnitId, thirdPartyAdPlacementId,
                adType.adFormat, revenueAdsSource, currency, revenue, null, scene);
    }
}
