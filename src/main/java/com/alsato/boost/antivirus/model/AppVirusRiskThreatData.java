/*
 * Threat entry for an app reported as infected, usable as a package-keyed entry whose digest is
 * fed the package name alone, so two entries for one package with different virus names digest the
 * same.
 */
package com.alsato.boost.antivirus.model;

import android.os.Parcel;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import cachekey.PackageKey;

import common.Constants;

public class AppVirusRiskThreatData extends VirusRiskThreatData implements PackageKey {
    public final String extraName;

    public AppVirusRiskThreatData(@NonNull String packageName, @NonNull String virusName,
                                  @NonNull String riskKey) {
        // Icon resource 0 and type 2 are fixed here; riskKey reaches the parent's riskKey field
        // and is also kept as extraName.
        super(packageName, virusName, riskKey, 0, 2);
        this.extraName = riskKey;
    }

    @Override
    public final void updateDigest(@NonNull MessageDigest messageDigest) {
        messageDigest.update(this.packageName.getBytes(Constants.CHARSET));
    }

    @Override
    public final String getPackageName() {
        return this.packageName;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // Parcel order is the parent fields, then riskKey, then extraName holding the same value
        // again; any reader must follow that order.
        parcel.writeString(this.extraName);
    }
}
