package com.alsato.boost.mireria.ui.presenter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.alsato.boost.mireria.model.JunkCategory;
import com.alsato.boost.mireria.model.junkItem.JunkItem;
import com.welvelix.common.TaskExecutor;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.task.BaseTask;
import lib.app.core.junkclean.model.JunkCategoryInfo;
import lib.app.core.junkclean.ui.contract.ScanJunkPresenterContract;
import lib.app.core.junkclean.ui.contract.ScanJunkView;
import shared.boost.app.junk.scan.JunkFinder;

/**
 * Runs the junk scan, shows its progress by category and then the junk found, all of it selected.
 */
public class ScanJunkPresenter extends BasePresenter<ScanJunkView> implements ScanJunkPresenterContract {
    public ScanTask scanTask;

    @Override
    public void startScan(JunkFinder junkFinder, boolean rescan) {
        ScanJunkView view = getView();
        if (view == null) {
            return;
        }
        if (hasStorageAccess(view.getContext())) {
            view.hideGrantPermission();
        } else {
            view.showGrantPermission();
        }
        if (scanTask != null) {
            junkFinder.cancelled = true;
            scanTask.cancel(true);
        }
        scanTask = new ScanTask(this, junkFinder);
        TaskExecutor.execute(scanTask);
    }

    public static boolean hasStorageAccess(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static int getCategoryTitleResId(int type) {
        switch (type) {
            case JunkFinder.CATEGORY_CACHE:
                return R.string.item_title_cache_junk;
            case JunkFinder.CATEGORY_AD:
                return R.string.item_title_ad_junk;
            case JunkFinder.CATEGORY_APK:
                return R.string.item_title_obsolete_apk;
            case JunkFinder.CATEGORY_MEMORY:
                return R.string.item_title_memory_junk;
            case JunkFinder.CATEGORY_RESIDUAL_FILES:
                return R.string.item_title_residual_files;
            default:
                return R.string.item_title_clean_more;
        }
    }

    public final void onScanFinished(SparseArray<JunkCategoryInfo> categoryInfos) {
        ScanJunkView view = getView();
        if (view == null) {
            return;
        }
        List<JunkCategory> categories = new ArrayList<>();
        Set<JunkItem> checkedItems = new HashSet<>();
        for (int i = 0; i < categoryInfos.size(); i++) {
            JunkCategoryInfo info = categoryInfos.valueAt(i);
            List<JunkItem> items = info.getItems();
            if (items.isEmpty()) {
                continue;
            }
            JunkCategory category = new JunkCategory(info.type, view.getContext().getString(getCategoryTitleResId(info.type)), items);
            category.size = info.size.get();
            category.totalSize = category.size;
            category.estimated = info.estimated;
            categories.add(category);
            for (JunkItem item : items) {
                if (!item.locked) {
                    checkedItems.add(item);
                }
            }
        }
        view.showScanResult(categories, checkedItems);
    }

    @Override
    public void onDropView() {
        if (scanTask != null) {
            scanTask.junkFinder.cancelled = true;
            scanTask.cancel(true);
            scanTask = null;
        }
    }

    public static class ScanTask extends BaseTask<Void, SparseArray<JunkCategoryInfo>, SparseArray<JunkCategoryInfo>>
            implements JunkFinder.ScanListener {
        public final ScanJunkPresenter presenter;
        public final JunkFinder junkFinder;

        public ScanTask(ScanJunkPresenter presenter, JunkFinder junkFinder) {
            this.presenter = presenter;
            this.junkFinder = junkFinder;
        }

        @Override
        public SparseArray<JunkCategoryInfo> runInBackground(Void... params) {
            return junkFinder.scan(this);
        }

        @Override
        public void onScanProgress(SparseArray<JunkCategoryInfo> categoryInfos) {
            publishProgress(categoryInfos);
        }

        @SafeVarargs
        @Override
        public final void onProgressUpdate(SparseArray<JunkCategoryInfo>... values) {
            ScanJunkView view = presenter.getView();
            if (view != null && !isCancelled()) {
                view.showScanningResult(values[0]);
            }
        }

        @Override
        public void onResult(SparseArray<JunkCategoryInfo> result) {
            if (!isCancelled()) {
                presenter.onScanFinished(result);
            }
        }
    }
}
