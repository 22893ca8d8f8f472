package core.cleaner.app.antivirus.ui.contract;

import com.welvelix.common.ui.mvp.presenter.Presenter;

public interface AntivirusAppsPresenterContract extends Presenter<AntivirusAppsView> {
    void startScan(String packageName);

    void ignoreApp(String packageName);
}
