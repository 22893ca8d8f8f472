/*
 * Slides the hand image from zero offset toward (-60, -40) dp as the interpolated fraction goes
 * from 0 to 1. With density 3 it ends at (-180, -120) pixels, which is where the next stage's hand
 * movement begins.
 */
package app.permission.ui;

import android.animation.ValueAnimator;

public class TranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    public float maxTranslateX;
    public float maxTranslateY;
    public final PermissionGuideView view;

    public TranslateUpdateListener(PermissionGuideView view) {
        this.view = view;
        this.maxTranslateX = -60 * view.density;
        this.maxTranslateY = -40 * view.density;
    }

    @Override
    public final void onAnimationUpdate( ValueAnimator animation )
    {
        float progress = animation.getAnimatedFraction();
        view.handView.setTranslationX( maxTranslateX * progress );
        view.handView.setTranslationY( maxTranslateY * progress );
    }
}
