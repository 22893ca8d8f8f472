package core.app.main.duplicates.ui.contract;

import com.welvelix.common.ui.mvp.view.MvpView;

import java.util.List;

import core.app.main.duplicates.model.DuplicateFileItem;
import core.app.main.duplicates.model.DuplicateFilesResult;

public interface IDuplicateFilesMainView extends MvpView {
    int getTitleResId();

    String getSubTitle();

    void showScanning();

    void onFilesFound(int count, long size);

    void onScanFinished(DuplicateFilesResult result);

    void showFileList(List<DuplicateFileItem> toDeleteFiles);

    void onScanStopped();

    void requestScan();

    void onScanCancelled();
}
