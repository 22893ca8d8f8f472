package lib.cleaner.app.shortcutboost.ui.contract;

import com.welvelix.common.ui.mvp.view.MvpView;

public interface IShortcutBoostView extends MvpView {
    void showBoostStart();

    void showBoostComplete(boolean isAppMode, long memoryCleaned, int appsCleaned);

    void showAlreadyHealthy();
}
