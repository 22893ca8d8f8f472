/*
 * Stand-in for an obfuscated enum of the analytics SDK (play-services-measurement): the kinds of
 * operation whose argument counts the app's helper checks. The release build's version is not served.
 */
package com.google.android.gms.internal.measurement;

public enum zzbl {
    zza,
    zzb
}
