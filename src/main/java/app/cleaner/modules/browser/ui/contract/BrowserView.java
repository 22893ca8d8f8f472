package app.cleaner.modules.browser.ui.contract;

import com.welvelix.common.ui.mvp.view.MvpView;

import java.util.List;

import lib.app.core.browser.model.BookmarkInfo;

/**
 * The secure browser's page: its home page shows the bookmarks, its bottom bar whether the page is bookmarked.
 */
public interface BrowserView extends MvpView {
    void showBookmarks(List<BookmarkInfo> bookmarks);

    void refreshBookmarkIcon();

    boolean isFeatureEnabled();
}
