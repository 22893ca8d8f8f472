package app.main.core.antivirus.ui.activity;

import android.animation.ValueAnimator;

import com.alsato.boost.antivirus.ui.activity.AntivirusMainActivity;

public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AntivirusMainActivity activity;

    public ProgressUpdateListener(AntivirusMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.updateProgress((Integer) animation.getAnimatedValue());
    }
}
