package f.clean.boost.gameboost.ui.contract;

import com.alsato.boost.gameboost.model.GameApp;
import com.welvelix.common.ui.mvp.view.MvpView;

import java.util.List;

public interface AddGameView extends MvpView {
    void showLoading();

    void showGames(List<GameApp> gameApps);

    /**
     * The game was added: it leaves the list of apps to add.
     */
    void removeGame(GameApp gameApp);
}
