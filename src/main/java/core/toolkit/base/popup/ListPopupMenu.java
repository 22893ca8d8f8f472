package core.toolkit.base.popup;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup list of menu items anchored to a view.
 */
public class ListPopupMenu {
    public final Context context;
    public final View anchor;
    public boolean dropDown;
    public List<MenuItem> items = new ArrayList<>();
    public OnItemClickListener itemClickListener;
    public ListPopupWindow popupWindow;

    public ListPopupMenu(Context context, View anchor) {
        this.context = context;
        this.anchor = anchor;
    }

    public void show() {
        List<String> titles = new ArrayList<>();
        for (MenuItem item : items) {
            titles.add(item.title);
        }
        popupWindow = new ListPopupWindow(context);
        popupWindow.setAnchorView(anchor);
        popupWindow.setModal(true);
        popupWindow.setDropDownGravity(dropDown ? android.view.Gravity.END : android.view.Gravity.START);
        popupWindow.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
        popupWindow.setOnItemClickListener((parent, view, position, id) -> {
            popupWindow.dismiss();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(items.get(position));
            }
        });
        popupWindow.show();
    }

    public static class MenuItem {
        public final int id;
        public final String title;

        public MenuItem(int id, String title) {
            this.id = id;
            this.title = title;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(MenuItem item);
    }
}
