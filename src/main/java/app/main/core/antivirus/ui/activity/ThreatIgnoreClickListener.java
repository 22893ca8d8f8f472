package app.main.core.antivirus.ui.activity;

import com.alsato.boost.antivirus.ui.activity.AntivirusMainActivity;

import app.antivirus.model.ThreatItem;
import app.framework.core.ui.ActionPopupMenu;

/**
 * The menu of an infected app: ignore it this time (1) or put it on the ignore list (2).
 */
public final class ThreatIgnoreClickListener implements ActionPopupMenu.OnItemClickListener {
    public final AntivirusMainActivity activity;
    public final ThreatItem item;

    public ThreatIgnoreClickListener(AntivirusMainActivity activity, ThreatItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onItemClick(ActionPopupMenu.ActionPopupMenuItem menuItem) {
        if (menuItem.id == 1) {
            activity.onThreatRemoved(item);
        } else if (menuItem.id == 2) {
            activity.getPresenter().onIgnoreThreat(item);
        }
    }
}
