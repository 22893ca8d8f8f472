/*
 * Builds the tap-and-enable permission guide by inflating its layout into this RelativeLayout and
 * keeping references to the intro and grant views, the toggle, the ripple description and the hand
 * image, plus the screen density for later animation.
 */
package com.welvelix.common.permissionguide.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welvelix.common.runtimepermissionguide.ui.view.RippleView;
import com.welvelix.common.runtimepermissionguide.ui.view.ToggleView;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class PermissionGuideTapAndEnableAnimView extends RelativeLayout {
    public AnimatorSet animatorSet;
    public float density;
    public ImageView handView;
    public View permissionIntroView;
    public View grantPermissionView;
    public ToggleView toggleView;
    public RippleView rippleDescView;
    public boolean ready;

    public PermissionGuideTapAndEnableAnimView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_permissions_guide_tap_enable, this);
        permissionIntroView = findViewById(R.id.v_permission_intro);
        grantPermissionView = findViewById(R.id.v_grant_permission);
        toggleView = findViewById(R.id.toggle_permission);
        rippleDescView = findViewById(R.id.ripple_desc_permission);
        handView = findViewById(R.id.iv_hand);
        // Screen density scales dp to pixels; at 2.0, a 16dp offset becomes 32 pixels.
        density = getResources().getDisplayMetrics().density;
        // Set last, after every view lookup, so a true value means all references have been
        // filled.
        ready = true;
    }
}
