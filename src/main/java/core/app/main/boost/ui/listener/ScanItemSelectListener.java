package core.app.main.boost.ui.listener;

import com.alsato.boost.phoneboost.ui.activity.ScanMemoryActivity;

import core.app.main.boost.ui.adapter.ScanMemoryAdapter;

public class ScanItemSelectListener implements ScanMemoryAdapter.ItemSelectListener {
    public final ScanMemoryActivity activity;

    public ScanItemSelectListener(ScanMemoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClicked(ScanMemoryAdapter adapter, int position) {
        adapter.toggleSelection(position);
    }
}
