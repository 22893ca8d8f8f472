package androidx.appcompat.widget;

import android.view.View;

import com.alsato.boost.networkspeed.ui.activity.NetworkSpeedTestMainActivity;

/**
 * A runnable of the speed test screen told apart by {@code which}, as the shrunk lambda was: 14 shows
 * the finished animation once the test is over.
 */
public class SpeedTestDoneRunnable implements Runnable {
    public final Object host;
    public final int which;

    public SpeedTestDoneRunnable(Object host, int which) {
        this.host = host;
        this.which = which;
    }

    @Override
    public void run() {
        if (which == 14) {
            NetworkSpeedTestMainActivity activity = (NetworkSpeedTestMainActivity) host;
            activity.lottieContainer.setVisibility(View.VISIBLE);
            activity.lottieAnimation.playAnimation();
        }
    }
}
