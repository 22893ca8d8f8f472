package core.app.main.duplicates.ui.contract;

import com.alsato.boost.bigfiles.model.FileInfo;
import com.welvelix.common.ui.mvp.presenter.Presenter;

import java.util.Set;

public interface IDuplicateFilesMainPresenter extends Presenter<IDuplicateFilesMainView> {
    void startScan();

    void deleteFiles(Set<FileInfo> toDeleteFiles);
}
