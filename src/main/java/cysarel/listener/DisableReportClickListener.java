/*
 * Dialog button handler that turns the daily report off through
 * CysaRelPrefs.setDailyReportEnabled. It then logs a disable_app_diary_report analytics event with
 * where set to CysaRelReport. The confirm-disable fragment it was built with supplies the activity
 * used as the context.
 */
package cysarel.listener;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import cysarel.settings.CysaRelPrefs;

import com.alsato.boost.cysarel.ui.activity.CysaRelReportActivity;

import com.toolkit.common.tracker.Analytics;

import java.util.HashMap;

public final class DisableReportClickListener implements DialogInterface.OnClickListener {
    
    public final CysaRelReportActivity.ConfirmDisableDialogFragment fragment;
    
    @Override
    public final void onClick(DialogInterface dialog, int  s) {
        FragmentActivity ctx = fragment.getActivity();
        // If the fragment is no longer attached, getActivity returns null, and then neither the
        // setting nor the event is written.
        if (ctx != null) {
            CysaRelPrefs.setDailyReportEnabled(ctx, false);
            Analytics analytics = Analytics.getInstance();
            HashMap<String, Object> params = new HashMap<>();
            params.put("where", "CysaRelReport");
            analytics.logEvent("disable_app_diary_report", params);
        }
    }

    public DisableReportClickListener(CysaRelReportActivity.ConfirmDisableDialogFragment dialog) {
        this.fragment = dialog;
    }
}
