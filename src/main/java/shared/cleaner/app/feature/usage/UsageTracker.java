package shared.cleaner.app.feature.usage;

import android.content.Context;

import com.welvelix.common.config.PreferenceStore;

/**
 * Remembers when each feature was last used and how often.
 */
public class UsageTracker {
    public static final PreferenceStore CONFIG = new PreferenceStore("feature_usage");

    public static UsageTracker instance;

    public final Context context;

    public static UsageTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (UsageTracker.class) {
                if (instance == null) {
                    instance = new UsageTracker(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public UsageTracker(Context context) {
        this.context = context;
    }

    public void recordUsage(int featureId) {
        CONFIG.setLong(context, "last_used_time_" + featureId, System.currentTimeMillis());
        CONFIG.setInt(context, "used_count_" + featureId, CONFIG.getInt(context, "used_count_" + featureId, 0) + 1);
    }
}
