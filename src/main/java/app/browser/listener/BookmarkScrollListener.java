/*
 * Hides the add button while the bookmark list scrolls one way and brings it back when the list
 * scrolls the other way.
 */
package app.browser.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.securebrowser.ui.activity.WebBrowserBookmarkActivity;

public class BookmarkScrollListener extends RecyclerView.OnScrollListener {

    public final WebBrowserBookmarkActivity activity;

    public BookmarkScrollListener(WebBrowserBookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // A positive dy hides the button and a negative dy shows it. The isShown checks keep hide
        // and show from being called again on every scroll frame, and a dy of zero changes
        // nothing.
        if(dy > 0 && this.activity.addButton.isShown()){
            this.activity.addButton.hide();
        }
        if(dy < 0 && !this.activity.addButton.isShown()){
            this.activity.addButton.show();
        }
    }
}
