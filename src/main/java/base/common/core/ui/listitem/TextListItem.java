package base.common.core.ui.listitem;

import android.content.Context;

/**
 * A setting row with a title and a comment that can be tapped.
 */
public class TextListItem extends ClickableListItem {

    public TextListItem(Context context, int id, String title) {
        super(context, id, title);
    }
}
