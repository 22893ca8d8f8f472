package com.alsato.boost.applock.ui.presenter;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.os.Handler;

import lib.build.support.outline.StringOutlines;
import lib.cleaner.app.applock.business.BreakInAlertManager;
import lib.cleaner.app.applock.ui.contract.BreakInAlertListContract;
import lib.cleaner.app.applock.ui.contract.BreakInAlertListView;
import lib.cleaner.app.common.tools.base.util.CommonUtils;
import com.welvelix.common.Logger2;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import com.welvelix.common.ui.mvp.view.MvpView;
import app.file.util.FileUtils;

import java.io.File;
import java.util.Map;

public class BreakInAlertListPresenter extends BasePresenter implements BreakInAlertListContract {
    public BreakInAlertManager alertManager;
    public Handler handler;

    @Override
    public void attachView(MvpView view) {
        alertManager = BreakInAlertManager.getInstance(((BreakInAlertListView) view).getContext());
        handler = new Handler();
    }

    @Override
    public void loadAlerts() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Cursor cursor = alertManager.queryAlerts();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        BreakInAlertListView view = (BreakInAlertListView) BreakInAlertListPresenter.this.view;
                        if (view == null) {
                            return;
                        }

                        view.showAlerts(cursor);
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
                        BreakInAlertListView view = (BreakInAlertListView) BreakInAlertListPresenter.this.view;
                        if (view == null) {
                            return;
                        }

                        view.updateAlertAt(alertManager.queryAlerts(), position);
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
                if (manager.alertDao.dbHelper.getWritableDatabase().delete("break_in_report", null, null) > 0) {
                    Context context = manager.context;
                    File reportDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "BreakInReports");
                    if (!FileUtils.deleteDirectory(reportDir)) {
                        Logger2 logger = BreakInAlertManager.LOG;
                        StringOutlines.appendPathAndLog(reportDir, StringOutlines.newBuilder("Failed to delete directory, "), logger, null);
                    }
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        BreakInAlertListView view = (BreakInAlertListView) BreakInAlertListPresenter.this.view;
                        if (view == null) {
                            return;
                        }

                        view.onAllAlertsDeleted();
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
                if (CommonUtils.isMapEmpty(alertPathMap)) {
                    return;
                }

                for (Map.Entry<Long, String> mapEntry : alertPathMap.entrySet()) {
                    alertManager.removeAlert(mapEntry.getKey(), mapEntry.getValue());
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        BreakInAlertListView view = (BreakInAlertListView) BreakInAlertListPresenter.this.view;
                        if (view == null) {
                            return;
                        }

                        view.updateAlerts(alertManager.queryAlerts());
                    }
                });
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
