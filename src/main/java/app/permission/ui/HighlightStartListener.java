/*
 * Turns the ripple view's highlight flag on when the highlight-alpha animator starts.
 * GuideEntryAnimationListener turns it off again after the grant fade-in.
 */
package app.permission.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class HighlightStartListener extends AnimatorListenerAdapter
{
    public final PermissionGuideView view;

    public HighlightStartListener(PermissionGuideView view)
    {
        this.view = view;
    }

    @Override
    public final void onAnimationStart( Animator animation )
    {
        view.rippleView.showHighlight = true;
    }
}
