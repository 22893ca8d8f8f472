/*
 * Popup menu item handler for the report dialog that opens a confirmation dialog for disabling the
 * report.
 */
package cysarel.listener;

import androidx.fragment.app.Fragment;

import com.alsato.boost.cysarel.ui.activity.CysaRelReportActivity;

import app.framework.core.ui.ActionPopupMenu;

public final class ShowConfirmDisableDialogCallback implements  ActionPopupMenu.OnItemClickListener {
    public final CysaRelReportActivity.ReportDialogFragment fragment;

    @Override
    public final void onItemClick(ActionPopupMenu.ActionPopupMenuItem it) {
        Fragment fragment = this.fragment;
        CysaRelReportActivity.ConfirmDisableDialogFragment confirmDisable = new CysaRelReportActivity.ConfirmDisableDialogFragment();
        // A fresh ConfirmDisableDialogFragment is built on each click and shown on the report
        // dialog's host activity under a fixed tag.
        confirmDisable.showSafely(fragment.getActivity(),"ConfirmDisableCysaRelReportDialogFragment");
    }

    public ShowConfirmDisableDialogCallback(CysaRelReportActivity.ReportDialogFragment dialog) {
        this.fragment = dialog;
    }
}
