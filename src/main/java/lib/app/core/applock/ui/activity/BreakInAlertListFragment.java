package lib.app.core.applock.ui.activity;

import com.alsato.boost.applock.ui.activity.BreakInAlertListActivity;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import app.lock.ui.adapter.BreakInAlertAdapter;

import java.util.Map;

/**
 * Keeps the edit bar of the break-in alert list in step with the selected reports.
 */
public class BreakInAlertListFragment implements BreakInAlertAdapter.OnAlertSelectListener {

    public final BreakInAlertListActivity activity;

    public BreakInAlertListFragment(BreakInAlertListActivity activity) {
        this.activity = activity;
    }

    public void onSelectedKeysChanged(Map<Long, String> selectedKeys) {
        int selected = selectedKeys.size();
        int total = activity.adapter.getItemCount();
        activity.selectedCountView.setText(activity.getString(R.string.title_selected_count, selected, total));
        activity.deleteView.setEnabled(selected > 0);
        if (selected == 0) {
            activity.selectCheckBox.setCheckState(2);
        } else if (selected == total) {
            activity.selectCheckBox.setCheckState(1);
        } else {
            activity.selectCheckBox.setCheckState(3);
        }
    }
}
