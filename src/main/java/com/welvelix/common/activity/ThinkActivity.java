/*
 * Base activity that records its pause and stop state and holds back work that cannot run while it
 * is paused. Dialog shows, activity results and recreation requested while paused are queued in
 * fields and carried out in onResume, where each queued callback is posted to a Handler and checks
 * the paused flag again before it runs. Running async tasks sit in a keyed map that is pruned of
 * tasks no longer running. That map and an optional subclass object travel across configuration
 * changes inside a RetainedState, while the tags of dialogs to dismiss go through the saved-state
 * Bundle.
 */
package com.welvelix.common.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import lib.core.base.ThinkAsyncTask;
import lib.core.base.activity.ActivityTracker;
import com.welvelix.common.util.DimensionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * 提供了方便处理与异步任务和对话框生命周期相关的操作，包括：
 *
 * 1. 记录正在运行的异步任务，可以统一查询或cancel。
 *
 * 2. 在onResume中处理当前Activity因暂停而延迟处理的onActivityResult回调。
 */
public abstract class ThinkActivity extends AppCompatActivity {

    // 正在运行的异步任务
    private HashMap<String, ThinkAsyncTask<?, ?, ?>> mRunningAsyncTaskHashMap =
            new HashMap<>();

    // 需要在界面重新可见时dismiss的对话框
    private ArrayList<String> mToBeDismissedDialogFragments = new ArrayList<>();

    // 被延迟的onActivityResult响应在onResume中处理，
    // 每一个element为PendingResult，分别保存requestCode，resultCode，intent，
    private List<PendingResult> mOnActivityResultParamsList;

    /**
     * Set in onPause before super.onPause and cleared in onResume after super.onResume, so it
     * reads true for the whole span in which fragment transactions may fail; it decides whether
     * dialogs and recreate run now or are deferred.
     */
    private boolean mIsPaused;
    private boolean mIsStopped;
    private boolean mIsDestroyed;

    /**
     * Set by doRecreate while paused and checked first in onResume, which then recreates instead
     * of processing queued work.
     */
    private boolean mPendingRecreate;

    private static final String KEY_TO_BE_DISMISSED_DIALOG_FRAGMENTS =
            "ToBeDismissedDialogFragment";

    /**
     * Only the pending-result list is created here; the other two collections come from their
     * field initializers, and the dialog list can later be replaced by the copy restored from the
     * Bundle.
     */
    public ThinkActivity() {
        mIsPaused = false;
        mIsStopped = false;
        mIsDestroyed = false;
        mPendingRecreate = false;
        mOnActivityResultParamsList = new ArrayList<>();
    }

    /**
     * Unwraps the subclass's own retained object from the RetainedState built by
     * onRetainCustomNonConfigurationInstance, and returns null when nothing was retained.
     */
    public Object getLastCustomNonConfigurationInstance1() {
        RetainedState retainedState = (RetainedState) super.getLastCustomNonConfigurationInstance();
        return retainedState != null ? retainedState.customInstance : null;
    }

    /**
     * 在UI即将可见，处于onResume时可以执行延迟到此时执行的代码。
     *
     * @param runnable 提交的Runnable
     */
    public void delayExecuteUntilResume(final Runnable runnable) {
        // The runnable is wrapped as a PendingResult with -1 codes and no Intent, so onResume
        // replays it through the same queue as deferred activity results. It waits for the next
        // onResume even if the activity is not paused now.
        PendingResult pendingResult = new PendingResult();
        pendingResult.requestCode = -1;
        pendingResult.resultCode = -1;
        pendingResult.data = null;
        pendingResult.callback = new PendingResultAction() {
            @Override
            public void run(int requestCode, int resultCode, @Nullable Intent data) {
                runnable.run();
            }
        };

        mOnActivityResultParamsList.add(pendingResult);
    }

    /**
     * 用于处理界面不可见，onActivityResult的信息延迟发送的问题。当收到系统发来的 onActivityResult() 回调时，
     * 如果界面还不具备响应回调的条件（不可见，正在finish等资源），则把相关返回参数存储在 mOnActivityResultParamsList，
     * 然后在每次Activity的 onResume() 回调中，把收到的返回信息及时处理掉。
     *
     * @param requestCode 返回参数的Request Code
     * @param resultCode  返回参数的result Code
     * @param data        返回参数的数据
     */
    public void delayHandleOfOnActivityResult(int requestCode, int resultCode, Intent data, PendingResultAction callback) {
        // The entry stays queued until a later onResume posts it and the activity is still not
        // paused when that post runs; a null callback means the entry is simply removed then.
        PendingResult pendingResult = new PendingResult();
        pendingResult.requestCode = requestCode;
        pendingResult.resultCode = resultCode;
        pendingResult.data = data;
        pendingResult.callback = callback;
        mOnActivityResultParamsList.add(pendingResult);
    }

    /**
     * 用于保存一个onActivityResult()返回参数。
     */
    public class PendingResult {
        /**
         * The -1 defaults mark entries that carry no real activity result, as created by
         * delayExecuteUntilResume.
         */
        public int requestCode = -1;
        public int resultCode = -1;
        public Intent data = null;
        public PendingResultAction callback;
    }

    /**
     * 记录一个运行中的异步任务。
     *
     * @param key  the name the task is looked up and cancelled by
     * @param task 创建的异步任务
     */
    public void reportAsyncTask(String key, @NonNull ThinkAsyncTask<?, ?, ?> task) {
        // 先将已经结束的异步任务过滤掉
        filterFinishedAsyncTask();
        // Pruning before the insert keeps the map limited to running tasks. Reusing a key replaces
        // the old entry without cancelling its task.
        Objects.requireNonNull(task);
        mRunningAsyncTaskHashMap.put(key, task);
    }

    public void cancelAsyncTask(String key) {
        if (mRunningAsyncTaskHashMap == null) {
            return;
        }

        // Cancels only when an entry exists under this key, then drops it so later queries for the
        // key return false.
        if (mRunningAsyncTaskHashMap.get(key) != null) {
            mRunningAsyncTaskHashMap.get(key).cancel(true);
            mRunningAsyncTaskHashMap.remove(key);
        }
    }

    public boolean hasRunningAsyncTask(String key) {
        // A task that is still PENDING or already FINISHED counts as not running, so this returns
        // false for it.
        return mRunningAsyncTaskHashMap != null &&
                mRunningAsyncTaskHashMap.get(key) != null &&
                mRunningAsyncTaskHashMap.get(key).getStatus() == AsyncTask.Status.RUNNING;
    }

    public boolean hasRunningAsyncTask() {
        if (mRunningAsyncTaskHashMap == null) {
            return false;
        }

        // Stops at the first RUNNING entry; an empty map gives false.
        for (String key : mRunningAsyncTaskHashMap.keySet()) {
            if (mRunningAsyncTaskHashMap.get(key).getStatus() == AsyncTask.Status.RUNNING) {
                return true;
            }
        }

        return false;
    }

    public void cancelAllAsyncTask() {
        if (mRunningAsyncTaskHashMap == null) {
            return;
        }

        for (String key : mRunningAsyncTaskHashMap.keySet()) {
            if (mRunningAsyncTaskHashMap.get(key).getStatus() == AsyncTask.Status.RUNNING) {
                mRunningAsyncTaskHashMap.get(key).cancel(true);
            }
        }

        // Only RUNNING tasks were cancelled above. Dropping the map makes cancelAsyncTask,
        // hasRunningAsyncTask and filterFinishedAsyncTask return early.
        mRunningAsyncTaskHashMap = null;
    }

    private void filterFinishedAsyncTask() {
        if (mRunningAsyncTaskHashMap == null) {
            return;
        }

        // Keys are gathered first and removed in a second pass, because removing from the HashMap
        // while iterating its keySet throws ConcurrentModificationException. Any status other than
        // RUNNING, PENDING included, counts as finished.
        ArrayList<String> finishedAsyncTaskKeys = new ArrayList<>();
        for (String key : mRunningAsyncTaskHashMap.keySet()) {
            if (mRunningAsyncTaskHashMap.get(key).getStatus() != AsyncTask.Status.RUNNING) {
                finishedAsyncTaskKeys.add(key);
            }
        }

        for (String key : finishedAsyncTaskKeys) {
            mRunningAsyncTaskHashMap.remove(key);
        }
    }

    public void showDialogFragmentSafely(final DialogFragment dialogFragment, final String tag) {
        // While paused, the show is queued so the fragment transaction is committed only after
        // onResume, since committing after the state is saved throws IllegalStateException.
        if (!mIsPaused) {
            dialogFragment.show(getSupportFragmentManager(), tag);
        } else {
            delayExecuteUntilResume(() -> dialogFragment.show(getSupportFragmentManager(), tag));
        }
    }

    public void dismissDialogFragmentSafely(DialogFragment dialogFragment) {
        // A detached fragment is skipped; dismissAllowingStateLoss lets the dismissal go through
        // even after the state has been saved.
        if (dialogFragment.isDetached()) {
            return;
        }

        dialogFragment.dismissAllowingStateLoss();
    }

    public void dismissDialogFragmentSafely(String tag) {
        // Returns quietly when no fragment carries the tag; the cast assumes any fragment found
        // under it is a DialogFragment.
        DialogFragment dialogFragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (dialogFragment == null) {
            return;
        }

        dismissDialogFragmentSafely(dialogFragment);
    }

    public void addToBeDismissedDialogFragment(String tag) {
        // The tag is dismissed at the next onResume and survives recreation through
        // onSaveInstanceState.
        mToBeDismissedDialogFragments.add(tag);
    }

    public interface PendingResultAction {
        /**
         * 收到onActivityResult回调后执行的回调函数。
         *
         * @param requestCode 返回参数的Request Code
         * @param resultCode  返回参数的result Code
         * @param data        返回参数的数据
         */
        void run(int requestCode, int resultCode, @Nullable Intent data);
    }

    /**
     * Holder handed to the framework across a configuration change, read back in
     * getLastCustomNonConfigurationInstance1 and onRestoreInstanceState.
     */
    public class RetainedState {
        public Object customInstance;
        public HashMap<String, ThinkAsyncTask<?, ?, ?>> asyncTasks;
    }

    public void doRecreate() {
        // When paused, the recreate is only flagged and onResume performs it.
        if (!isPaused()) {
            recreate();
        } else {
            // 在Activity重新变成可见时，执行真正的recreate操作。
            mPendingRecreate = true;
        }
    }

    @Override
    public boolean isDestroyed() {
        return super.isDestroyed();
    }

    public boolean isPaused() {
        return mIsPaused;
    }

    public boolean isStopped() {
        return mIsStopped;
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Only uiMode and orientation are kept from the requested override; every other field is
        // reset to the base context's current configuration. For example, an override asking for
        // night mode and landscape ends up as the base configuration with just those two fields
        // changed.
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            int orientation = overrideConfiguration.orientation;
            overrideConfiguration.setTo(this.getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
            overrideConfiguration.orientation = orientation;
        }

        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The incoming context is wrapped by DimensionUtils before it becomes this activity's base
        // context.
        Context base = DimensionUtils.wrapBaseContext(newBase);
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mIsDestroyed = false;

        // This registration pairs with the removal in onDestroy.
        ActivityTracker.getInstance().activities.add(this);

        DimensionUtils.setupActivity(this);
    }

    @Override
    public final Object onRetainCustomNonConfigurationInstance() {
        Object customInstance = onRetainCustomNonConfigurationInstance1();
        boolean hasCustomConfig = (customInstance != null || mRunningAsyncTaskHashMap != null);
        if (!hasCustomConfig) {
            return null;
        }

        filterFinishedAsyncTask();
        RetainedState retainedState = new RetainedState();
        retainedState.asyncTasks = mRunningAsyncTaskHashMap;
        retainedState.customInstance = customInstance;
        return retainedState;
    }

    /**
     * Override to retain an extra object across configuration changes, and read it back with
     * getLastCustomNonConfigurationInstance1.
     */
    public Object onRetainCustomNonConfigurationInstance1() {
        return null;
    }

    @Override
    @Deprecated
    public Object getLastCustomNonConfigurationInstance() {
        return super.getLastCustomNonConfigurationInstance();
    }

    @Override
    public void onStart() {
        super.onStart();
        mIsStopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        mIsStopped = true;
    }

    @Override
    public void onPause() {
        mIsPaused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsPaused = false;

        // 在Activity处于onResume的时候，才执行真正的recreate操作。
        if (mPendingRecreate) {
            // A flagged recreate takes priority, so the queued results and dialog dismissals are
            // not processed in this pass.
            recreate();
            return; // 已经recreate，这个不必执行其他操作了。
        }

        // 把该Activity暂存在mOnActivityResultParamsList中的onActivityResult信息处理掉。
        if (mOnActivityResultParamsList != null) {
            // Each entry is posted to a Handler on the current thread rather than run inline.
            // Callbacks therefore run after onResume returns, and their removal happens outside
            // this loop instead of changing the list while it is iterated. An entry whose post
            // finds the activity paused again stays queued and is posted once more at the next
            // onResume.
            for (final PendingResult pendingResult : mOnActivityResultParamsList) {
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 这里每次都重新检查是否Activity被暂停。
                        if (mIsPaused) {
                            return;
                        }

                        if (pendingResult != null && pendingResult.callback != null) {
                            pendingResult.callback.run(pendingResult.requestCode, pendingResult.resultCode, pendingResult.data);
                        }

                        // Remove the pendingResult
                        mOnActivityResultParamsList.remove(pendingResult);
                    }
                });
            }
        }

        // Dismiss之前因暂停不能dismiss的窗口
        if (mToBeDismissedDialogFragments != null && mToBeDismissedDialogFragments.size() > 0) {
            // Each lookup and dismiss is wrapped so an IllegalStateException for one tag does not
            // stop the rest. Tags with no fragment are skipped, and the list is emptied afterwards
            // either way.
            for (String tag : mToBeDismissedDialogFragments) {
                try {
                    DialogFragment dialogFragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag(tag);
                    if (dialogFragment != null) {
                        dialogFragment.dismiss();
                    }
                } catch (IllegalStateException e) {
                    // ignore
                }
            }

            mToBeDismissedDialogFragments.clear();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, mirroring the add in onCreate.
        ActivityTracker.getInstance().activities.remove(this);

        mIsDestroyed = true;

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saving the tag list lets dismissals requested before recreation still happen in the new
        // instance's onResume.
        outState.putStringArrayList(KEY_TO_BE_DISMISSED_DIALOG_FRAGMENTS, mToBeDismissedDialogFragments);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        RetainedState retainedState = (RetainedState) getLastCustomNonConfigurationInstance();
        if (retainedState != null) {
            // The previous instance's task map replaces this one's and is pruned of tasks no
            // longer running.
            mRunningAsyncTaskHashMap = retainedState.asyncTasks;
            filterFinishedAsyncTask();

            if (mRunningAsyncTaskHashMap != null) {
                WeakReference<ThinkActivity> activityRef = new WeakReference<>(ThinkActivity.this);

                for (String key : mRunningAsyncTaskHashMap.keySet()) {
                    ThinkAsyncTask<?, ?, ?> task = mRunningAsyncTaskHashMap.get(key);
                    Objects.requireNonNull(task);
                }
            }
        }

        // Replaces the list with the saved one. If the key is absent the field becomes null, which
        // onResume checks before iterating.
        mToBeDismissedDialogFragments = savedInstanceState.getStringArrayList(KEY_TO_BE_DISMISSED_DIALOG_FRAGMENTS);
        super.onRestoreInstanceState(savedInstanceState);
    }
}
