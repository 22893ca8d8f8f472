package app.ads.admob;

import app.ads.core.AdFormat;
import app.ads.core.AdManager;
import app.ads.core.CallbackList;

public final class AppOpenDismissedEvent implements CallbackList.Listener {
    public final String scene;

    public AppOpenDismissedEvent(String scene) {
        this.scene = scene;
    }

    @Override
    public void onItem(AdManager.Item item) {
        item.onAdClosed(AdFormat.AppOpen, scene);
    }
}
