package f.clean.boost.gameboost.ui.contract;

import com.alsato.boost.gameboost.model.GameApp;
import com.welvelix.common.ui.mvp.view.MvpView;

import java.util.List;

public interface RemoveGameView extends MvpView {
    void showLoading();

    void showGames(List<GameApp> gameApps);

    void closeView();
}
