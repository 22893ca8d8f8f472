/*
 * Runnable that restarts a scan view's endless sweep. It stops any running animator, then animates
 * the view's offset from its height minus the mask's height down to 0 and back, taking 2 seconds
 * each way.
 */
package app.ui.animation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

import com.alsato.boost.common.ui.view.ScanAnimationView;

public final class ScanAnimationStarter implements Runnable {

    public final ScanAnimationView view;

    public ScanAnimationStarter(ScanAnimationView scanAnimationView) {
        view = scanAnimationView;
    }

    @Override
    public void run() {
        if (view.mAnimator != null) {
            // Listeners are removed before end() so that ending the old animator fires none of its
            // end callbacks.
            view.mAnimator.removeAllListeners();
            view.mAnimator.end();
        }

        view.mAnimator = ObjectAnimator.ofInt(view, ScanAnimationView.OFFSET_PROPERTY, view.getHeight() - view.mMaskDrawable
                .getIntrinsicHeight(), 0);
        view.mAnimator.setDuration(2000);
        view.mAnimator.setRepeatMode(ValueAnimator.REVERSE);
        view.mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        view.mAnimator.start();
    }
}
