package shared.cleaner.app.batterysaver.ui.contract;

import com.welvelix.common.ui.mvp.presenter.Presenter;

public interface BatterySaverMainContract extends Presenter<BatterySaverMainView> {
    void startScan();

    void cancelScan();
}
