package shared.boost.app.junk.ui.contract;

import com.welvelix.common.ui.mvp.presenter.Presenter;

public interface JunkDeveloperPresenter extends Presenter<JunkCleanDeveloperView> {
    /**
     * Makes sample junk of every kind on the shared storage, to try the scan.
     */
    void createJunks();

    void cleanEmptyFolders();
}
