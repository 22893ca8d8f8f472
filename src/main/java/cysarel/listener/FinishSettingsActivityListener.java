/*
 * View click handler that finishes the CysaRelSettingsActivity it was constructed with.
 */
package cysarel.listener;

import android.view.View;

import com.alsato.boost.cysarel.ui.activity.CysaRelSettingsActivity;

public class FinishSettingsActivityListener implements View.OnClickListener {

    public final CysaRelSettingsActivity activity;
    
    public FinishSettingsActivityListener(CysaRelSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
