package com.alsato.boost.clipboardmanager.ui.presenter;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.alsato.boost.clipboardmanager.model.ClipContent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import shared.app.boost.clipboard.business.ClipboardController;
import clipboard.task.DeleteAllClipContentsTask;
import clipboard.task.DeleteClipContentTask;
import clipboard.task.DeleteClipItemTask;
import shared.app.boost.clipboard.business.task.UpdateClipContentTask;
import app.boost.feature.clipboard.database.ClipContentDao;
import app.boost.feature.clipboard.event.ClipContentDeletedEvent;
import shared.app.boost.clipboard.ui.contract.ClipboardPresenter;
import shared.app.boost.clipboard.ui.contract.ClipboardView;
import shared.app.boost.clipboard.ui.presenter.ClipContentsLoadFunction;
import shared.app.boost.clipboard.ui.presenter.ClipContentsResultConsumer;
import com.welvelix.common.Logger;
import com.welvelix.common.TaskExecutor;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import com.welvelix.common.ui.mvp.view.MvpView;

public class ClipboardManagerPresenter extends BasePresenter implements ClipboardPresenter {
    public static final Object LOCK = new Object();
    public static final Logger LOGGER = Logger.getLogger(ClipboardManagerPresenter.class);
    public ClipboardController clipContentDao;
    public DeleteClipItemTask deleteContentTask;
    public DeleteClipContentTask deleteTask;
    public DeleteAllClipContentsTask clearAllTask;
    public UpdateClipContentTask updateTask;
    public h.b.k.b disposable;
    public h.b.q.a<Object> clipSubject = new h.b.q.a<>();
    public final DeleteClipItemTask.DeleteItemCallback deleteListener = new DeleteClipItemTask.DeleteItemCallback() {
        public void onDeleteComplete(boolean success) {
            if (!success) {
                LOGGER.error("Fail to delete clip content", null);
            }
        }

        public void onDeleteStart(String taskName) {
        }
    };
    public final UpdateClipContentTask.EditCallback updateListener = new UpdateClipContentTask.EditCallback() {
    };
    public final DeleteAllClipContentsTask.ClearAllCallback clearAllListener = new DeleteAllClipContentsTask.ClearAllCallback() {
    };
    public final DeleteClipContentTask.DeleteCallback deleteCallback = new DeleteClipContentTask.DeleteCallback() {
        public void onDeleteStart(String taskName) {
        }

        public void onDeleteComplete(boolean success) {
            if (!success) {
                LOGGER.error("Fail to delete clip content", null);
            }
        }
    };

    public void clearAll() {
        ClipboardView view = (ClipboardView) this.view;
        if (view != null) {
            this.clipContentDao.clearCurrentClip();
            this.clipSubject.b(LOCK);
            this.clearAllTask = new DeleteAllClipContentsTask(view.getContext());
            this.clearAllTask.callback = this.clearAllListener;
            TaskExecutor.execute(this.clearAllTask, new Void[0]);
        }
    }

    public void onDropView() {
        h.b.k.b current = this.disposable;
        if (current != null && !current.f()) {
            this.disposable.dispose();
            this.disposable = null;
        }
        DeleteClipItemTask deleteClipItemTask = this.deleteContentTask;
        if (deleteClipItemTask != null) {
            deleteClipItemTask.callback = null;
            this.deleteContentTask.cancel(true);
            this.deleteContentTask = null;
        }
        DeleteClipContentTask deleteClipContentTask = this.deleteTask;
        if (deleteClipContentTask != null) {
            deleteClipContentTask.callback = null;
            this.deleteTask.cancel(true);
            this.deleteTask = null;
        }
        DeleteAllClipContentsTask deleteAllClipContentsTask = this.clearAllTask;
        if (deleteAllClipContentsTask != null) {
            deleteAllClipContentsTask.callback = null;
            this.clearAllTask.cancel(true);
            this.clearAllTask = null;
        }
        UpdateClipContentTask updateClipContentTask = this.updateTask;
        if (updateClipContentTask != null) {
            updateClipContentTask.callback = null;
            this.updateTask.cancel(true);
            this.updateTask = null;
        }
    }

    public void onStart() {
        this.clipSubject.b(LOCK);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void onStop() {
        EventBus.getDefault().unregister(this);
    }

    public void deleteClipContent(ClipContent cc) {
        ClipboardView view = (ClipboardView) this.view;
        if (view != null) {
            this.deleteTask = new DeleteClipContentTask(view.getContext());
            this.deleteTask.callback = this.deleteCallback;
            TaskExecutor.execute(this.deleteTask, new ClipContent[]{cc});
        }
    }

    public void deleteClipItem(ClipContent cc) {
        ClipboardView view = (ClipboardView) this.view;
        if (view != null) {
            this.deleteContentTask = new DeleteClipItemTask(view.getContext());
            this.deleteContentTask.callback = this.deleteListener;
            TaskExecutor.execute(this.deleteContentTask, new ClipContent[]{cc});
        }
    }

    public void markAllClipsViewed() {
        new Thread(new Runnable() {
            public void run() {
                ClipboardController controller = ClipboardManagerPresenter.this.clipContentDao;
                SQLiteDatabase writableDatabase = new ClipContentDao(controller.context).dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("isviewed", Integer.valueOf(1));
                writableDatabase.update("clip_content", values, null, null);
            }
        }).start();
    }

    public void clearCurrentClip() {
        this.clipContentDao.clearCurrentClip();
        this.clipSubject.b(LOCK);
    }

    public void updateClipContent(ClipContent cc, String newContent) {
        ClipboardView view = (ClipboardView) this.view;
        if (view != null) {
            this.updateTask = new UpdateClipContentTask(view.getContext(), cc, newContent);
            this.updateTask.callback = this.updateListener;
            TaskExecutor.execute(this.updateTask, new Void[0]);
        }
    }

    public void onTakeView(MvpView view) {
        this.clipContentDao = ClipboardController.getInstance(((ClipboardView) view).getContext());
        this.disposable = this.clipSubject.e(h.b.p.a.c_3).d(new ClipContentsLoadFunction(this)).e(h.b.j.a.a.a())
                .f(new ClipContentsResultConsumer(this), h.b.n.b.a.d, h.b.n.b.a.b, h.b.n.b.a.c_3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClipContentChangedEvent(ClipContentDeletedEvent event) {
        this.clipSubject.b(LOCK);
    }
}
