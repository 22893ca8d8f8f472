package shared.cleaner.core.applock.business;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Holds the lock notification policy the monitor runs with.
 */
public class LockPolicyManager {

    @SuppressLint("StaticFieldLeak")
    public static volatile LockPolicyManager instance;

    public final Context context;
    public LockPolicy lockPolicy = new LockPolicy(false, 0);

    public LockPolicyManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static LockPolicyManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LockPolicyManager.class) {
                if (instance == null) {
                    instance = new LockPolicyManager(context);
                }
            }
        }
        return instance;
    }

    public static class LockPolicy {
        public final boolean notificationEnabled;
        public final int notificationInterval;

        public LockPolicy(boolean notificationEnabled, int notificationInterval) {
            this.notificationEnabled = notificationEnabled;
            this.notificationInterval = notificationInterval;
        }
    }
}
