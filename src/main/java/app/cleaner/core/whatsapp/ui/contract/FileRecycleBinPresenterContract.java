package app.cleaner.core.whatsapp.ui.contract;

import com.alsato.boost.whatsappcleaner.model.RecycledFile;
import com.welvelix.common.ui.mvp.presenter.Presenter;

import java.util.Collection;

public interface FileRecycleBinPresenterContract extends Presenter<FileRecycleBinView> {
    void loadRecycledFiles();

    void restoreFiles(Collection<RecycledFile> files);

    void deleteFiles(Collection<RecycledFile> files);
}
