package shared.feature.core.autoboost.ui.contract;

import com.alsato.boost.phoneboost.model.RunningApp;
import com.welvelix.common.ui.mvp.presenter.Presenter;

import java.util.Collection;

public interface BoostPresenter extends Presenter<BoostView> {
    void startBoost(Collection<RunningApp> runningApps);
}
