package core.cleaner.app.antivirus.ui.contract;

import com.welvelix.common.ui.mvp.presenter.Presenter;

import app.antivirus.model.IgnoredApp;

public interface AntivirusIgnoreListPresenter extends Presenter<AntivirusIgnoreListView> {
    void loadIgnoredApps();

    void removeIgnoredApp(IgnoredApp ignoredApp);
}
