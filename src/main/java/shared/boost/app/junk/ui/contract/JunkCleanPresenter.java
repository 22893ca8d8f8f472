package shared.boost.app.junk.ui.contract;

import com.welvelix.common.ui.mvp.presenter.Presenter;

import shared.boost.app.junk.model.CleanJunkParams;

public interface JunkCleanPresenter extends Presenter<CleanJunkView> {
    /**
     * @param cacheSizeToClean size of the app caches handed to the system to clean
     * @param cacheCleanedSize size the system cleaned of them
     */
    void cleanJunk(CleanJunkParams cleanJunkParams, long cacheSizeToClean, long cacheCleanedSize);
}
