package shared.cleaner.app.batterysaver.ui.activity;

import android.animation.ValueAnimator;

import com.alsato.boost.batterysaver.ui.activity.BatterySaverLandingActivity;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * Animates the dots after the scanning text of the battery saver landing page.
 */
public class DotsUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BatterySaverLandingActivity activity;

    public DotsUpdateListener(BatterySaverLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        String[] frames = BatterySaverLandingActivity.LOADING_FRAMES;
        int frame = Math.min((Integer) animation.getAnimatedValue(), frames.length - 1);
        activity.descText.setText(activity.getString(R.string.text_scanning_battery_drain_apps) + frames[frame]);
    }
}
