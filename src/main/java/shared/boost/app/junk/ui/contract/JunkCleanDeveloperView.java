package shared.boost.app.junk.ui.contract;

import com.welvelix.common.ui.mvp.view.MvpView;

public interface JunkCleanDeveloperView extends MvpView {
    void onEmptyFoldersCleaned(int deleteCount);

    void showCleaningEmptyFoldersProgress(String folderCount);

    void onCreateJunksComplete();
}
