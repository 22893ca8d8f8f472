package lib.app.core.applock.ui.contract;

import android.database.Cursor;

import com.welvelix.common.ui.mvp.view.MvpView;

/**
 * The list of break-in reports.
 */
public interface AlertListView extends MvpView {

    void onAlertsLoaded(Cursor cursor);

    void onAlertsCleared();

    void onAlertDeleted(Cursor cursor, int position);

    void onAlertsUpdated(Cursor cursor);
}
