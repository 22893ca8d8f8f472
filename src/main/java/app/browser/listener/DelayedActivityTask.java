package app.browser.listener;

import com.alsato.boost.securebrowser.ui.activity.WebBrowserActivity;

public final class DelayedActivityTask implements Runnable {
    public final WebBrowserActivity.JsBridge activityRef;

    public DelayedActivityTask(WebBrowserActivity.JsBridge activityRef) {
        this.activityRef = activityRef;
    }

    @Override
    public final void run() {
        WebBrowserActivity.onJsBridgeCall(this.activityRef.this$0);
    }
}
