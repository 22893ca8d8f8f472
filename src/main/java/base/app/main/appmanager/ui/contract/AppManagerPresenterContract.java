package base.app.main.appmanager.ui.contract;

import com.welvelix.common.ui.mvp.presenter.Presenter;

import java.util.Set;

/**
 * Presenter of the app manager: loads the apps, runs uninstalls one by one and measures sizes.
 */
public interface AppManagerPresenterContract extends Presenter {
    void loadAppList();

    void refreshView();

    void cancelTasks();

    void continueProcessing();

    void onPackagesSelected(Set<String> packageNames);

    void scanSinglePackage(String packageName);

    void requestCacheScan(Set<String> packageNames);

    void openPlayStorePage(String packageName);
}
