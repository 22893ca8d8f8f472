/*
 * View click handler that dismisses the report dialog fragment it was constructed with.
 */
package cysarel.listener;

import android.view.View;

import com.alsato.boost.cysarel.ui.activity.CysaRelReportActivity;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final CysaRelReportActivity.ReportDialogFragment dialog;

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    public DismissDialogClickListener(CysaRelReportActivity.ReportDialogFragment dialog) {
        this.dialog = dialog;
    }
}
