package com.alsato.boost.applock.ui.presenter;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import lib.cleaner.app.applock.business.BreakInAlertManager;
import lib.cleaner.app.applock.db.AlertDao;
import lib.cleaner.app.applock.model.AlertItem;
import app.lock.ui.adapter.BreakInAlertsAdapter.AlertsData;
import lib.cleaner.app.applock.ui.contract.BreakInAlertsAfterUnlockView;
import lib.cleaner.app.common.tools.base.util.CommonUtils;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.common.ui.mvp.view.MvpView;
import app.file.util.AppUtils;

import h.b.e_2;
import h.b.f_2;

import java.util.ArrayList;
import java.util.List;

public class BreakInAlertsAfterUnlockPresenter extends BasePresenter implements Presenter {
    public BreakInAlertManager alertManager;
    public h.b.k.b disposable;

    @Override
    public void attachView(MvpView view) {
        alertManager = BreakInAlertManager.getInstance(((BreakInAlertsAfterUnlockView) view).getContext());
    }

    @Override
    public void onStart() {
        h.b.n.e.b.b<AlertsData> observable = new h.b.n.e.b.b<>(new f_2<AlertsData>() {
            @Override
            public void a(e_2<AlertsData> emitter) {
                BreakInAlertsAfterUnlockView view = (BreakInAlertsAfterUnlockView) BreakInAlertsAfterUnlockPresenter.this.view;
                final AlertsData alertsData;
                if (view != null) {
                    AlertDao alertDao = alertManager.alertDao;
                    List<AlertDao.AlertRecord> alertRecords = new ArrayList<>();
                    SQLiteDatabase db = alertDao.dbHelper.getReadableDatabase();
                    Cursor cursor = null;
                    try {
                        // one more row than shown, to tell whether there are more alerts
                        cursor = db.query("break_in_report", null, null, null,
                                null, null, "timestamp DESC", "11");
                        if (cursor != null) {
                            int idIndex = cursor.getColumnIndexOrThrow("_id");
                            int timestampIndex = cursor.getColumnIndexOrThrow("timestamp");
                            int photoPathIndex = cursor.getColumnIndexOrThrow("photo_path");
                            int lockingTypeIndex = cursor.getColumnIndexOrThrow("locking_type");
                            int wronglyAttemptCodeIndex = cursor.getColumnIndexOrThrow("wrongly_attempt_code");
                            int isNewIndex = cursor.getColumnIndexOrThrow("is_new");
                            int packageNameIndex = cursor.getColumnIndexOrThrow("package_name");
                            if (cursor.moveToFirst()) {
                                do {
                                    AlertDao.AlertRecord alertRecord = new AlertDao.AlertRecord();
                                    alertRecord.id = cursor.getInt(idIndex);
                                    alertRecord.timestamp = cursor.getLong(timestampIndex);
                                    alertRecord.photoPath = cursor.getString(photoPathIndex);
                                    alertRecord.lockingType = cursor.getInt(lockingTypeIndex);
                                    alertRecord.wronglyAttemptCode = cursor.getString(wronglyAttemptCodeIndex);
                                    alertRecord.isNew = cursor.getInt(isNewIndex) == 1;
                                    alertRecord.packageName = cursor.getString(packageNameIndex);
                                    alertRecords.add(alertRecord);
                                } while (cursor.moveToNext());
                            }
                        }
                    } catch (IllegalArgumentException e) {
                        AlertDao.LOG.error(e.getMessage(), null);
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                    if (!CommonUtils.isListEmpty(alertRecords)) {
                        alertsData = new AlertsData();

                        if (alertRecords.size() > 10) {
                            alertRecords = alertRecords.subList(0, 10);
                            alertsData.hasMore = true;
                        }

                        final List<AlertItem> alertItems = new ArrayList<>();
                        for (AlertDao.AlertRecord alertRecord : alertRecords) {
                            String appName = AppUtils.getAppName(view.getContext(), alertRecord.packageName);
                            alertItems.add(new AlertItem(appName, alertRecord));
                        }
                        alertsData.alerts = alertItems;
                    } else {
                        alertsData = null;
                    }
                } else {
                    alertsData = null;
                }

                h.b.n.e.b.b.a<AlertsData> createEmitter = (h.b.n.e.b.b.a) emitter;
                createEmitter.c(alertsData);
                createEmitter.a();
            }
        });

        disposable = observable
                .h(h.b.p.a.c_3)
                .e(h.b.j.a.a.a())
                .f(new h.b.m.b<AlertsData>() {
                    @Override
                    public void accept(AlertsData data) throws Exception {
                        BreakInAlertsAfterUnlockView view = (BreakInAlertsAfterUnlockView) BreakInAlertsAfterUnlockPresenter.this.view;
                        if (view != null) {
                            view.showAlerts(data);
                        }
                    }
                }, h.b.n.b.a.d, h.b.n.b.a.b, h.b.n.b.a.c_3);
    }

    @Override
    public void onStop() {
        if (disposable != null && !disposable.f()) {
            disposable.dispose();
            disposable = null;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = alertManager.alertDao.dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("is_new", 0);
                db.update("break_in_report", values, null, null);
            }
        }).start();
    }
}
