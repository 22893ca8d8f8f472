package thinkitem;

import android.content.Context;

import app.torvetor.TextOperationItemView;

/**
 * A developer settings row with a title and a value.
 */
public class TorveTorItem extends TextOperationItemView {
    public TorveTorItem(Context context, int id, String title) {
        super(context, id, title);
    }
}
