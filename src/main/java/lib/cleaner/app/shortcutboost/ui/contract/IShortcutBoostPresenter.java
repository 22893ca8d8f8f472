package lib.cleaner.app.shortcutboost.ui.contract;

import com.welvelix.common.ui.mvp.presenter.Presenter;

public interface IShortcutBoostPresenter extends Presenter<IShortcutBoostView> {
    void startBoost();

    void stopScanning();
}
