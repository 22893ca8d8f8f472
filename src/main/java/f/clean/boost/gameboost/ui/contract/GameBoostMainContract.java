package f.clean.boost.gameboost.ui.contract;

import com.welvelix.common.ui.mvp.presenter.Presenter;

public interface GameBoostMainContract extends Presenter<GameBoostMainView> {
    void loadGameBoostGames();
}
