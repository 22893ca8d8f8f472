/*
 * Shows the newest break-in alerts after unlocking, then marks all alerts as seen. onStart builds
 * an RxJava Observable that reads up to eleven rows of break_in_report on the io scheduler. It
 * turns the first ten into AlertItem objects with app names and delivers them to showAlerts on the
 * main thread. onStop disposes that subscription and, on a new thread, sets is_new to 0 on every
 * row. onTakeView must run first, because both paths use the alert manager it looks up.
 */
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

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BreakInAlertsAfterUnlockPresenter extends BasePresenter implements Presenter {
    public BreakInAlertManager alertManager;
    /**
     * Kept so onStop can cancel a load that has not delivered yet.
     */
    public Disposable disposable;

    @Override
    public void onTakeView(MvpView view) {
        alertManager = BreakInAlertManager.getInstance(((BreakInAlertsAfterUnlockView) view).getContext());
    }

    @Override
    public void onStart() {
        Observable<AlertsData> observable = Observable.create(new ObservableOnSubscribe<AlertsData>() {
            @Override
            public void subscribe(ObservableEmitter<AlertsData> emitter) {
                // The view is read on the io thread; if it is null, nothing is queried and the
                // stream completes without a value.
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
                            // getColumnIndexOrThrow throws IllegalArgumentException for a missing
                            // column; the catch below logs it, and since no row was read yet the
                            // list stays empty.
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
                                    // is_new is stored as an integer, and only the value 1 counts
                                    // as new.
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

                        // With eleven rows the list is cut to ten and hasMore is set; with ten or
                        // fewer, hasMore keeps the AlertsData default. For example, 11 rows read
                        // gives 10 shown and hasMore true.
                        if (alertRecords.size() > 10) {
                            alertRecords = alertRecords.subList(0, 10);
                            alertsData.hasMore = true;
                        }

                        final List<AlertItem> alertItems = new ArrayList<>();
                        for (AlertDao.AlertRecord alertRecord : alertRecords) {
                            // Looks up a display name from each package name, using the view's
                            // context from the null check above.
                            String appName = AppUtils.getAppName(view.getContext(), alertRecord.packageName);
                            alertItems.add(new AlertItem(appName, alertRecord));
                        }
                        alertsData.alerts = alertItems;
                    } else {
                        // With no rows nothing is emitted, so showAlerts is not called and the
                        // view keeps what it already shows.
                        alertsData = null;
                    }
                } else {
                    alertsData = null;
                }

                if (alertsData != null) {
                    emitter.onNext(alertsData);
                }
                // Called on every path, so the stream ends even when no value was emitted.
                emitter.onComplete();
            }
        });

        disposable = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AlertsData>() {
                    @Override
                    public void accept(AlertsData data) throws Exception {
                        // The view may detach between the io read and delivery on the main thread,
                        // so it is checked again here.
                        BreakInAlertsAfterUnlockView view = (BreakInAlertsAfterUnlockView) BreakInAlertsAfterUnlockPresenter.this.view;
                        if (view != null) {
                            view.showAlerts(data);
                        }
                    }
                });
    }

    @Override
    public void onStop() {
        // Disposing stops a pending result from being delivered; the field is then set to null, so
        // a later onStop skips this block.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }

        // Runs on every onStop whether or not the load finished. The update has no where clause,
        // so every row, shown or not, stops counting as new.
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
