/*
 * Risk entry that passes the virus name into ThreatData's second argument and keeps a separate
 * riskKey of its own.
 */
package com.alsato.boost.antivirus.model;

import android.os.Parcel;

import androidx.annotation.DrawableRes;

public class VirusRiskThreatData extends RiskThreatData {
    public final String riskKey;

    public VirusRiskThreatData(String packageName, String virusName,
                               String riskKey, @DrawableRes int iconResId, int type) {
        super(packageName, virusName, iconResId, type);
        this.riskKey = riskKey;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // riskKey is written after all parent fields and subclasses append after it, so reading
        // must follow the same order.
        super.writeToParcel(parcel, flags);
        parcel.writeString(riskKey);
    }
}
