package core.cleaner.app.antivirus.ui.listener;

import com.alsato.boost.antivirus.ui.presenter.AntivirusIgnoreListMainPresenter;

import app.antivirus.model.IgnoredApp;
import core.app.main.antivirus.model.IgnoreListItem;
import core.cleaner.app.antivirus.business.task.RemoveIgnoredAppTask;
import core.cleaner.app.antivirus.ui.contract.AntivirusIgnoreListView;

public final class IgnoreListCallback implements RemoveIgnoredAppTask.Callback {
    public final AntivirusIgnoreListMainPresenter presenter;

    public IgnoreListCallback(AntivirusIgnoreListMainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRemoved(IgnoredApp ignoredApp, boolean removed) {
        AntivirusIgnoreListView view = presenter.view;
        if (view == null || !removed || !(ignoredApp instanceof IgnoreListItem)) {
            return;
        }
        view.removeAppItem((IgnoreListItem) ignoredApp);
    }
}
