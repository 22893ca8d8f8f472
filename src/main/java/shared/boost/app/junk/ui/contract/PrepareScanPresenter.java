package shared.boost.app.junk.ui.contract;

import com.welvelix.common.ui.mvp.presenter.Presenter;

import shared.boost.app.junk.scan.JunkFinder;

public interface PrepareScanPresenter extends Presenter<PrepareScanJunkView> {
    void prepareScan();

    JunkFinder getJunkFinder();
}
