package app.library.common.ui.list;

import android.content.Context;

import app.torvetor.TextOperationItemView;

/**
 * A setting row with a title and its current value.
 */
public class OperationListItem extends TextOperationItemView {
    public OperationListItem(Context context, int id, String title, String value) {
        super(context, id, title);
        setValue(value);
    }
}
