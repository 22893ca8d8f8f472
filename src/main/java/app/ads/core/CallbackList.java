/*
 * Holds an ordered list of AdManager items and, on dispatch, passes each one in list order to a
 * caller-supplied listener.
 */
package app.ads.core;

import java.util.ArrayList;
import java.util.List;

public class CallbackList {

    public final List<AdManager.Item> items = new ArrayList<>();

    public void dispatch(Listener listener) {
        if (items.isEmpty()) {
            return;
        }
        for (AdManager.Item adListener : items) {
            listener.onItem(adListener);
        }
    }

    public interface Listener {
        void onItem(AdManager.Item o);
    }
}
