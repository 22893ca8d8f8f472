/*
 * View click handler that passes the CysaRelActivity it was constructed with to
 * ActivityUtils.showHelp.
 */
package cysarel.listener;

import android.view.View;

import com.alsato.boost.cysarel.ui.activity.CysaRelActivity;

import shared.ActivityUtils;

public final class ShowHelpClickListener implements View.OnClickListener {
    public final CysaRelActivity activity;

    @Override
    public final void onClick(View it) {
        ActivityUtils.showHelp(this.activity);
    }

    public ShowHelpClickListener(CysaRelActivity localActivity) {
        this.activity = localActivity;
    }
}
