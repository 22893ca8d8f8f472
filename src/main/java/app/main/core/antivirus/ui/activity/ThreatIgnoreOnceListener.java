package app.main.core.antivirus.ui.activity;

import com.alsato.boost.antivirus.ui.activity.AntivirusMainActivity;

import app.antivirus.model.ThreatItem;
import app.framework.core.ui.ActionPopupMenu;

public final class ThreatIgnoreOnceListener implements ActionPopupMenu.OnItemClickListener {
    public final AntivirusMainActivity activity;
    public final ThreatItem item;

    public ThreatIgnoreOnceListener(AntivirusMainActivity activity, ThreatItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onItemClick(ActionPopupMenu.ActionPopupMenuItem menuItem) {
        if (menuItem.id == 1) {
            activity.onThreatRemoved(item);
        }
    }
}
