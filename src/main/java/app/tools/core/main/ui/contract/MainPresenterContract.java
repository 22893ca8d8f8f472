package app.tools.core.main.ui.contract;

import com.welvelix.common.ui.mvp.presenter.Presenter;

public interface MainPresenterContract extends Presenter<MainView> {
    /**
     * Shows a prompt that an earlier screen left pending.
     *
     * @return whether one was shown
     */
    boolean showPendingPromptIfNeeded();

    void initGames();

    void loadData();
}
