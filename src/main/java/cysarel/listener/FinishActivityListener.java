/*
 * View click handler that finishes the CysaRelActivity it was constructed with.
 */
package cysarel.listener;

import android.view.View;

import com.alsato.boost.cysarel.ui.activity.CysaRelActivity;

public final class FinishActivityListener implements View.OnClickListener {
    public final CysaRelActivity activity;

    @Override
    public final void onClick(View it) {
        this.activity.finish();
    }

    public FinishActivityListener(CysaRelActivity localActivity) {
        this.activity = localActivity;
    }
}
