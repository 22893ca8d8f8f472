package f.clean.boost.emptyfolder.ui.contract;

import com.welvelix.common.ui.mvp.view.MvpView;

import java.util.List;

import core.cleaner.main.emptyfolder.model.EmptyFolder;

public interface EmptyFolderMainView extends MvpView {
    void showEmptyFolders(List<EmptyFolder> folderList);

    void updateFolderCount(int count);

    void playScanAnimation();
}
