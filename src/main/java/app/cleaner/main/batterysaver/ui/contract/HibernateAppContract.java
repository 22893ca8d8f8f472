package app.cleaner.main.batterysaver.ui.contract;

import com.welvelix.common.ui.mvp.presenter.Presenter;

import java.util.Set;

import app.cleaner.main.common.model.SelectedAppInfo;

public interface HibernateAppContract extends Presenter<HibernateAppView> {
    void hibernateSelectedApps(Set<SelectedAppInfo> hibernateSelectedApps);
}
