package app.cleaner.boost.browser.ui.contract;

import android.graphics.Bitmap;

import com.welvelix.common.ui.mvp.presenter.Presenter;

public interface BookmarkPresenter extends Presenter<BookmarkView> {
    void loadBookmarks();

    void addBookmark(String title, String url, Bitmap favIcon);

    void updateBookmark(long id, String title, String url);

    void deleteBookmark(long id);
}
