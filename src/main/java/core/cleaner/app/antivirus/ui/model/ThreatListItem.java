package core.cleaner.app.antivirus.ui.model;

import java.util.List;

import app.antivirus.model.ThreatItem;

/**
 * A titled group of the antivirus result list.
 */
public abstract class ThreatListItem<T extends ThreatItem> {
    public String title;
    public int iconResId;
    public List<T> items;

    public int getCount() {
        return items == null ? 0 : items.size();
    }
}
