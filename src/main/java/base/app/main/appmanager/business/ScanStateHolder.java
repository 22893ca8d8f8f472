package base.app.main.appmanager.business;

import base.app.main.appmanager.model.AppStorageInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Where the app size scan stands, and the sizes it found; changes are posted as {@link StateChangedEvent}.
 */
public class ScanStateHolder {
    public enum State {
        NotReady, InCalculating, Updated
    }

    public static class StateChangedEvent {
    }

    public static final ScanStateHolder instance = new ScanStateHolder();

    public volatile State state = State.NotReady;
    public final Map<String, AppStorageInfo> results = new HashMap<>();

    public static ScanStateHolder getInstance() {
        return instance;
    }

    public synchronized AppStorageInfo getStorageInfo(String packageName) {
        AppStorageInfo info = results.get(packageName);
        return info != null ? info : AppCacheManager.INSTANCE.get(packageName);
    }
}
