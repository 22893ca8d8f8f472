/*
 * Advances the page-load progress bar one step per run, so the bar keeps creeping forward while a
 * page loads. It re-posts itself every 500 ms while the chrome client's isProgressResetPending
 * flag is true. It stops once that flag is false or the client has no activity.
 */
package app.browser.listener;

import android.os.Handler;

import com.alsato.boost.securebrowser.ui.activity.WebBrowserActivity;

public final class ProgressRunnable implements Runnable {
    public final WebBrowserActivity.CustomViewChromeClient progressHolder;

    public ProgressRunnable(WebBrowserActivity.CustomViewChromeClient progressHolder) {
        this.progressHolder = progressHolder;
    }

    @Override
    public final void run() {
        WebBrowserActivity activity = (WebBrowserActivity) this.progressHolder.getActivity();
        if (activity != null) {
            // advance the progress bar slowly, stopping at 91
            int progress = activity.locationBar.progressBar.getProgress();
            // For example, at 90 the bar moves to 91; from 91 onward this runnable leaves it
            // unchanged.
            if (progress <= 90) {
                activity.locationBar.progressBar.setProgress(progress + 1);
            }
            if (this.progressHolder.isProgressResetPending) {
                this.progressHolder.isProgressResetPending = true;
                // A fresh instance is posted on a new Handler bound to the current thread's
                // looper, so each tick schedules the next one.
                new Handler().postDelayed(new ProgressRunnable(this.progressHolder), 500L);
            }
        }
    }
}
