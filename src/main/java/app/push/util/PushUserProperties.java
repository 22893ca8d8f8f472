package app.push.util;

import android.content.Context;
import android.text.TextUtils;

import com.welvelix.common.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.TimeZone;

import app.cleaner.core.common.AppPrefs;
import app.main.core.lib.tools.app.holder.AppHolder;

/**
 * The user's properties the push server is told about, and the JSON files the push state is kept in.
 */
public class PushUserProperties {
    public static final Logger2 LOG = new Logger2("PushUserProperties");
    public static final Logger2 logger = LOG;

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /**
     * The region the user chose in the app, else the given one.
     */
    public static String getPushDefinedRegion(String defaultRegion) {
        Context context = AppHolder.context;
        String region = context == null ? null : AppPrefs.getCustomRegion(context);
        return TextUtils.isEmpty(region) ? defaultRegion : region.toLowerCase(Locale.US);
    }

    /**
     * The language the user chose in the app, else the device's.
     */
    public static String getPushDefinedLanguage() {
        Context context = AppHolder.context;
        String language = context == null ? null : AppPrefs.getLanguage(context);
        return TextUtils.isEmpty(language) ? Locale.getDefault().getLanguage() : language;
    }

    public static JSONObject readJsonFile(File file) throws IOException, JSONException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int count = in.read(data, read, data.length - read);
                if (count < 0) {
                    break;
                }
                read += count;
            }
            return new JSONObject(new String(data, 0, read, StandardCharsets.UTF_8));
        }
    }

    public static void writeJsonFile(File file, JSONObject json) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(json.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    public static void cleanDirectory(File directory) {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                cleanDirectory(file);
            }
            if (!file.delete()) {
                LOG.warn("Failed to delete " + file);
            }
        }
    }
}
