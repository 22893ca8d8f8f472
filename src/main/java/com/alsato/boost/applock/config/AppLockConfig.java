package com.alsato.boost.applock.config;

import android.content.Context;

import com.alsato.boost.applock.business.PasswordHelper;
import com.welvelix.common.config.ConfigKey;

import lib.cleaner.app.applock.business.BreakInAlertManager;

/**
 * The app lock settings, kept in the "app_lock" preferences file. Changes the running monitor
 * must know about are sent to it through {@link ConfigChangeController}.
 */
public class AppLockConfig {

    public static final ConfigKey CONFIG = new ConfigKey("app_lock");

    public static final int LOCK_TYPE_PATTERN = 1;
    public static final int LOCK_TYPE_PIN = 2;

    public final Context context;

    public AppLockConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AppLockConfig get(Context context) {
        return new AppLockConfig(context);
    }

    public static boolean isAppLockEnabled(Context context) {
        return CONFIG.getBoolean(context, "app_lock_enabled", false);
    }

    public static boolean isLockEnabled(Context context) {
        return isAppLockEnabled(context);
    }

    public static void setLockEnabled(Context context, boolean enabled) {
        CONFIG.setBoolean(context, "app_lock_enabled", enabled);
        ConfigChangeController.sendConfigChanged(context, 11);
    }

    public static int getLockType(Context context) {
        return CONFIG.getInt(context, "lock_type", LOCK_TYPE_PATTERN);
    }

    public static String getPatternCodeHash(Context context) {
        return CONFIG.getString(context, "pattern_code_hash", null);
    }

    public static String getPinCodeHash(Context context) {
        return CONFIG.getString(context, "pin_code_hash", null);
    }

    public static String getPinCode(Context context) {
        return getPinCodeHash(context);
    }

    /** Whether the first set-up (password and apps) is done. */
    public static boolean isInited(Context context) {
        return CONFIG.getBoolean(context, "inited", false);
    }

    public static void setPatternSet(Context context, boolean set) {
        CONFIG.setBoolean(context, "inited", set);
    }

    public static boolean isFingerprintEnabled(Context context) {
        return CONFIG.getBoolean(context, "fingerprint_unlock_enabled", false);
    }

    public static boolean isFingerprintUnlockEnabled(Context context) {
        return isFingerprintEnabled(context);
    }

    public static boolean isHidePatternPath(Context context) {
        return CONFIG.getBoolean(context, "hide_pattern_path", false);
    }

    public static boolean isHiddenPatternEnabled(Context context) {
        return isHidePatternPath(context);
    }

    public static boolean isRandomPasswordKeyboard(Context context) {
        return CONFIG.getBoolean(context, "random_password_keyboard", false);
    }

    public static boolean isRandomKeyboardEnabled(Context context) {
        return isRandomPasswordKeyboard(context);
    }

    public static boolean isRelockEnabled(Context context) {
        return CONFIG.getBoolean(context, "delay_lock_enabled", false);
    }

    public static boolean isDelayLockEnabled(Context context) {
        return isRelockEnabled(context);
    }

    public static boolean isVibrationFeedbackEnabled(Context context) {
        return CONFIG.getBoolean(context, "vibration_feedback_enabled", true);
    }

    public static boolean isTactileFeedbackEnabled(Context context) {
        return isVibrationFeedbackEnabled(context);
    }

    public static boolean isDisguiseLockEnabled(Context context) {
        return CONFIG.getBoolean(context, "disguise_lock_enabled", false);
    }

    public static boolean isDisguiseEnabled(Context context) {
        return isDisguiseLockEnabled(context);
    }

    public static boolean isNotificationEnabled(Context context) {
        return CONFIG.getBoolean(context, "lock_notification_enabled", false);
    }

    public static int getNotificationInterval(Context context) {
        return CONFIG.getInt(context, "lock_notification_interval", 0);
    }

    public static boolean isBreakInAlertEnabled(Context context) {
        return CONFIG.getBoolean(context, "break_in_alert_enabled", false);
    }

    public static String getSecurityQuestion(Context context) {
        return CONFIG.getString(context, "security_question", null);
    }

    public static String getSecurityAnswer(Context context) {
        return CONFIG.getString(context, "security_answer", null);
    }

    public void setEnabled(boolean enabled) {
        setLockEnabled(context, enabled);
    }

    public void setLockType(int lockType) {
        CONFIG.setInt(context, "lock_type", lockType);
        ConfigChangeController.sendConfigChanged(context, 1);
    }

    public void setPatternCodeHash(String hash) {
        CONFIG.setString(context, "pattern_code_hash", hash);
        ConfigChangeController.sendConfigChanged(context, 2);
    }

    public void setPinCodeHash(String hash) {
        CONFIG.setString(context, "pin_code_hash", hash);
        ConfigChangeController.sendConfigChanged(context, 3);
    }

    public void setPassword(String password) {
        setPinCodeHash(password == null ? null : PasswordHelper.hash(password));
    }

    public void setQuestion(String question) {
        CONFIG.setString(context, "security_question", question);
    }

    public void setQuestionAndAnswer(String question, String encryptedAnswer) {
        setQuestion(question);
        CONFIG.setString(context, "security_answer", encryptedAnswer);
    }

    public void setHidePatternPath(boolean hide) {
        CONFIG.setBoolean(context, "hide_pattern_path", hide);
        ConfigChangeController.sendConfigChanged(context, 9);
    }

    public void setHiddenPatternEnabled(boolean hide) {
        setHidePatternPath(hide);
    }

    public void setRandomPasswordKeyboard(boolean random) {
        CONFIG.setBoolean(context, "random_password_keyboard", random);
        ConfigChangeController.sendConfigChanged(context, 10);
    }

    public void setRandomKeyboardEnabled(boolean random) {
        setRandomPasswordKeyboard(random);
    }

    public void setDelayLockEnabled(boolean enabled) {
        CONFIG.setBoolean(context, "delay_lock_enabled", enabled);
        ConfigChangeController.sendConfigChanged(context, 8);
    }

    public void setDisguiseLockEnabled(boolean enabled) {
        CONFIG.setBoolean(context, "disguise_lock_enabled", enabled);
        ConfigChangeController.sendConfigChanged(context, 13);
    }

    public void setBreakInAlertEnabled(boolean enabled) {
        CONFIG.setBoolean(context, "break_in_alert_enabled", enabled);
        BreakInAlertManager.getInstance(context).alertConfig.enabled = enabled;
    }
}
