/*
 * Static text helpers that share no state: formatSize turns a byte count into a short size label
 * using the locale from ConfigProvider, nullToEmpty and defaultIfEmpty swap a fallback in for null
 * or empty strings, and sha1 gives the lowercase hex SHA-1 of a string.
 */
package app.file.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.welvelix.common.Logger2;
import app.report.ConfigProvider;

public class FormatUtils {

    static {
        Logger2.forClass(FormatUtils.class);
    }

    public static String formatSize(long size) {
        if (size == 0) {
            return "0 KB";
        }
        if (size < 1024) {
            return size + " B";
        }
        // The whole power of 1024 picks the unit letter (1 is K, 6 is E), so 1536 gives a ratio of
        // about 1.06, index 1, 1536 / 1024 = 1.5 and "1.5 KB"; zero and anything under 1024,
        // negatives included, are handled above.
        int unitIndex = (int) (Math.log(size) / Math.log(1024));
        StringBuilder unit = new StringBuilder("" + "KMGTPE".charAt(unitIndex - 1));
        return String.format(ConfigProvider.getLocale(), "%.1f %sB", size / Math.pow(1024, unitIndex), unit);
    }
    public static String nullToEmpty(String str) {
        return defaultIfEmpty(str, "");
    }

    public static String defaultIfEmpty(String sourceStr, @NonNull String defaultStr) {
        if (TextUtils.isEmpty(sourceStr)) {
            return defaultStr;
        }
        return sourceStr;
    }

    public static String sha1(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest mdTemp = MessageDigest.getInstance("SHA-1");
        // ISO-8859-1 encodes one byte per char, so text.length() equals the encoded byte count
        // here.
        mdTemp.update(text.getBytes("iso-8859-1"), 0, text.length());
        byte[] md5Bytes = mdTemp.digest();
        StringBuilder hexValue = new StringBuilder();
        for (byte md5Byte : md5Bytes) {
            // Masking turns the signed byte into 0..255, and the zero padding keeps each byte at
            // two hex digits, so the 20-byte digest becomes 40 characters.
            int val = md5Byte & 0xff;
            String subValue = Integer.toHexString(val);
            if (subValue.length() == 1) {
                hexValue.append("0");
            }
            hexValue.append(subValue);
        }
        return hexValue.toString();
    }
}
