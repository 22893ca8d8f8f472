package base.common.core.ui.listitem;

import android.content.Context;
import android.view.View;

import app.torvetor.TextOperationItemView;
import app.torvetor.TorveTorItemView;

/**
 * A setting row that can be tapped.
 */
public class ClickableListItem extends TextOperationItemView implements ListItem {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, int itemId);
    }

    public ClickableListItem(Context context, int id, String title) {
        super(context, id, title);
    }

    public void setThinkItemClickListener(final OnItemClickListener listener) {
        setThinkItemClickListener(listener == null ? null : new ItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, int itemId) {
                listener.onItemClick(itemView, position, itemId);
            }
        });
    }

    @Override
    public TorveTorItemView getItemView() {
        return this;
    }
}
