package app.cleaner.boost.browser.ui.contract;

import com.welvelix.common.ui.mvp.view.MvpView;

import lib.app.core.browser.data.BrowserHistoryCursorHolder;

public interface EditUrlView extends MvpView {
    void updateSearchText(String searchQuery);

    void showUrlHistory(BrowserHistoryCursorHolder historyItemCursor);
}
