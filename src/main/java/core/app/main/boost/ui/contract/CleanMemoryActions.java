package core.app.main.boost.ui.contract;

import com.alsato.boost.phoneboost.model.RunningApp;
import com.welvelix.common.ui.mvp.presenter.Presenter;

import java.util.Collection;

public interface CleanMemoryActions extends Presenter<CleanMemoryView> {
    void cleanMemory(Collection<RunningApp> runningApps);
}
