package app.cleaner.core.whatsapp.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.alsato.boost.whatsappcleaner.ui.activity.WhatsAppCleanerImageViewActivity;

/**
 * Notes that the photo view's bars slid away.
 */
public final class HideAnimatorListener extends AnimatorListenerAdapter {
    public final WhatsAppCleanerImageViewActivity activity;

    public HideAnimatorListener(WhatsAppCleanerImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.barsVisible = false;
        activity.animating = false;
    }
}
