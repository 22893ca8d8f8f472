package app.core.common.ad.promotion;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.welvelix.common.Logger;
import com.welvelix.common.config.PreferenceStore;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The apps the app wall promotes ("AppWallData", a JSON array), and the record of the promoted apps the
 * user went to get ("PromotedApps": package name and time), which tells a later install came from here.
 */
public class PromotionManager {
    public static final Logger DEBUG = new Logger("PromotionManager");

    public static final String KEY_APP_WALL_DATA = "AppWallData";
    public static final String KEY_PROMOTED_APPS = "PromotedApps";

    public static volatile PromotionManager instance;

    public static PromotionManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PromotionManager.class) {
                if (instance == null) {
                    instance = new PromotionManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public final Context preferenceGroup;
    public final PreferenceStore preferences = new PreferenceStore("app_promotion");
    public String loadedData;

    public PromotionManager(Context context) {
        this.preferenceGroup = context;
    }

    public List<PromotionItem> getPromotionItems() {
        List<PromotionItem> items = new ArrayList<>();
        String data = preferences.getString(preferenceGroup, KEY_APP_WALL_DATA, "[]");
        loadedData = data;
        PackageManager packageManager = preferenceGroup.getPackageManager();
        try {
            JSONArray apps = new JSONArray(data);
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                PromotionItem item = new PromotionItem();
                item.packageName = app.optString("package_name", null);
                if (TextUtils.isEmpty(item.packageName)) {
                    continue;
                }
                item.displayName = app.optString("display_name", item.packageName);
                item.iconUrl = app.optString("icon_url", null);
                item.promotionPicUrl = app.optString("promotion_pic_url", null);
                item.promotionText = app.optString("promotion_text", null);
                item.buttonText = app.optString("button_text", null);
                item.description = app.optString("description", null);
                item.url = app.optString("url", null);
                item.installed = packageManager.getLaunchIntentForPackage(item.packageName) != null;
                items.add(item);
            }
        } catch (JSONException e) {
            DEBUG.error("Bad app wall data", e);
        }
        return items;
    }

    /**
     * Tells the app wall to reload when the stored data changed since it was last read.
     */
    public void refreshPromotionData(Runnable onRefreshed) {
        String data = preferences.getString(preferenceGroup, KEY_APP_WALL_DATA, "[]");
        if (loadedData != null && !data.equals(loadedData)) {
            EventBus.getDefault().post(new DataRefreshedEvent());
        }
        if (onRefreshed != null) {
            onRefreshed.run();
        }
    }

    /**
     * Opens an installed app, or its store page; a store visit is recorded with its time.
     */
    public void handleItemClick(Activity activity, PromotionItem item) {
        if (item.installed) {
            Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(item.packageName);
            if (launchIntent != null) {
                activity.startActivity(launchIntent);
                return;
            }
        }
        recordPromotedApp(item.packageName);
        String url = !TextUtils.isEmpty(item.url) ? item.url : "market://details?id=" + item.packageName;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + item.packageName)));
        }
    }

    public void recordPromotedApp(String packageName) {
        try {
            JSONArray apps = new JSONArray(preferences.getString(preferenceGroup, KEY_PROMOTED_APPS, "[]"));
            for (int i = 0; i < apps.length(); i++) {
                if (packageName.equals(apps.getJSONObject(i).optString("package_name"))) {
                    apps.remove(i);
                    break;
                }
            }
            JSONObject record = new JSONObject();
            record.put("package_name", packageName);
            record.put("timestamp", System.currentTimeMillis());
            apps.put(record);
            preferences.setString(preferenceGroup, KEY_PROMOTED_APPS, apps.toString());
        } catch (JSONException e) {
            DEBUG.error("JSONException", e);
        }
    }

    /**
     * A copy of the array without the elements at the given indexes.
     */
    public JSONArray removeIndexes(JSONArray array, Set<Integer> indexes) throws JSONException {
        JSONArray result = new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            if (!indexes.contains(i)) {
                result.put(array.get(i));
            }
        }
        return result;
    }

    public static class DataRefreshedEvent {
    }

    public static class PromotionItem {
        public String packageName;
        public String displayName;
        public String iconUrl;
        public String promotionPicUrl;
        public String promotionText;
        public String buttonText;
        public String description;
        public String url;
        public boolean installed;
    }
}
