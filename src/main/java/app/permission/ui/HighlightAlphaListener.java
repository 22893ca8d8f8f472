/*
 * Passes each integer frame, from 0 to 255 in GuideAnimationStarter, to the ripple view's
 * highlight alpha. The animated value must be an Integer for the cast to succeed.
 */
package app.permission.ui;

import android.animation.ValueAnimator;

public class HighlightAlphaListener implements ValueAnimator.AnimatorUpdateListener
{
    public final PermissionGuideView view;

    public HighlightAlphaListener(PermissionGuideView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate( ValueAnimator animation )
    {
        view.rippleView.setHlAlpha( ( int ) animation.getAnimatedValue() );
    }
}
