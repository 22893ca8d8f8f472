package lib.app.core.junkclean.ui.contract;

import com.welvelix.common.ui.mvp.presenter.Presenter;

import shared.boost.app.junk.scan.JunkFinder;

public interface ScanJunkPresenterContract extends Presenter<ScanJunkView> {
    void startScan(JunkFinder junkFinder, boolean rescan);
}
