package f.clean.boost.emptyfolder.ui.contract;

import com.welvelix.common.ui.mvp.presenter.Presenter;

import java.util.List;

import core.cleaner.main.emptyfolder.model.EmptyFolder;

public interface CleanEmptyFolderContract extends Presenter<CleanEmptyFolderView> {
    void startScan(List<EmptyFolder> emptyFolders);

    void stopScan();
}
