package app.framework.core.ui;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.util.List;

/**
 * A menu of actions that pops up at a button.
 */
public class ActionPopupMenu {

    public interface OnItemClickListener {
        void onItemClick(ActionPopupMenuItem item);
    }

    public static class ActionPopupMenuItem {
        public final int id;
        public final String title;

        public ActionPopupMenuItem(int id, String title) {
            this.id = id;
            this.title = title;
        }
    }

    public final Context context;
    public final View anchorView;
    public boolean cancelable;
    public List<ActionPopupMenuItem> items;
    public OnItemClickListener listener;
    public PopupMenu popupMenu;

    public ActionPopupMenu(Context context, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;
    }

    public void show() {
        popupMenu = new PopupMenu(context, anchorView);
        for (int i = 0; i < items.size(); i++) {
            ActionPopupMenuItem item = items.get(i);
            popupMenu.getMenu().add(0, item.id, i, item.title);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                for (ActionPopupMenuItem item : items) {
                    if (item.id == menuItem.getItemId() && listener != null) {
                        listener.onItemClick(item);
                        return true;
                    }
                }
                return false;
            }
        });
        popupMenu.show();
    }
}
