package app.cleaner.boost.browser.ui.contract;

import com.welvelix.common.ui.mvp.view.MvpView;

import java.util.List;

import lib.app.core.browser.model.BookmarkInfo;

public interface BookmarkView extends MvpView {
    void showBookmarks(List<BookmarkInfo> bookmarks);
}
