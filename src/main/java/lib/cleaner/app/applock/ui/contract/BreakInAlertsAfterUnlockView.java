package lib.cleaner.app.applock.ui.contract;

import com.welvelix.common.ui.mvp.view.MvpView;

import app.lock.ui.adapter.BreakInAlertsAdapter;

/**
 * The page shown after an unlock when there were break-in attempts meanwhile.
 */
public interface BreakInAlertsAfterUnlockView extends MvpView {

    void showAlerts(BreakInAlertsAdapter.AlertsData alertsData);
}
