/*
 * Loads and deletes break-in alerts for a list screen. Each operation does its database or file
 * work on a new Thread, then posts the view callback to a Handler created in onTakeView, so
 * onTakeView must run before any other method. Each posted callback checks the view again and does
 * nothing once it is gone. onDestroy removes posts that have not run yet. Single and multiple
 * deletes query the alerts again so the view gets a fresh Cursor.
 */
package com.alsato.boost.applock.ui.presenter;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.os.Handler;

import lib.build.support.outline.StringOutlines;
import lib.cleaner.app.applock.business.BreakInAlertManager;
import lib.app.core.applock.ui.contract.AlertListPresenter;
import lib.app.core.applock.ui.contract.AlertListView;
import lib.cleaner.app.common.tools.base.util.CommonUtils;
import com.welvelix.common.Logger2;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import com.welvelix.common.ui.mvp.view.MvpView;
import app.file.util.FileUtils;

import java.io.File;
import java.util.Map;

public class BreakInAlertListPresenter extends BasePresenter implements AlertListPresenter {
    public BreakInAlertManager alertManager;
    public Handler handler;

    @Override
    public void onTakeView(MvpView view) {
        alertManager = BreakInAlertManager.getInstance(((AlertListView) view).getContext());
        // new Handler() binds to the looper of the calling thread, so the posted callbacks run on
        // whichever thread called onTakeView.
        handler = new Handler();
    }

    @Override
    public void loadAlerts() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Queried off the main thread; the Cursor goes to the view as it is, and this
                // presenter does not close it.
                final Cursor cursor = alertManager.queryAlerts();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        AlertListView view = (AlertListView) BreakInAlertListPresenter.this.view;
                        if (view == null) {
                            return;
                        }

                        view.onAlertsLoaded(cursor);
                    }
                });
            }
        }).start();
    }

    @Override
    public void deleteAlert(final long timestamp, final String photoPath, final int position) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                alertManager.removeAlert(timestamp, photoPath);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        AlertListView view = (AlertListView) BreakInAlertListPresenter.this.view;
                        if (view == null) {
                            return;
                        }

                        // The position lets the view drop one row, while the Cursor is queried
                        // again after the delete.
                        view.onAlertDeleted(alertManager.queryAlerts(), position);
                    }
                });
            }
        }).start();
    }

    @Override
    public void deleteAllAlerts() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BreakInAlertManager manager = alertManager;
                // Deletes every row of break_in_report directly. Photo files are removed only when
                // at least one row was deleted, so an empty table leaves the report directory
                // untouched.
                if (manager.alertDao.dbHelper.getWritableDatabase().delete("break_in_report", null, null) > 0) {
                    Context context = manager.context;
                    // Report photos live in BreakInReports under the app's external Pictures
                    // directory.
                    File reportDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "BreakInReports");
                    // A failed directory delete is only logged; onAlertsCleared is still posted.
                    if (!FileUtils.deleteRecursively(reportDir)) {
                        Logger2 logger = BreakInAlertManager.LOG;
                        StringOutlines.appendPathAndLog(reportDir, StringOutlines.newBuilder("Failed to delete directory, "), logger, null);
                    }
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        AlertListView view = (AlertListView) BreakInAlertListPresenter.this.view;
                        if (view == null) {
                            return;
                        }

                        view.onAlertsCleared();
                    }
                });
            }
        }).start();
    }

    @Override
    public void deleteAlerts(final Map<Long, String> alertPathMap) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // When the map counts as empty, the thread returns without posting, so the view
                // gets no onAlertsUpdated call.
                if (CommonUtils.isMapEmpty(alertPathMap)) {
                    return;
                }

                // Each key is an alert timestamp and each value its photo path, in the same order
                // deleteAlert passes them to removeAlert.
                for (Map.Entry<Long, String> mapEntry : alertPathMap.entrySet()) {
                    alertManager.removeAlert(mapEntry.getKey(), mapEntry.getValue());
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        AlertListView view = (AlertListView) BreakInAlertListPresenter.this.view;
                        if (view == null) {
                            return;
                        }

                        view.onAlertsUpdated(alertManager.queryAlerts());
                    }
                });
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        // Only drops posts still queued; threads already running finish their work and can post
        // afterwards.
        handler.removeCallbacksAndMessages(null);
    }
}
