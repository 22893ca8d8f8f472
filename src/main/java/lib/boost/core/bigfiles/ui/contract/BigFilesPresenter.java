package lib.boost.core.bigfiles.ui.contract;

import com.alsato.boost.bigfiles.model.FileInfo;
import com.welvelix.common.ui.mvp.presenter.Presenter;

import java.util.Set;

public interface BigFilesPresenter extends Presenter<BigFilesView> {
    void cancelTasks();

    void startScan(int fileTypes, int fileSize);

    void startDeleteFiles(Set<FileInfo> fileInfos);
}
