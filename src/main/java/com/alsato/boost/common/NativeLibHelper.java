/*
 * Wraps a native routine from the alsato library that turns Base64 text into a string. The library
 * loads when the class initialises, so the first use throws UnsatisfiedLinkError if it cannot be
 * found.
 */
package com.alsato.boost.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

import com.welvelix.common.Logger;

public class NativeLibHelper {
    static {
        System.loadLibrary("alsato");
    }

    public static final Logger LOGGER = Logger.getLogger(NativeLibHelper.class);

    public static native byte[] func1(Context context, byte[] value, int valueLength);

    /**
     * Deob.
     * @return Nullable
     */
    public static String decryptString(Context context, String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        // Flag 3 is NO_PADDING | NO_WRAP; malformed Base64 throws IllegalArgumentException here.
        // Null comes back for empty input, a null context, a null native result, or a failed UTF-8
        // conversion.
        byte[] data = Base64.decode(value, 3);
        if (context != null && data != null) {
            byte[] decryptedData = func1(context, data, data.length);
            if (decryptedData != null) {
                try {
                    return new String(decryptedData, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    LOGGER.error(null, e);
                }
            }
        }
        return null;
    }
}
