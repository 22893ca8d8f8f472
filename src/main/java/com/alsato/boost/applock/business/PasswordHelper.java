package com.alsato.boost.applock.business;

import android.content.Context;

import com.alsato.boost.applock.config.AppLockConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Keeps only a hash of the PIN or pattern and checks what the user enters against it.
 */
public class PasswordHelper {

    public static String hash(String code) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = digest.digest(code.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean verify(String code, String codeHash) {
        return code != null && codeHash != null && codeHash.equals(hash(code));
    }

    public static boolean verifyPinCode(String pinCode, String pinCodeHash) {
        return verify(pinCode, pinCodeHash);
    }

    public static boolean verifyPin(String pinCode, String pinCodeHash) {
        return verify(pinCode, pinCodeHash);
    }

    public static boolean verifyPattern(String pattern, String patternCodeHash) {
        return verify(pattern, patternCodeHash);
    }

    public static void savePattern(Context context, String pattern) {
        AppLockConfig config = AppLockConfig.get(context);
        config.setPatternCodeHash(hash(pattern));
        config.setLockType(AppLockConfig.LOCK_TYPE_PATTERN);
    }

    public static void savePinCode(Context context, String pinCode) {
        AppLockConfig config = AppLockConfig.get(context);
        config.setPinCodeHash(hash(pinCode));
        config.setLockType(AppLockConfig.LOCK_TYPE_PIN);
    }
}
