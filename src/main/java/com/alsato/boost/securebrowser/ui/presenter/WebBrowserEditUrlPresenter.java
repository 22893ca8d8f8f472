package com.alsato.boost.securebrowser.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.cleaner.boost.browser.ui.contract.EditUrlPresenter;
import app.cleaner.boost.browser.ui.contract.EditUrlView;
import app.cleaner.modules.browser.business.BookmarkManager;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import lib.app.core.browser.data.BrowserHistoryCursorHolder;

/**
 * Suggests visited pages while the user types an address.
 */
public class WebBrowserEditUrlPresenter extends BasePresenter<EditUrlView> implements EditUrlPresenter {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onTakeView(EditUrlView view) {
        searchUrlHistory(null);
    }

    @Override
    public void searchUrlHistory(final String text) {
        final EditUrlView view = getView();
        if (view == null) {
            return;
        }
        view.updateSearchText(text);
        final BookmarkManager bookmarkManager = BookmarkManager.getInstance(view.getContext());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final BrowserHistoryCursorHolder holder = new BrowserHistoryCursorHolder(bookmarkManager.queryHistory(text));
                holder.getCount();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        EditUrlView view = getView();
                        if (view == null) {
                            holder.close();
                            return;
                        }
                        view.showUrlHistory(holder);
                    }
                });
            }
        });
    }
}
