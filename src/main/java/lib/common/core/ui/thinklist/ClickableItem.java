package lib.common.core.ui.thinklist;

import app.torvetor.IconListItemView;

/**
 * An item of a setting list that can be clicked.
 */
public interface ClickableItem extends ThinkItem {
    interface ItemClickListener extends IconListItemView.ItemClickListener {
    }
}
