package shared.boost.app.junk.ui.listener;

import android.animation.ValueAnimator;

import com.alsato.boost.mireria.ui.activity.CleanJunkActivity;

/**
 * Shows the cleaning progress in percent.
 */
public class CleanProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CleanJunkActivity activity;

    public CleanProgressUpdateListener(CleanJunkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int progress = (int) ((float) animation.getAnimatedValue());
        activity.sizeTextView.setText(String.valueOf(progress));
        activity.sizeUnitTextView.setText("%");
    }
}
