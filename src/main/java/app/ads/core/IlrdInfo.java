/*
 * Immutable record of one ad impression's revenue data, handed to the impression reporters. The
 * reporters use revenue to skip unpaid impressions and countryCode for threshold lookup. They use
 * networkName, mediation, scene, adUnitId, adFormat and currency for event parameters. toString
 * gives a one-line dump for logs.
 */
package app.ads.core;

import androidx.annotation.NonNull;

/**
 * ILRD means impression level revenue data.
 */
public class IlrdInfo {

    /**
     * The ARO reporter compares this case-insensitively to "max".
     */
    public final String mediation;
    public final String revenueFrom;
    public final String impRecordId;
    /**
     * The threshold reporters upper-case this code and send no threshold event when it is null.
     */
    public final String countryCode;
    /**
     * Compared case-insensitively to "admob_native" to decide whether the ARO event is skipped.
     */
    public final String networkName;
    /**
     * Used as the ARO ad_unit_name only when scene is null or empty.
     */
    public final String adUnitId;
    /**
     * third party ad placement
     */
    public final String thirdPartyAdPlacementId;
    /**
     * Reporters ignore impressions whose revenue is zero or negative.
     */
    public final double revenue;
    public final String revenuePrecision;
    /**
     * ad scene
     */
    public final String scene;
    /**
     * Must not be null, because toString and the ARO reporter call getName() on it.
     */
    public final app.ads.core.AdFormat adFormat;

    /**
     * The ARO reporter passes this through FormatUtils.defaultIfEmpty with "USD", while the
     * threshold events always send "USD" regardless of it.
     */
    public final String currency;

    public IlrdInfo(String mediation,
                    String revenueFrom,
                    String impRecordId,
                    String countryCode,
                    String networkName,
                    String adUnitId,
                    String thirdPartyAdPlacementId,
                    app.ads.core.AdFormat adFormat,
                    String revenueAdsSource,
                    String currency,
                    double revenue,
                    String revenuePrecision,
                    String scene) {
        this(mediation, revenueFrom, impRecordId, countryCode, networkName, adUnitId, thirdPartyAdPlacementId,
                adFormat, null, currency, revenue, revenuePrecision, scene, null);
    }

    public IlrdInfo(String mediation,
                    String revenueFrom,
                    String impRecordId,
                    String countryCode,
                    String networkName,
                    String adUnitId,
                    String thirdPartyAdPlacementId,
                    app.ads.core.AdFormat adFormat,
                    String revenueAdsSource,
                    String currency,
                    double revenue,
                    String revenuePrecision,
                    String scene,
                    String userSegment) {
        this.mediation = mediation;
        this.revenueFrom = revenueFrom;
        this.impRecordId = impRecordId;
        this.countryCode = countryCode;
        this.networkName = networkName;
        this.adUnitId = adUnitId;
        this.thirdPartyAdPlacementId = thirdPartyAdPlacementId;
        this.adFormat = adFormat;
        this.currency = currency;
        this.revenue = revenue;
        this.revenuePrecision = revenuePrecision;
        this.scene = scene;
    }

    @NonNull
    @Override
    public String toString() {
        // Output looks like ILRDInfo{mediation='max', ..., revenue=0.002, revenuePrecision='...',
        // scene='...'}. Null strings print as null inside the quotes, and adFormat appears under
        // the label adType.
        StringBuilder sb = new StringBuilder("ILRDInfo{mediation='");
        sb.append(mediation).append('\'').append(", revenueFrom='");
        sb.append(revenueFrom).append('\'').append(", impRecordId='");
        sb.append(impRecordId).append('\'').append(", countryCode='");
        sb.append(countryCode).append('\'').append(", networkName='");
        sb.append(networkName).append('\'').append(", adUnitId='");
        sb.append(adUnitId).append('\'').append(", thirdPartyAdPlacementId='");
        sb.append(thirdPartyAdPlacementId).append('\'').append(", adType='");
        sb.append(adFormat.getName());
        sb.append('\'');
        sb.append(", userSegment='");
        sb.append((String) null);
        sb.append('\'');
        sb.append(", currency='");
        sb.append(currency).append('\'').append(", revenue=");
        sb.append(revenue);
        sb.append(", revenuePrecision='");
        sb.append(revenuePrecision).append('\'').append(", scene='");
        sb.append(scene).append('\'').append('}');
        return sb.toString();
    }
}
