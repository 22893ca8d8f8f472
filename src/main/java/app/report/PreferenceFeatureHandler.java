/*
 * Reads values from the app's SharedPreferences as directed by the remote config list
 * PreferenceReportParameter. Each list entry names a preference file, a key and a type; the value
 * is looked up and returned as a string under the key fileName__key. The returned list has one
 * slot per config entry, with null in slots whose entry was incomplete or unreadable, which
 * FeatureReportTask skips. Missing config returns null rather than an empty list.
 */
package app.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.license.info.ItemProvider;
import app.remoteconfig.condition.ConfigEntry;
import lib.remote.config.provider.RemoteConfigProvider;
import app.remoteconfig.condition.ConfigList;

import com.welvelix.common.Logger2;

import java.util.ArrayList;
import java.util.List;

public class PreferenceFeatureHandler implements ItemProvider {

    public static final Logger2 LOG = new Logger2("PreferenceFeatureReportHandler");

    private static final String KEY = "key";
    private static final String FILE_NAME = "file_name";
    private static final String TYPE = "type";

    /**
     * Reported in place of a value when the file lacks the key, so an unset preference is told
     * apart from one set to false or 0.
     */
    public static final String DEFAULT = "DEFAULT";

    @Override
    public List<KeyValue> getItems(Context context) {
        ArrayList<KeyValue> items = new ArrayList<>();
        ConfigEntry reportConfig = RemoteConfigProvider.getRemoteConfig();

        ConfigList list = reportConfig == null ? null : reportConfig.getList("PreferenceReportParameter");
        if (list == null) {
            LOG.error("Parameter for PreferenceParameter is empty.", null);
            return null;
        }
        int count = list.size();

        for (int i = 0; i < count; i++) {
            // Stays null unless every check below passes, keeping one list slot per config entry.
            KeyValue dataItem = null;
            ConfigEntry entry = list.get(i);
            String fileName = entry.reader.getString(entry.data, FILE_NAME, null);
            // Fields are checked in the order file name, key, type; the first empty one is logged
            // and the entry's slot stays null.
            if (TextUtils.isEmpty(fileName)) {
                LOG.debug("FileName is empty");
            } else {
                String key = entry.reader.getString(entry.data, KEY, null);
                if (TextUtils.isEmpty(key)) {
                    LOG.debug("Key is empty");
                } else {
                    String type = entry.reader.getString(entry.data, TYPE, null);
                    if (TextUtils.isEmpty(type)) {
                        LOG.debug("Type is empty");
                    } else {
                        String value = null;
                        // Private mode opens the named file for this app, creating it if absent,
                        // so an unknown file name gives an empty store whose keys all report
                        // DEFAULT.
                        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
                        if (sp == null) {
                            LOG.error("getSharedPreferences is null. FileName: " + fileName, null);
                        } else {
                            if (!sp.contains(key)) {
                                // A missing key reports DEFAULT before the type is looked at, so
                                // even an unknown type yields a DEFAULT item here.
                                value = PreferenceFeatureHandler.DEFAULT;
                            } else {
                                try {
                                    switch (type) {
                                        case "string":
                                            value = sp.getString(key, null);
                                            break;
                                        case "boolean":
                                            // Values become strings, e.g. a stored true becomes
                                            // "true"; the fallback arguments are never returned
                                            // because contains() already confirmed the key.
                                            value = String.valueOf(sp.getBoolean(key, false));
                                            break;
                                        case "int":
                                            value = String.valueOf(sp.getInt(key, 0));
                                            break;
                                        case "long":
                                            value = String.valueOf(sp.getLong(key, 0L));
                                            break;
                                        // An unknown type such as "float" adds its null slot here
                                        // because continue skips the add at the end of the loop.
                                        default:
                                            LOG.error("Unknown type: " + type, null);
                                            items.add(dataItem);
                                            continue;
                                    }
                                } catch (ClassCastException e) {
                                    // A type mismatch, such as reading an int key as a string, is
                                    // reported as a value starting with "Exception: " instead of
                                    // dropping the item.
                                    LOG.error(null, e);
                                    value = "Exception: " + e.getMessage();
                                }
                            }
                            // The file prefix keeps same-named keys in different files apart: file
                            // settings with key theme becomes settings__theme.
                            key = fileName + "__" + key;
                            LOG.debug("Preference FeatureDataItem Key:" + key + "  value:" + value);
                            dataItem = new KeyValue(key, value);
                        }
                    }
                }
            }
            items.add(dataItem);
        }
        return items;
    }

}
