/*
 * Inflates the tap-to-enable guide layout into itself and keeps references to its intro, grant,
 * toggle, ripple and hand views, along with the screen density. The animation classes in this
 * package read and change these fields directly.
 */
package app.permission.ui;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welvelix.common.runtimepermissionguide.ui.view.RippleView;
import com.welvelix.common.runtimepermissionguide.ui.view.ToggleView;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class PermissionGuideView extends RelativeLayout
{
    /**
     * The first-stage set of the current loop. GuideAnimationStarter cancels and replaces it at
     * the start of each loop.
     */
    public AnimatorSet animatorSet;
    public View grantView;
    public ToggleView toggleView;
    public RippleView rippleView;
    public ImageView handView;
    public View introView;
    public boolean ready;
    /**
     * Pixels per dp, used to scale every hand offset.
     */
    public float density;

    public PermissionGuideView( Context context )
    {
        super( context );
        LayoutInflater.from( context ).inflate(R.layout.view_permissions_guide_tap_enable, this );
        introView = findViewById( R.id.v_permission_intro );
        grantView = findViewById( R.id.v_grant_permission );
        toggleView = ( ToggleView ) findViewById( R.id.toggle_permission );
        rippleView = ( RippleView ) findViewById( R.id.ripple_desc_permission );
        handView = ( ImageView ) findViewById( R.id.iv_hand );
        density = getResources().getDisplayMetrics().density;

        // Set last, after every field is assigned, because GuideAnimationStarter does nothing
        // until this flag is true.
        ready = true;
    }

}
