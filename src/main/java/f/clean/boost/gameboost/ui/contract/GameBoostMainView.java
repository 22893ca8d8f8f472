package f.clean.boost.gameboost.ui.contract;

import com.alsato.boost.gameboost.model.GameApp;
import com.welvelix.common.ui.mvp.view.MvpView;

import java.util.List;

public interface GameBoostMainView extends MvpView {
    void showGames(List<GameApp> games);
}
