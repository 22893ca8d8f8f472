package com.welvelix.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.cleaner.core.common.AppPrefs;

import java.util.Locale;

/**
 * Screen sizes, theme attributes and the app's chosen language, for the screens.
 */
public class DimensionUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The resource that the theme attribute points at, or the default resource when the theme has none.
     */
    public static int getThemeColor(Context context, int attrResId, int defaultResId) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attrResId, value, true) && value.resourceId != 0) {
            return value.resourceId;
        }
        return defaultResId;
    }

    /**
     * The locale of the language chosen in the app's settings, or null to follow the system.
     */
    public static Locale getAppLocale(Context context) {
        String language = AppPrefs.getLanguage(context);
        if (TextUtils.isEmpty(language)) {
            return null;
        }
        String[] parts = language.split("_");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(language);
    }

    /**
     * A context whose resources use the language chosen in the app's settings.
     */
    public static Context wrapBaseContext(Context base) {
        Locale locale = getAppLocale(base);
        if (locale == null) {
            return base;
        }
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }

    /**
     * Applies the chosen language to the activity's own resources as well.
     */
    public static void setupActivity(Activity activity) {
        Locale locale = getAppLocale(activity);
        if (locale == null) {
            return;
        }
        Configuration configuration = activity.getResources().getConfiguration();
        if (!locale.equals(configuration.getLocales().get(0))) {
            configuration.setLocale(locale);
            activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
        }
    }

    public static void dismissDialogFragment(FragmentActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }
}
