package com.alsato.boost.main.ui.view;

/**
 * Ids of the features the main screen opens.
 */
public final class MainFeatures {
    public static final int JUNK_CLEAN = 1;
    public static final int PHONE_BOOST = 2;
    public static final int CPU_COOLER = 3;
    public static final int BATTERY_SAVER = 4;
    public static final int APP_LOCK = 5;
    public static final int GAME_BOOST = 6;
    public static final int APP_MANAGER = 7;
    public static final int BIG_FILES = 8;
    public static final int DUPLICATE_FILES = 9;
    public static final int NOTIFICATION_CLEAN = 10;
    public static final int WHATSAPP_CLEANER = 11;
    public static final int EMPTY_FOLDER = 12;
    public static final int CLIPBOARD_MANAGER = 13;
    public static final int SECURE_BROWSER = 14;
    public static final int ANTIVIRUS = 15;
    public static final int CALL_ASSISTANT = 16;
    public static final int PERMISSION_MANAGER = 17;
    public static final int NETWORK_TRAFFIC = 18;
    public static final int NETWORK_SPEED_TEST = 19;
    public static final int WIFI_SECURITY = 20;
    public static final int APP_DIARY = 21;
    public static final int DEVICE_STATUS = 22;
    public static final int SCREENSHOT_CLEANER = 23;
    public static final int NETWORK_ANALYSIS = 24;
    public static final int BATTERY_INFO = 25;
    public static final int SCREEN_CHECK = 26;

    private MainFeatures() {
    }
}
