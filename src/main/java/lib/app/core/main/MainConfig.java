package lib.app.core.main;

import android.content.Context;

import app.cleaner.core.common.AppPrefs;

public class MainConfig {

    public static boolean shouldShowOneSale(Context context) {
        return AppPrefs.shouldShowOneSale(context);
    }
}
