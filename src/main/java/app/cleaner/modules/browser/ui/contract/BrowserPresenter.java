package app.cleaner.modules.browser.ui.contract;

import android.graphics.Bitmap;

import com.welvelix.common.ui.mvp.presenter.Presenter;

/**
 * Bookmarks, fav icons and downloads of the secure browser.
 */
public interface BrowserPresenter extends Presenter<BrowserView> {
    void onHomePageShown();

    void addBookmark(String title, String url, Bitmap favIcon);

    void deleteBookmark(long id);

    void updateFavIcon(String url, Bitmap favIcon);

    void saveFavIcon(String url, Bitmap favIcon);

    void download(String url, String mimeType);
}
