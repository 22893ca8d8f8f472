/*
 * Risk-category threat entry that passes its four values straight to ThreatData and adds no
 * fields, so its parcel layout is the parent's.
 */
package com.alsato.boost.antivirus.model;

import androidx.annotation.DrawableRes;

public class RiskThreatData extends ThreatData {
    public RiskThreatData(String packageName, String riskKey,
                          @DrawableRes int iconResId, int type) {
        super(packageName, riskKey, iconResId, type);
    }
}
