package lib.cleaner.app.booster;

import android.content.Context;

import com.welvelix.common.config.PreferenceStore;

/**
 * Remembers when the phone was last boosted: right after a boost there is nothing left to free.
 */
public class BoostManager {
    public static final long BOOST_INTERVAL = 60 * 1000L;
    public static final PreferenceStore store = new PreferenceStore("phone_boost");
    public static BoostManager instance;

    public final Context context;

    public static BoostManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new BoostManager(appContext);
        }
        return instance;
    }

    public BoostManager(Context context) {
        this.context = context;
    }

    public boolean isBoostNeeded() {
        long sinceLastBoost = System.currentTimeMillis() - store.getLong(context, "last_boost_time", 0);
        return sinceLastBoost < 0 || sinceLastBoost > BOOST_INTERVAL;
    }

    public void markBoosted() {
        store.setLong(context, "last_boost_time", System.currentTimeMillis());
    }
}
