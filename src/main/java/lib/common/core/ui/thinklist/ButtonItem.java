package lib.common.core.ui.thinklist;

import android.content.Context;

import app.torvetor.TextOperationItemView;

/**
 * A setting list item that runs an action when clicked.
 */
public class ButtonItem extends TextOperationItemView implements ClickableItem {
    public ButtonItem(Context context, int id, String title) {
        super(context, id, title);
    }
}
