package app.push;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import com.welvelix.common.Logger2;
import app.push.util.PushUserProperties;

/**
 * Keeps the push history state and persists it to a JSON file.
 */
public final class PushStateStore {
    public static final Logger2 LOG = new Logger2("PushRouter");

    @NonNull
    public final Context context;
    @Nullable
    public final File stateFile;
    public final HistoryMap history;
    public static PushStateStore instance;

    public PushStateStore(@NonNull Context context, File file, HistoryMap map) {
        this.context = context.getApplicationContext();
        this.history = map;
        this.stateFile = file;
    }

    /**
     * Loads the push state from the state file, migrating the last time from a legacy file if needed.
     *
     * @param context context
     * @param file the push state file
     * @param file2 the legacy file, deleted after migration
     * @return The push state loaded from disk.
     */
    @NonNull
    public static PushStateStore loadState(@NonNull Context context, File file, File file2) {

        boolean migratedHistory;

        // Try loading state from push state file.
        final JSONObject oldState = readJsonQuietly(file);
        // Set only when lastTime is copied from the legacy file; it triggers the save and the
        // legacy cleanup.
        migratedHistory = false;
        // Null when the state file is missing or unreadable, or has no "history" object.
        final JSONObject historyJson = oldState != null ? oldState.optJSONObject("history") : null;

        // Create history map
        HistoryMap historyMap = new HistoryMap(10, historyJson);
        // Load last time from the legacy file if we don't have it yet.
        if (historyMap.lastTime == null) {
            final JSONObject legacyProperties = readJsonQuietly(file2);
            // A legacy file without "lastTime" yields "", not null.
            if (legacyProperties != null) {
                historyMap.lastTime = legacyProperties.optString("lastTime", "");
                migratedHistory = true;
            }
        }

        // Create a state
        final PushStateStore pushState = new PushStateStore(context, file, historyMap);

        // Save state and delete the legacy file quietly
        if (migratedHistory) {
            // The migrated value is written before the legacy file is removed.
            pushState.saveStateToDisk();
            try {
                // A directory is emptied first, because File.delete does not remove a non-empty
                // directory.
                if (file2.isDirectory()) {
                    PushUserProperties.cleanDirectory(file2);
                }
            } catch (Exception e) {
                PushUserProperties.LOG.error("deleteQuietly : " + e.getMessage(), null);
            }
            try {
                // The boolean result is ignored; failures here do not stop the load.
                file2.delete();
            } catch (Exception e) {
                PushUserProperties.LOG.error("deleteQuietly : " + e.getMessage(), null);
            }
        }

        return pushState;
    }

    @Nullable
    public static JSONObject readJsonQuietly(@Nullable File log) {
        JSONObject history = null;
        if (log != null) {
            try {
                history = PushUserProperties.readJsonFile(log);
            } catch (JSONException | IOException e) {
                LOG.error("readJSONFileQuietly : " + e.getMessage(), null);
            }
        }
        return history;
    }

    @NonNull
    public synchronized JSONObject toJson() throws JSONException {
        JSONObject pushState = new JSONObject();
        pushState.put("history", history.toJson());
        return pushState;
    }

    public final synchronized void saveStateToDisk() {
        try {
            PushUserProperties.writeJsonFile(stateFile, toJson());
        } catch (JSONException | IOException e) {
            // Errors are logged, not thrown; the in-memory state stays as it is.
            LOG.error("saveStateToDisk : Unexpected error when serializing push state to " + stateFile, e);
        }
    }


}
