package com.alsato.boost.securebrowser.ui.presenter;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.URLUtil;

import com.welvelix.common.Logger2;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.cleaner.modules.browser.business.BookmarkManager;
import app.cleaner.modules.browser.ui.contract.BrowserPresenter;
import app.cleaner.modules.browser.ui.contract.BrowserView;
import lib.app.core.browser.model.BookmarkInfo;

/**
 * The secure browser's bookmarks, fav icons and downloads; the storage work runs off the main thread.
 */
public class WebBrowserPresenter extends BasePresenter<BrowserView> implements BrowserPresenter {
    public static final Logger2 LOG = Logger2.forClass(WebBrowserPresenter.class);

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public BookmarkManager bookmarkManager;

    @Override
    public void onTakeView(BrowserView view) {
        bookmarkManager = BookmarkManager.getInstance(view.getContext());
    }

    @Override
    public void onHomePageShown() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final List<BookmarkInfo> bookmarks = bookmarkManager.getBookmarks();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        BrowserView view = getView();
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
        if (url == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                bookmarkManager.addBookmark(title, url, favIcon);
                postRefreshBookmarkIcon();
            }
        });
    }

    @Override
    public void deleteBookmark(final long id) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                bookmarkManager.deleteBookmark(id);
                postRefreshBookmarkIcon();
            }
        });
    }

    public void postRefreshBookmarkIcon() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                BrowserView view = getView();
                if (view != null) {
                    view.refreshBookmarkIcon();
                }
            }
        });
    }

    @Override
    public void updateFavIcon(final String url, Bitmap favIcon) {
        if (url == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                bookmarkManager.updateFavIcon(url);
            }
        });
    }

    @Override
    public void saveFavIcon(final String url, final Bitmap favIcon) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                bookmarkManager.saveFavIcon(url, favIcon);
            }
        });
    }

    /**
     * Hands the file to the system's download manager, into the public Downloads folder.
     */
    @Override
    public void download(String url, String mimeType) {
        BrowserView view = getView();
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        String fileName = URLUtil.guessFileName(url, null, mimeType);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType(mimeType);
        request.addRequestHeader("Cookie", CookieManager.getInstance().getCookie(url));
        request.setTitle(fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        try {
            downloadManager.enqueue(request);
        } catch (RuntimeException e) {
            LOG.error("Fail to download " + url, e);
        }
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
    }
}
