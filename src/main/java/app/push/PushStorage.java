/*
 * Lazily resolves and creates two push directories in the app's private storage, caching each File
 * after first use. Both getters hold the same instance lock, so each field is set once and mkdirs
 * calls don't overlap. Each call rechecks existence, so a directory deleted later is recreated. A
 * null context leaves the field unset, and the getters then throw NullPointerException.
 */
package app.push;

import android.content.Context;

import java.io.File;

public class PushStorage {
    public static final Object STATIC_LOCK = new Object();
    public static PushStorage instance;
    public final Object lock = new Object();
    public Context context;
    public File filesPushDir;
    public File pushDataDir;

    public PushStorage(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public File getFilesPushDir() {
        synchronized (this.lock) {
            if (this.filesPushDir == null) {
                this.filesPushDir = new File(this.context.getFilesDir(), "com.welvelix.push");
            }
            if (!this.filesPushDir.exists()) {
                this.filesPushDir.mkdirs();
            }
            return this.filesPushDir;
        }
    }

    public File getPushDataDir() {
        synchronized (this.lock) {
            if (this.pushDataDir == null) {
                this.pushDataDir = this.context.getDir("Push", 0);
            }
            if (!this.pushDataDir.exists()) {
                this.pushDataDir.mkdirs();
            }
            return this.pushDataDir;
        }
    }
}
