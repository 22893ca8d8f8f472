/*
 * Handles a choice in one clip's popup menu and routes it to the activity's presenter, acting on
 * the clip captured when the listener was built.
 */
package app.boost.feature.clipboard.ui.listener;

import app.common.core.ui.ActionPopupMenu;
import com.alsato.boost.clipboardmanager.model.ClipContent;
import com.alsato.boost.clipboardmanager.ui.activity.ClipboardManagerActivity;

public final class ClipContentMenuListener implements ActionPopupMenu.OnItemClickListener {

    public final ClipContent clipContent;
    public final ClipboardManagerActivity.ClipAdapterListener activityPresenter;

    public ClipContentMenuListener(ClipboardManagerActivity.ClipAdapterListener clipAdapterListener, ClipContent clipContent) {
        this.activityPresenter = clipAdapterListener;
        this.clipContent = clipContent;
    }

    @Override
    public final void onItemClick(ActionPopupMenu.ActionPopupMenuItem actionPopupMenuItem) {
        // The clip is fixed for each listener, so each row's menu needs its own instance to act on
        // the right clip.
        ClipboardManagerActivity.ClipAdapterListener clipAdapterListener = this.activityPresenter;
        ClipContent clipContent = this.clipContent;
        // Only item id 1 deletes, and every other id edits. For example, a third menu item with id
        // 2 would open the editor unless it gets its own branch here.
        if (actionPopupMenuItem.id == 1) {
            clipAdapterListener.activity.getPresenter().deleteClipContent(clipContent);
        } else {
            clipAdapterListener.activity.getPresenter().editClipContent(clipContent);
        }
    }
}
