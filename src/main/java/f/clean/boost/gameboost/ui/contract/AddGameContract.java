package f.clean.boost.gameboost.ui.contract;

import com.alsato.boost.gameboost.model.GameApp;
import com.welvelix.common.ui.mvp.presenter.Presenter;

public interface AddGameContract extends Presenter<AddGameView> {
    void loadAddableGames();

    void addGame(GameApp gameApp);
}
