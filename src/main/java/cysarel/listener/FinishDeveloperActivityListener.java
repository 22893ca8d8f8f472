/*
 * View click handler that finishes the CysaRelDeveloperActivity it was constructed with.
 */
package cysarel.listener;

import android.view.View;

import com.alsato.boost.cysarel.ui.activity.CysaRelDeveloperActivity;

public class FinishDeveloperActivityListener implements View.OnClickListener {

    public final CysaRelDeveloperActivity activity;

    public FinishDeveloperActivityListener(CysaRelDeveloperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
