package core.common.base.popup;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.util.List;

/**
 * A menu of items that drops down from an anchor view.
 */
public class ListPopupMenu {
    public final Context context;
    public final View anchorView;
    public boolean enabled = true;
    public List<PopupMenuItem> items;
    public OnItemClickListener onItemClickListener;

    public ListPopupMenu(Context context, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;
    }

    public void show() {
        if (!enabled || items == null || items.isEmpty()) {
            return;
        }
        PopupMenu popupMenu = new PopupMenu(context, anchorView);
        for (PopupMenuItem item : items) {
            popupMenu.getMenu().add(Menu.NONE, item.id, Menu.NONE, item.title);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                for (PopupMenuItem item : items) {
                    if (item.id == menuItem.getItemId() && onItemClickListener != null) {
                        onItemClickListener.onItemClick(item);
                        return true;
                    }
                }
                return false;
            }
        });
        popupMenu.show();
    }

    public static class PopupMenuItem {
        public final int id;
        public final String title;

        public PopupMenuItem(int id, String title) {
            this.id = id;
            this.title = title;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(PopupMenuItem item);
    }
}
