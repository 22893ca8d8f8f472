package lib.boost.core.bigfiles.ui.contract;

import com.alsato.boost.bigfiles.model.FileInfo;
import com.welvelix.common.ui.mvp.view.MvpView;

import java.util.List;
import java.util.Set;

public interface BigFilesView extends MvpView {
    void showScanning();

    void showScanComplete(List<FileInfo> fileInfos);

    void removeDeletedFiles(Set<FileInfo> fileInfos);
}
