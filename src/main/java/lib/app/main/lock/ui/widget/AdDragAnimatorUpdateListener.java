package lib.app.main.lock.ui.widget;

import android.animation.ValueAnimator;

import com.alsato.boost.applock.ui.view.AdDragLayout;

/**
 * Moves the locking screen's card pager along with the animation, as a drag to the left.
 */
public class AdDragAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final AdDragLayout dragLayout;
    public int lastValue = 0;

    public AdDragAnimatorUpdateListener(AdDragLayout dragLayout) {
        this.dragLayout = dragLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        if (dragLayout.isFakeDragging()) {
            dragLayout.fakeDragBy(lastValue - value);
        }
        lastValue = value;
    }
}
