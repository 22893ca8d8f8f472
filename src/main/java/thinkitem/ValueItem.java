package thinkitem;

import android.content.Context;

import app.torvetor.KeyValueItemView;

/**
 * A setting row showing a title and its value.
 */
public class ValueItem extends KeyValueItemView {
    public ValueItem(Context context, int id, String title) {
        super(context, id, title, "");
    }
}
