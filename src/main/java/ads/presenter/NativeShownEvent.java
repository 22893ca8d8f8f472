package ads.presenter;

import app.ads.core.AdFormat;
import app.ads.core.AdManager;
import app.ads.core.CallbackList;

public final class NativeShownEvent implements CallbackList.Listener {
    public final String scene;

    public NativeShownEvent(String scene) {
        this.scene = scene;
    }

    @Override
    public void onItem(AdManager.Item item) {
        item.onAdShowed(AdFormat.Native, scene);
    }
}
