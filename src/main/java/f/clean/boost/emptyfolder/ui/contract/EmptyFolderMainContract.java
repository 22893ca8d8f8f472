package f.clean.boost.emptyfolder.ui.contract;

import com.welvelix.common.ui.mvp.presenter.Presenter;

public interface EmptyFolderMainContract extends Presenter<EmptyFolderMainView> {
    void startScan();

    void stopScan();
}
