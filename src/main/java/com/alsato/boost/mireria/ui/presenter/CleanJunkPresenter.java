package com.alsato.boost.mireria.ui.presenter;

import android.app.ActivityManager;
import android.content.Context;

import com.alsato.boost.mireria.model.junkItem.JunkItem;
import com.alsato.boost.mireria.model.junkItem.MemoryJunkItem;
import com.welvelix.common.Logger2;
import com.welvelix.common.TaskExecutor;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.cleaner.core.common.AppPrefs;
import app.file.util.FileUtils;
import app.task.BaseTask;
import shared.boost.app.junk.model.CleanJunkParams;
import shared.boost.app.junk.ui.contract.CleanJunkView;
import shared.boost.app.junk.ui.contract.JunkCleanPresenter;

/**
 * Deletes the files of the chosen junk items and stops the chosen background apps.
 */
public class CleanJunkPresenter extends BasePresenter<CleanJunkView> implements JunkCleanPresenter {
    public static final Logger2 LOG = Logger2.create(CleanJunkPresenter.class);

    public CleanTask cleanTask;

    @Override
    public void cleanJunk(CleanJunkParams cleanJunkParams, long cacheSizeToClean, long cacheCleanedSize) {
        CleanJunkView view = getView();
        if (view == null) {
            return;
        }
        List<JunkItem> items = new ArrayList<>();
        if (cleanJunkParams != null) {
            for (int i = 0; i < cleanJunkParams.categoryItems.size(); i++) {
                Set<JunkItem> categoryItems = cleanJunkParams.categoryItems.valueAt(i);
                if (categoryItems != null) {
                    items.addAll(categoryItems);
                }
            }
        }
        view.onCleanJunkStart();
        cleanTask = new CleanTask(this, view.getContext(), items, cacheCleanedSize);
        TaskExecutor.execute(cleanTask);
    }

    /**
     * @return the bytes freed
     */
    public static long cleanJunkItems(Context context, List<JunkItem> items) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        long cleanedSize = 0;
        for (JunkItem item : items) {
            if (item instanceof MemoryJunkItem) {
                activityManager.killBackgroundProcesses(((MemoryJunkItem) item).packageName);
                cleanedSize += item.size.get();
                continue;
            }
            if (item.status == JunkItem.STATUS_EMPTY) {
                continue;
            }
            for (String path : item.paths) {
                File file = new File(path);
                if (!file.exists()) {
                    continue;
                }
                long sizeBefore = FileUtils.sizeOf(file);
                if (!FileUtils.deleteRecursively(file)) {
                    LOG.error("Fail to delete junk, path: " + path, null);
                }
                long sizeAfter = file.exists() ? FileUtils.sizeOf(file) : 0;
                cleanedSize += sizeBefore - sizeAfter;
            }
        }
        return cleanedSize;
    }

    @Override
    public void onDropView() {
        cleanTask = null;
    }

    public static class CleanTask extends BaseTask<Void, Void, Long> {
        public final CleanJunkPresenter presenter;
        public final Context context;
        public final List<JunkItem> items;
        public final long cacheCleanedSize;

        public CleanTask(CleanJunkPresenter presenter, Context context, List<JunkItem> items, long cacheCleanedSize) {
            this.presenter = presenter;
            this.context = context.getApplicationContext();
            this.items = items;
            this.cacheCleanedSize = cacheCleanedSize;
        }

        @Override
        public Long runInBackground(Void... params) {
            long cleanedSize = cleanJunkItems(context, items) + cacheCleanedSize;
            AppPrefs.configProxy.setLong(context, "cleaned_junk_size_sum", AppPrefs.getCleanedJunkSizeSum(context) + cleanedSize);
            return cleanedSize;
        }

        @Override
        public void onResult(Long cleanedSize) {
            CleanJunkView view = presenter.getView();
            if (view != null) {
                view.onJunkCleaned(cleanedSize);
            }
        }
    }
}
