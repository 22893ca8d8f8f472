package com.google.ads.mediation.unity;

import android.content.Context;

import app.cleaner.core.common.AppPrefs;

/**
 * The temperature unit the user chose: 1 for Celsius, 2 for Fahrenheit.
 */
public class UnitSettings {
    public static int getTemperatureUnit(Context context) {
        return AppPrefs.getTemperatureUnit(context);
    }
}
