/*
 * Copies each float frame of a ValueAnimator into the hand image's alpha. GuideAnimationStarter
 * attaches it to its 400 ms fade from 0 to 1.
 */
package app.permission.ui;

import android.animation.ValueAnimator;

public class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    public final PermissionGuideView view;

    public AlphaUpdateListener(PermissionGuideView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate( ValueAnimator animation )
    {
        view.handView.setAlpha( ( float ) animation.getAnimatedValue() );
    }
}
