/*
 * Makes a title and a subtitle visible together when run. ExitAnimHolder posts it with a 300 ms
 * delay so the texts appear after the Lottie animation has started.
 */
package app.browser.listener;

import android.view.View;
import android.widget.TextView;

public final class ShowTextViewsRunnable implements Runnable {
    public final TextView titleView;
    public final TextView subtitleView;

    public ShowTextViewsRunnable(TextView titleView, TextView subtitleView) {
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    public final void run() {
        this.titleView.setVisibility(View.VISIBLE);
        this.subtitleView.setVisibility(View.VISIBLE);
    }
}
