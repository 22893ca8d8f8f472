package lib.app.main.lock.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.alsato.boost.applock.ui.view.AdDragLayout;

/**
 * Ends the fake drag that slides the locking screen's card into view.
 */
public class AdDragAnimatorListener extends AnimatorListenerAdapter {

    public final AdDragLayout dragLayout;

    public AdDragAnimatorListener(AdDragLayout dragLayout) {
        this.dragLayout = dragLayout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (dragLayout.isFakeDragging()) {
            dragLayout.endFakeDrag();
        }
    }
}
