/*
 * Runs the second stage of the guide loop once GuideAnimationStarter's set ends. It shows the
 * grant view and cross-fades it in against the intro view. It then moves the hand to the toggle,
 * animates the toggle while fading the hand out, and finally fades the grant view away. The four
 * steps play in sequence on views held by PermissionGuideView. At the end, a new
 * GuideAnimationStarter is posted to the view's message queue so the whole sequence starts again.
 */
package app.permission.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

public class GuideEntryAnimationListener extends AnimatorListenerAdapter
{
    public final PermissionGuideView view;

    public GuideEntryAnimationListener(PermissionGuideView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd( Animator animation )
    {
        // first show grant permission view
        view.grantView.setVisibility(View.VISIBLE);
        // Each loop starts here from a known state: the grant view is raised and untranslated, the
        // toggle is reset from the previous loop's toggled state, and the ripple is shown again.
        view.grantView.bringToFront();
        view.grantView.setTranslationY( 0 );
        view.toggleView.reset();
        view.rippleView.showRipple = true;

        // grantAnimator (permission fade in)
        ValueAnimator grantAnimator = ValueAnimator.ofFloat( 0, 1 );
        grantAnimator.setDuration( 400 );
        grantAnimator.setInterpolator( new AccelerateInterpolator() );
        grantAnimator.addUpdateListener( new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public final void onAnimationUpdate( ValueAnimator animation )
            {
                // One value drives three views. At 0.25, the grant view alpha is 0.25, the ripple
                // fraction is 0.25 and the intro view alpha is 0.75.
                float value = ( float ) animation.getAnimatedValue();
                view.grantView.setAlpha( value );
                view.rippleView.setFraction( value );
                view.introView.setAlpha( 1 - value );
            }
        } );
        grantAnimator.addListener( new AnimatorListenerAdapter()
        {
            @Override
            public final void onAnimationEnd( Animator animation )
            {
                // Clears the highlight flag that HighlightStartListener set when the first stage
                // began.
                view.rippleView.showHighlight = false;
            }
        } );

        // show hand toggling
        ValueAnimator toggleAnimator = ValueAnimator.ofFloat( 0, 1 );
        toggleAnimator.setDuration( 1100 );
        toggleAnimator.setInterpolator( new DecelerateInterpolator( 2f ) );
        toggleAnimator.addUpdateListener( new ValueAnimator.AnimatorUpdateListener()
        {
            // Offsets are converted from dp to pixels. With density 2, the hand starts at (-120,
            // -80), where TranslateUpdateListener left it, and moves by (152, -240) to end at (32,
            // -320).
            public float travelX = 76 * view.density;
            public float travelY = -120 * view.density;

            public float offsetX = -60 * view.density;
            public float offsetY = -40 * view.density;

            @Override
            public final void onAnimationUpdate( ValueAnimator animation )
            {
                // The fraction is already shaped by the DecelerateInterpolator, so the hand slows
                // as it nears the toggle.
                float progress = animation.getAnimatedFraction();
                view.handView.setTranslationX( travelX * progress + offsetX );
                view.handView.setTranslationY( travelY * progress + offsetY );
            }
        } );

        // highlight toggle view

        ValueAnimator highlightAnimator = ValueAnimator.ofFloat( 0, 1 );
        highlightAnimator.setDuration( 500 );
        highlightAnimator.setInterpolator( new AccelerateInterpolator() );
        highlightAnimator.addUpdateListener( new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public final void onAnimationUpdate( ValueAnimator animation )
            {
                // As the toggle progress goes from 0 to 1, the hand alpha goes from 1 to 0, so the
                // hand is hidden when the toggle finishes.
                float progress = animation.getAnimatedFraction();
                view.toggleView.setProgress( progress );
                view.handView.setAlpha( 1 - progress );
            }
        } );
        highlightAnimator.addListener( new AnimatorListenerAdapter()
        {
            @Override
            public final void onAnimationStart( Animator animation )
            {
                view.toggleView.startToggle();
            }

            @Override
            public final void onAnimationEnd( Animator animation )
            {
                // Leaves the toggle on and returns the hand to zero translation. The hand stays at
                // alpha 0 until the next loop's fade-in.
                view.toggleView.toggled = true;
                view.handView.setTranslationX( 0 );
                view.handView.setTranslationY( 0 );

                view.grantView.setVisibility(View.VISIBLE);
            }
        } );

        // hide grant view after show hand view

        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat( view.grantView, View.ALPHA, 1, 0 );
        fadeOutAnimator.setDuration( 500 );
        fadeOutAnimator.setStartDelay( 150 );

        AnimatorSet showPermissionSet = new AnimatorSet();
        showPermissionSet.playSequentially( grantAnimator, toggleAnimator, highlightAnimator, fadeOutAnimator );
        showPermissionSet.addListener( new AnimatorListenerAdapter()
        {
            @Override
            public final void onAnimationEnd( Animator animation )
            {
                // Posted rather than called directly, so the next loop starts only after this end
                // callback has returned.
                view.post( new GuideAnimationStarter( view ) );
            }
        } );
        showPermissionSet.start();
    }
}
