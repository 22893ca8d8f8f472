/*
 * Click handler in the report dialog that launches LandingActivity with the action
 * action_jump_feature_page_app_diary and a source extra of CysaRelReport. It then dismisses the
 * dialog and logs click_app_diary_in_report with no parameters.
 */
package cysarel.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alsato.boost.cysarel.ui.activity.CysaRelActivity;
import com.alsato.boost.cysarel.ui.activity.CysaRelReportActivity;
import com.alsato.boost.main.ui.activity.LandingActivity;

import com.toolkit.common.tracker.Analytics;

public final class OpenFeaturePageClickListener implements View.OnClickListener {
    public final CysaRelReportActivity.ReportDialogFragment dialog;

    @Override
    public final void onClick(View view) {
        CysaRelReportActivity.ReportDialogFragment dialog = this.dialog;
        // The activity is fetched before the dialog is dismissed and is used without a null check,
        // so the dialog must be attached when this runs.
        Activity activity = dialog.getActivity();
        int requestCode = CysaRelActivity.requestCode;
        Intent intent = new Intent(activity, LandingActivity.class);
        intent.setAction("action_jump_feature_page_app_diary");
        intent.putExtra("source", "CysaRelReport");
        activity.startActivity(intent);
        // Zero for both animation resources suppresses the window transition for this launch.
        activity.overridePendingTransition(0, 0);
        dialog.dismiss();
        
        Analytics analytics = Analytics.getInstance();
        analytics.logEvent("click_app_diary_in_report", null);
    }

    public OpenFeaturePageClickListener(CysaRelReportActivity.ReportDialogFragment dialog) {
        this.dialog = dialog;
    }
}
