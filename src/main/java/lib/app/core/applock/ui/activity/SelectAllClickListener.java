package lib.app.core.applock.ui.activity;

import android.view.View;

import com.alsato.boost.applock.ui.activity.BreakInAlertListActivity;

import app.lock.data.AlertCursor;
import app.lock.ui.adapter.BreakInAlertAdapter;

/**
 * The check box of the edit mode: selects every report, or none when all are selected.
 */
public class SelectAllClickListener implements View.OnClickListener {

    public final BreakInAlertListActivity activity;

    public SelectAllClickListener(BreakInAlertListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BreakInAlertAdapter adapter = activity.adapter;
        boolean allSelected = adapter.selectedKeys.size() == adapter.getItemCount();
        adapter.selectedKeys.clear();
        if (!allSelected) {
            AlertCursor cursor = adapter.cursor;
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                adapter.selectedKeys.put(cursor.getId(), cursor.getPhotoPath());
            }
        }
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {
            ((BreakInAlertListFragment) adapter.listener).onSelectedKeysChanged(adapter.selectedKeys);
        }
    }
}
