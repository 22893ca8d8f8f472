package core.app.main.boost.ui.contract;

import com.welvelix.common.ui.mvp.presenter.Presenter;

public interface ScanMemoryActions extends Presenter<ScanMemoryView> {
    void startScan();
}
