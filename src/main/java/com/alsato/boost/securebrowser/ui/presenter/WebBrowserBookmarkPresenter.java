package com.alsato.boost.securebrowser.ui.presenter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.cleaner.boost.browser.ui.contract.BookmarkPresenter;
import app.cleaner.boost.browser.ui.contract.BookmarkView;
import app.cleaner.modules.browser.business.BookmarkManager;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import lib.app.core.browser.model.BookmarkInfo;

/**
 * Loads and changes the bookmarks of the secure browser.
 */
public class WebBrowserBookmarkPresenter extends BasePresenter<BookmarkView> implements BookmarkPresenter {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public BookmarkManager bookmarkManager;

    @Override
    public void onTakeView(BookmarkView view) {
        bookmarkManager = BookmarkManager.getInstance(view.getContext());
    }

    @Override
    public void loadBookmarks() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final List<BookmarkInfo> bookmarks = bookmarkManager.getBookmarks();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        BookmarkView view = getView();
                        if (view != null) {
                            view.showBookmarks(bookmarks);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void addBookmark(final String title, final String url, final Bitmap favIcon) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                bookmarkManager.addBookmark(title, url, favIcon);
            }
        });
        loadBookmarks();
    }

    @Override
    public void updateBookmark(final long id, final String title, final String url) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                bookmarkManager.updateBookmark(id, title, url);
            }
        });
        loadBookmarks();
    }

    @Override
    public void deleteBookmark(final long id) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                bookmarkManager.deleteBookmark(id);
            }
        });
        loadBookmarks();
    }
}
