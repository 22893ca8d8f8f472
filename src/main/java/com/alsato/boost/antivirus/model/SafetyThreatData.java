/*
 * Safety-category threat entry that forwards its arguments to ThreatData unchanged and adds
 * nothing to the parcel.
 */
package com.alsato.boost.antivirus.model;

import androidx.annotation.DrawableRes;

public class SafetyThreatData extends ThreatData {
    public SafetyThreatData(String packageName, String key, @DrawableRes int iconResId, int type) {
        super(packageName, key, iconResId, type);
    }
}
