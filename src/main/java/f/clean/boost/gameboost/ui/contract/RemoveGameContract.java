package f.clean.boost.gameboost.ui.contract;

import com.alsato.boost.gameboost.model.GameApp;
import com.welvelix.common.ui.mvp.presenter.Presenter;

import java.util.Collection;

public interface RemoveGameContract extends Presenter<RemoveGameView> {
    void loadRemovableGames();

    void removeGames(Collection<GameApp> gameApps);
}
