package lib.app.core.applock.ui.contract;

import com.welvelix.common.ui.mvp.presenter.Presenter;

import java.util.Map;

/**
 * Loads and deletes the break-in reports.
 */
public interface AlertListPresenter extends Presenter {

    void loadAlerts();

    void deleteAlert(long alertId, String photoPath, int position);

    void deleteAllAlerts();

    void deleteAlerts(Map<Long, String> alertPathMap);
}
