package core.app.main.clipboard.ui.menu;

import com.alsato.boost.clipboardmanager.model.ClipContent;
import com.alsato.boost.clipboardmanager.ui.activity.ClipboardManagerContentListener;

import core.toolkit.base.popup.ListPopupMenu;

/**
 * The menu of a history record: 1 copies it back to the clipboard, 2 deletes it.
 */
public final class PopupMenuItemClickListener implements ListPopupMenu.OnItemClickListener {
    public final ClipboardManagerContentListener listener;
    public final ClipContent clipContent;

    public PopupMenuItemClickListener(ClipboardManagerContentListener listener, ClipContent clipContent) {
        this.listener = listener;
        this.clipContent = clipContent;
    }

    @Override
    public void onItemClick(ListPopupMenu.MenuItem item) {
        if (item.id == 1) {
            listener.this$0.getPresenter().deleteClipContent(clipContent);
        } else if (item.id == 2) {
            listener.this$0.getPresenter().deleteClipItem(clipContent);
        }
    }
}
