/*
 * Starts one loop of the permission guide animation on a PermissionGuideView. It cancels any set
 * still running and resets the intro and hand alphas. It then plays the highlight fade, the hand
 * fade-in and the hand slide in sequence. When that set ends, GuideEntryAnimationListener plays
 * the grant-and-toggle stage, which posts a new GuideAnimationStarter at its end, so the two
 * stages repeat.
 */
package app.permission.ui;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

public class GuideAnimationStarter implements Runnable
{
    public final PermissionGuideView view;

    public GuideAnimationStarter(PermissionGuideView view) {
        this.view = view;
    }

    @Override
    public void run()
    {

        final PermissionGuideView guide = this.view;
        // ready is set only at the end of the view's constructor, so nothing runs before every
        // view field is filled.
        if ( !guide.ready )
        {
            return;
        }

        // Listeners are removed before cancel because cancel fires the end callback. That callback
        // would start the next stage and overlap a second loop with this one.
        if ( guide.animatorSet != null )
        {
            guide.animatorSet.removeAllListeners();
            guide.animatorSet.cancel();
            guide.animatorSet = null;
        }
        guide.introView.setAlpha( 1 );
        guide.handView.setAlpha( 0 );

        // fadeAnimator (hand fade in)
        ValueAnimator fadeAnimator = ValueAnimator.ofFloat( 0, 1 );
        fadeAnimator.setDuration( 400 );
        fadeAnimator.addUpdateListener(new AlphaUpdateListener(view));

        // An integer range from 0 to 255, which HighlightAlphaListener passes to the ripple view's
        // highlight alpha.
        ValueAnimator highlightAlphaAnimator = ValueAnimator.ofInt( 0, 255 );
        highlightAlphaAnimator.setDuration( 250 );
        highlightAlphaAnimator.addUpdateListener(new HighlightAlphaListener(view));
        highlightAlphaAnimator.addListener(new HighlightStartListener(view));

        // show hand toggling
        ValueAnimator translateAnimator = ValueAnimator.ofFloat( 0, 1 );
        translateAnimator.setDuration( 1000 );
        translateAnimator.setInterpolator( new DecelerateInterpolator( 2f ) );
        translateAnimator.addUpdateListener(new TranslateUpdateListener(view));

        // The three animators run one after another: 250 ms highlight, 400 ms hand fade and 1000
        // ms slide, 1650 ms in all.
        guide.animatorSet = new AnimatorSet();
        guide.animatorSet.playSequentially( highlightAlphaAnimator, fadeAnimator, translateAnimator );
        guide.animatorSet.addListener(new GuideEntryAnimationListener(view));
        guide.animatorSet.start();

    }
}
