package app.cleaner.core.whatsapp.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.alsato.boost.whatsappcleaner.ui.activity.WhatsAppCleanerImageViewActivity;

/**
 * Notes that the photo view's bars slid back in.
 */
public final class ShowAnimatorListener extends AnimatorListenerAdapter {
    public final WhatsAppCleanerImageViewActivity activity;

    public ShowAnimatorListener(WhatsAppCleanerImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.barsVisible = true;
        activity.animating = false;
    }
}
