package contract;

import com.welvelix.common.ui.mvp.presenter.Presenter;

public interface IVirusPatternUpdatePresenter extends Presenter<IVirusPatternUpdateView> {
    void startUpdate();
}
