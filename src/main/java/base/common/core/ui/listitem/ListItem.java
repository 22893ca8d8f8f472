package base.common.core.ui.listitem;

import app.torvetor.TorveTorItemView;

/**
 * A row of a setting list; it is shown by its item view.
 */
public interface ListItem {
    TorveTorItemView getItemView();
}
