/*
 * Process-wide singleton that owns both lock screen variants and the shared LockConfig the
 * floating one reads. Show and dismiss requests can arrive on any thread and are posted to the
 * main handler, so every change of currentLockingScreen happens on the UI thread in posting order.
 * Showing is handed to ShowLockingScreenTask, which picks a variant and records it as current.
 * Dismissing hides the current variant only if it is showing, then clears it.
 */
package app.lock.screen;

import android.annotation.SuppressLint;
import android.content.Context;

import com.welvelix.common.Logger2;
import app.main.core.lib.tools.app.holder.AppHolder;
import app.suite.main.applock.component.api.LockComponent;
import com.alsato.boost.applock.config.AppLockSettings;

public class LockingScreenManager implements LockComponent {

    @SuppressLint("StaticFieldLeak")
    public static LockingScreenManager instance;
    public static final Logger2 logger = Logger2.create(LockingScreenManager.class);


    public Context context;

    public AppLockSettings settings;

    public FloatWindowLockingScreen floatWindowLockingScreen;
    public ActivityLockingScreen activityLockingScreen;
    public LockingScreen currentLockingScreen = null;

    public LockConfig lockConfig;

    public LockingScreenManager(Context context) {
        this.context = context.getApplicationContext();
        this.lockConfig = new LockConfig();
        this.settings = new AppLockSettings(context);
        // FloatWindowLockingScreen throws unless built on the UI thread, so the first getInstance
        // call must be made on the main thread.
        this.floatWindowLockingScreen = new FloatWindowLockingScreen(context);
        this.activityLockingScreen = new ActivityLockingScreen(context);
    }

    /**
     * Lazy creation with a double check under the class lock; the context from the first call is
     * the one kept, and later arguments are ignored.
     */
    public static LockingScreenManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LockingScreenManager.class) {
                if (instance == null) {
                    instance = new LockingScreenManager(context);
                }
            }
        }

        return instance;
    }

    @Override
    public void showLockingScreen(String packageName, boolean disguiseLockModeEnabled) {
        AppHolder.mainHandler.post(new ShowLockingScreenTask(this, packageName, disguiseLockModeEnabled));
    }

    @Override
    public void dismissLockingScreen() {
        AppHolder.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (currentLockingScreen != null && currentLockingScreen.isLockingScreenShowing()) {
                    currentLockingScreen.dismissLockingScreen();
                }
                currentLockingScreen = null;
            }
        });
    }


    /**
     * Read by FloatWindowLockingScreen when it builds its view and when it checks a PIN or
     * pattern; the hash fields start non-null, so the null checks there reject input only after a
     * hash has been set to null.
     */
    public static class LockConfig {
        public int lockType;
        public boolean fingerprintEnabled;
        public String patternCodeHash;
        public String pinCodeHash;
        public boolean hidePatternPath;
        public boolean randomPasswordKeyboard;
        public boolean enabled;
        public boolean vibrationFeedbackEnabled;

        public LockConfig() {
            this.lockType = 1;
            this.fingerprintEnabled = false;
            this.patternCodeHash = "";
            this.pinCodeHash = "";
            this.hidePatternPath = false;
            this.randomPasswordKeyboard = false;
            this.enabled = false;
            this.vibrationFeedbackEnabled = true;
        }

    }
}
