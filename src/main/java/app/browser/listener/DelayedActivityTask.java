/*
 * Runnable that injects the night-mode CSS into the given browser activity when it runs, so the
 * injection can be posted or delayed.
 */
package app.browser.listener;

import com.alsato.boost.securebrowser.ui.activity.WebBrowserActivity;

public final class DelayedActivityTask implements Runnable {
    public final WebBrowserActivity activityRef;

    public DelayedActivityTask(WebBrowserActivity activityRef) {
        this.activityRef = activityRef;
    }

    @Override
    public final void run() {
        WebBrowserActivity.injectNightModeCss(this.activityRef);
    }
}
