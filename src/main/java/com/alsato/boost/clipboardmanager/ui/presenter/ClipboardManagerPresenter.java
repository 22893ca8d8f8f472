/*
 * Presents clipboard history to a ClipboardView by pushing signals into clipSubject, which reloads
 * the clip contents on an io thread through ClipContentsLoadFunction and hands the result to
 * ClipContentsResultConsumer on the main thread. clearAll, clearCurrentClip, onStart and each
 * ClipContentDeletedEvent push such a signal. onTakeView must run before anything else, since it
 * sets clipContentDao and subscribes; a PublishSubject does not replay, so signals sent before
 * that are lost. Deletes, edits and clear-all run as tasks through TaskExecutor with listener
 * objects, and onDropView detaches and cancels the tasks. onStart and onStop tie the presenter to
 * EventBus.
 */
package com.alsato.boost.clipboardmanager.ui.presenter;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.alsato.boost.clipboardmanager.model.ClipContent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.boost.feature.clipboard.business.ClipContentManager;
import clipboard.task.DeleteAllClipContentsTask;
import clipboard.task.DeleteClipContentTask;
import clipboard.task.DeleteClipItemTask;
import clipboard.task.EditClipContentTask;
import app.boost.feature.clipboard.database.ClipContentDao;
import app.boost.feature.clipboard.event.ClipContentDeletedEvent;
import shared.app.boost.clipboard.ui.contract.ClipboardPresenter;
import shared.app.boost.clipboard.ui.contract.ClipboardView;
import shared.app.boost.clipboard.ui.presenter.ClipContentsLoadFunction;
import shared.app.boost.clipboard.ui.presenter.ClipContentsResultConsumer;
import com.welvelix.common.Logger;
import com.welvelix.common.TaskExecutor;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

public class ClipboardManagerPresenter extends BasePresenter<ClipboardView> implements ClipboardPresenter {
    /**
     * One shared object emitted into clipSubject as the reload signal.
     */
    public static final Object LOCK = new Object();
    public static final Logger LOGGER = Logger.getLogger(ClipboardManagerPresenter.class);
    /**
     * Null until onTakeView runs, so clearAll, clearCurrentClip and markAllClipsViewed throw
     * NullPointerException if called first.
     */
    public ClipContentManager clipContentDao;
    /**
     * Each task field holds only the latest task of its kind; starting another overwrites the
     * reference, so onDropView can cancel only the newest.
     */
    public DeleteClipItemTask deleteContentTask;
    public DeleteClipContentTask deleteTask;
    public DeleteAllClipContentsTask clearAllTask;
    public EditClipContentTask updateTask;
    /**
     * Subscription made in onTakeView, released in onDropView.
     */
    public Disposable disposable;
    public PublishSubject<Object> clipSubject = PublishSubject.create();
    public final DeleteClipItemTask.DeleteItemCallback deleteListener = new DeleteClipItemTask.DeleteItemCallback() {
        public void onDeleteComplete(boolean success) {
            if (!success) {
                LOGGER.error("Fail to delete clip content", null);
            }
        }

        public void onDeleteStart(String taskName) {
        }
    };
    public final EditClipContentTask.EditCallback updateListener = new EditClipContentTask.EditCallback() {
        public void onPrepare() {
        }

        public void onResult(boolean success) {
            if (!success) {
                LOGGER.error("Fail to edit clip content", null);
            }
        }
    };
    /**
     * Drives the view's progress while all history is deleted; the view hears of completion
     * whatever the boolean result is.
     */
    public final DeleteAllClipContentsTask.ClearAllCallback clearAllListener = new DeleteAllClipContentsTask.ClearAllCallback() {
        public void onPrepare(String taskId) {
            // The view may be gone by the time the task reports, so each callback checks for null.
            ClipboardView view = (ClipboardView) ClipboardManagerPresenter.this.view;
            if (view != null) {
                view.showClearingProgress(view.getContext().getString(R.string.dialog_msg_clearing_clipboard_history));
            }
        }

        public void onResult(boolean result) {
            ClipboardView view = (ClipboardView) ClipboardManagerPresenter.this.view;
            if (view != null) {
                view.onClearAllHistoryComplete();
            }
        }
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

    /**
     * The current clip is cleared synchronously and a reload is signalled before the task deletes
     * the stored history in the background. Nothing happens when no view is attached.
     */
    public void clearAll() {
        ClipboardView view = (ClipboardView) this.view;
        if (view != null) {
            this.clipContentDao.clearCurrentClip();
            this.clipSubject.onNext(LOCK);
            this.clearAllTask = new DeleteAllClipContentsTask(view.getContext());
            this.clearAllTask.callback = this.clearAllListener;
            TaskExecutor.execute(this.clearAllTask, new Void[0]);
        }
    }

    /**
     * Each callback is cleared before cancel(true), detaching this presenter's listeners from
     * tasks that may still finish; the fields are then nulled so a second drop does nothing.
     */
    public void onDropView() {
        Disposable current = this.disposable;
        if (current != null && !current.isDisposed()) {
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
        EditClipContentTask updateClipContentTask = this.updateTask;
        if (updateClipContentTask != null) {
            updateClipContentTask.callback = null;
            this.updateTask.cancel(true);
            this.updateTask = null;
        }
    }

    /**
     * Reloads on every start. Registration is guarded because EventBus throws when the same
     * subscriber registers twice.
     */
    public void onStart() {
        this.clipSubject.onNext(LOCK);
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

    /**
     * Runs on a plain thread and opens the database through a new ClipContentDao built from the
     * manager's context. The null where-clause marks every row of clip_content as viewed; no
     * reload signal is sent afterwards.
     */
    public void markAllClipsViewed() {
        new Thread(new Runnable() {
            public void run() {
                ClipContentManager controller = ClipboardManagerPresenter.this.clipContentDao;
                SQLiteDatabase writableDatabase = new ClipContentDao(controller.context).database.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("isviewed", Integer.valueOf(1));
                writableDatabase.update("clip_content", values, null, null);
            }
        }).start();
    }

    public void clearCurrentClip() {
        this.clipContentDao.clearCurrentClip();
        this.clipSubject.onNext(LOCK);
    }

    /**
     * Unlike clearAll, the edit and delete methods send no reload themselves.
     */
    public void updateClipContent(ClipContent cc, String newContent) {
        ClipboardView view = (ClipboardView) this.view;
        if (view != null) {
            this.updateTask = new EditClipContentTask(view.getContext(), cc, newContent);
            this.updateTask.callback = this.updateListener;
            TaskExecutor.execute(this.updateTask, new Void[0]);
        }
    }

    /**
     * Chain order matters: loading runs after the first observeOn on an io thread, and the second
     * observeOn moves the result to the main thread before the consumer touches the view.
     */
    public void onTakeView(ClipboardView view) {
        this.clipContentDao = ClipContentManager.getInstance(((ClipboardView) view).getContext());
        this.disposable = this.clipSubject.observeOn(Schedulers.io()).map(new ClipContentsLoadFunction(this)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ClipContentsResultConsumer(this));
    }

    /**
     * Delivered on the main thread; only asks for a reload, ignoring the event's contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClipContentChangedEvent(ClipContentDeletedEvent event) {
        this.clipSubject.onNext(LOCK);
    }
}
