package cysarel.listener;

import androidx.fragment.app.Fragment;

import com.alsato.boost.cysarel.ui.activity.CysaRelReportActivity;

import common.ui.ActionPopupMenu;

public final class ShowConfirmDisableDialogCallback implements  ActionPopupMenu.OnMenuItemClickListener {
    public final CysaRelReportActivity.ReportDialogFragment fragment;

    @Override
    public final void onMenuItemClick(ActionPopupMenu.ActionPopupMenuItem it) {
        Fragment fragment = this.fragment;
        CysaRelReportActivity.ConfirmDisableDialogFragment confirmDisable = new CysaRelReportActivity.ConfirmDisableDialogFragment();
        confirmDisable.show(fragment.getActivity(),"ConfirmDisableCysaRelReportDialogFragment");
    }

    public ShowConfirmDisableDialogCallback(CysaRelReportActivity.ReportDialogFragment dialog) {
        this.fragment = dialog;
    }
}
