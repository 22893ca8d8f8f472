package com.alsato.boost.wifisecurity.business;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * The Wi-Fi networks the user trusts (by name): the Wi-Fi security screen asks before scanning them.
 */
public class WifiWhiteList {
    public static final String PREFS = "wifi_security";
    public static final String KEY_WHITE_LIST = "white_list";

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static Set<String> getAll(Context context) {
        return new TreeSet<>(prefs(context).getStringSet(KEY_WHITE_LIST, new HashSet<String>()));
    }

    public static boolean contains(Context context, String ssid) {
        return getAll(context).contains(ssid);
    }

    public static void add(Context context, String ssid) {
        Set<String> all = getAll(context);
        all.add(ssid);
        prefs(context).edit().putStringSet(KEY_WHITE_LIST, all).apply();
    }

    public static void clear(Context context) {
        prefs(context).edit().remove(KEY_WHITE_LIST).apply();
    }
}
