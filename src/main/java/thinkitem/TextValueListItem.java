package thinkitem;

import android.content.Context;

/**
 * A developer settings row showing a title and its value.
 */
public class TextValueListItem extends TorveTorItem {
    public TextValueListItem(Context context, int id, String title) {
        super(context, id, title);
    }
}
