package com.alsato.boost.notificationclean.ui.presenter;

import android.app.PendingIntent;
import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.cleaner.core.notificationclean.business.NotificationCacheManager;
import app.cleaner.core.notificationclean.model.event.JunkNotificationCleanedEvent;
import app.cleaner.main.notification.ui.contract.MainPresenterContract;
import app.cleaner.main.notification.ui.contract.MainViewContract;
import com.welvelix.common.Logger2;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import d.h.a.v.c.NotificationCursor;

/**
 * Loads the kept junk notifications for the list and cleans them.
 */
public class NotificationCleanMainPresenter extends BasePresenter<MainViewContract> implements MainPresenterContract {
    public static final Logger2 LOG = Logger2.fromClass(NotificationCleanMainPresenter.class);

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public NotificationCacheManager cacheManager;

    @Override
    public void onTakeView(MainViewContract view) {
        cacheManager = NotificationCacheManager.getInstance(view.getContext());
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStart() {
        reloadJunkNotifications();
    }

    @Override
    public void onDropView() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void reloadJunkNotifications() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final NotificationCursor cursor = new NotificationCursor(cacheManager.queryJunkNotifications());
                cursor.getCount();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MainViewContract view = getView();
                        if (view == null) {
                            cursor.close();
                            return;
                        }
                        view.showJunkNotifications(cursor);
                    }
                });
            }
        });
    }

    @Override
    public void cleanJunkNotifications() {
        MainViewContract view = getView();
        if (view == null) {
            return;
        }
        view.onStartCleaning();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                cacheManager.cleanAllJunkNotifications();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MainViewContract view = getView();
                        if (view != null) {
                            view.onCleanFinished();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void deleteJunkNotification(final int id) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                cacheManager.deleteJunkNotification(id);
            }
        });
        reloadJunkNotifications();
    }

    @Override
    public void openJunkNotification(int id) {
        PendingIntent contentIntent = cacheManager.pendingIntentMap.get(String.valueOf(id));
        if (contentIntent != null) {
            try {
                contentIntent.send();
            } catch (PendingIntent.CanceledException e) {
                LOG.error("The app of this notification cancelled its intent", e);
            }
        }
        deleteJunkNotification(id);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJunkNotificationKept(JunkNotificationCleanedEvent event) {
        reloadJunkNotifications();
    }
}
