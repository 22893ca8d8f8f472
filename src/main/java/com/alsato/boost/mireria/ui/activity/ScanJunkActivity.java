/*
 * Shows live per-category progress while a junk scan runs, then the grouped results with
 * selectable items and a clean button, and hands the chosen items to CleanJunkActivity. The
 * scanner is taken from CallbackRegistry at creation and passed to the bound presenter, which
 * calls back into showScanningResult for progress and into showScanResult when the scan is done.
 * viewState decides whether the progress list or the result list is visible, and progress that
 * arrives after the result is dropped. Cleaning may first go through the system cache-clearing
 * screen, whose outcome comes back in onActivityResult before CleanJunkActivity starts. A rescan
 * follows a folder grant, or runs from onStart when needReloadOnStart is set.
 */
package com.alsato.boost.mireria.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alsato.boost.mireria.model.JunkCategory;
import com.alsato.boost.mireria.model.junkItem.JunkItem;
import com.alsato.boost.mireria.ui.presenter.ScanJunkPresenter;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import lib.app.core.common.PermissionHelper;
import lib.app.core.common.tool.helper.misc.CollectionUtils;
import lib.app.core.common.ui.UiUtils;
import com.alsato.boost.common.ui.activity.BaseActivity;
import shared.boost.app.junk.scan.JunkFinder;
import shared.boost.app.junk.model.CleanJunkParams;
import lib.app.core.junkclean.model.JunkCategoryInfo;
import shared.boost.app.junk.ui.listener.BackClickListener;
import lib.app.core.junkclean.ui.activity.CacheDialogCancelListener;
import lib.app.core.junkclean.ui.activity.CacheDialogGrantListener;
import lib.app.core.junkclean.ui.activity.CleanButtonClickListener;
import lib.app.core.junkclean.ui.activity.GrantPermissionClickListener;
import lib.app.core.junkclean.ui.activity.PermissionDialogCancelListener;
import lib.app.core.junkclean.ui.activity.PermissionDialogGrantListener;
import lib.app.core.junkclean.ui.activity.ShowScanListRunnable;
import app.mireria.ui.adapter.JunkCategoryAdapter;
import lib.app.core.junkclean.ui.contract.ScanJunkPresenterContract;
import lib.app.core.junkclean.ui.contract.ScanJunkView;
import lib.app.core.junkclean.ui.view.JunkItemView;
import com.welvelix.common.Logger;
import shared.boost.app.junk.LastCheckTimeStore;
import lib.common.core.ui.animation.JunkItemAnimator;
import app.dialog.ChoiceDialogFragment;
import com.welvelix.common.ui.mvp.view.BindPresenter;
import app.file.util.AppUtils;
import app.file.util.CallbackRegistry;
import app.file.util.FormatUtils;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@BindPresenter(ScanJunkPresenter.class)
@SuppressWarnings("ConstantConditions")
public class ScanJunkActivity extends BaseActivity<ScanJunkPresenterContract> implements ScanJunkView {
    public static final Logger LOG = new Logger(ScanJunkActivity.class.getSimpleName());
    /**
     * The field starts at 0, which matches neither state, so the first setViewState call always
     * applies its layout.
     */
    private static final int VIEW_STATE_SCANNING = 2;
    private static final int VIEW_STATE_SCANNED = 3;
    /**
     * Request codes let onActivityResult tell a result from the system cache-clearing screen apart
     * from a folder-access grant.
     */
    private static final int REQUEST_CODE_CLEAR_CACHE = 101;
    private static final int REQUEST_CODE_GRANT_CACHE_PERMISSION = 102;
    public JunkFinder junkFinder;
    public JunkCategoryAdapter junkAdapter;
    public int viewState;
    public TextView sizeText;
    public TextView sizeUnitText;
    public TextView tipText;
    public View grantPermissionView;
    public Button cleanButton;
    public LinearLayout scanListLayout;
    public JunkItemView cacheItemView;
    public JunkItemView adItemView;
    public JunkItemView apkItemView;
    public JunkItemView memoryItemView;
    public JunkItemView residualItemView;
    public JunkItemView moreItemView;
    public ThinkRecyclerView junkRecyclerView;
    /**
     * When true, the next onStart rescans once; the flag is cleared before the scan starts.
     */
    public boolean needReloadOnStart = false;
    /**
     * Main-looper handler used for the delayed reveal of the result list.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * When true, the next onStart runs goCleanJunk once and clears the flag.
     */
    public boolean needCleanOnStart = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_junk);
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, titleBar.getContext().getString(R.string.title_junk_clean));
        configure.setLeftButton(new BackClickListener(this));
        configure.build();
        sizeText = findViewById(R.id.tv_size);
        sizeUnitText = findViewById(R.id.tv_size_unit);
        tipText = findViewById(R.id.tv_tip);
        grantPermissionView = findViewById(R.id.v_grant_permission);
        grantPermissionView.setOnClickListener(new GrantPermissionClickListener(this));
        junkRecyclerView = findViewById(R.id.rv_junk);
        junkRecyclerView.setHasFixedSize(true);
        junkRecyclerView.setItemAnimator(new JunkItemAnimator());
        junkRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        cleanButton = findViewById(R.id.btn_clean);
        // The button is made visible here, but setViewState(VIEW_STATE_SCANNING) below hides it
        // again until results are shown.
        cleanButton.setVisibility(View.VISIBLE);
        cleanButton.setOnClickListener(new CleanButtonClickListener(this));
        scanListLayout = findViewById(R.id.ll_scan_list);
        String cacheTitle = getString(R.string.item_title_cache_junk);
        cacheItemView = new JunkItemView(this);
        cacheItemView.setTitleText(cacheTitle);
        cacheItemView.setIcon(R.drawable.ic_vector_item_cache);
        scanListLayout.addView(cacheItemView);
        String adTitle = getString(R.string.item_title_ad_junk);
        adItemView = new JunkItemView(this);
        adItemView.setTitleText(adTitle);
        adItemView.setIcon(R.drawable.ic_vector_item_ad);
        scanListLayout.addView(adItemView);
        String apkTitle = getString(R.string.item_title_obsolete_apk);
        apkItemView = new JunkItemView(this);
        apkItemView.setTitleText(apkTitle);
        apkItemView.setIcon(R.drawable.ic_vector_item_apk);
        scanListLayout.addView(apkItemView);
        // The memory row is created only when memory junk is supported, so memoryItemView stays
        // null otherwise and showScanningResult checks for that.
        if (JunkFinder.isMemoryJunkSupported()) {
            String memoryTitle = getString(R.string.item_title_memory_junk);
            memoryItemView = new JunkItemView(this);
            memoryItemView.setTitleText(memoryTitle);
            memoryItemView.setIcon(R.drawable.ic_vector_item_memory);
            scanListLayout.addView(memoryItemView);
        }
        String residualTitle = getString(R.string.item_title_residual_files);
        residualItemView = new JunkItemView(this);
        residualItemView.setTitleText(residualTitle);
        residualItemView.setIcon(R.drawable.ic_vector_item_residual_file);
        scanListLayout.addView(residualItemView);
        String moreTitle = getString(R.string.item_title_clean_more);
        moreItemView = new JunkItemView(this);
        moreItemView.setTitleText(moreTitle);
        moreItemView.setIcon(R.drawable.ic_vector_item_more);
        scanListLayout.addView(moreItemView);
        // The scanner is taken from the shared registry under a fixed key; with none there is
        // nothing to scan, so the activity closes instead of showing an empty screen.
        junkFinder = (JunkFinder) CallbackRegistry.getInstance().take("mireria://junkfinder");
        if (junkFinder == null) {
            finish();
        } else {
            // The progress rows are shown before the scan starts so the first progress callback
            // lands on visible rows; false is passed here, while both rescan paths pass true.
            setViewState(VIEW_STATE_SCANNING);
            getPresenter().startScan(junkFinder, false);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the pending 200 ms result-list runnable, so it cannot fire after the activity is
        // destroyed.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void showScanResult(List<JunkCategory> categoryList, Set<JunkItem> checkedItems) {
        if (CollectionUtils.isEmpty(categoryList)) {
            CleanJunkActivity.startWithoutCleaning(this);
            finish();
            return;
        }
        // Sums totalSize over all categories; for example 120 MB + 0 + 35 MB gives 155 MB for the
        // headline.
        long allCategorySize = 0;
        for (JunkCategory junkCategory : categoryList) {
            allCategorySize += junkCategory.totalSize;
        }
        if (allCategorySize <= 0 && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            CleanJunkActivity.startWithoutCleaning(this);
            finish();
            return;
        }
        junkAdapter = new JunkCategoryAdapter(categoryList, checkedItems);
        // Each selection change recomputes the clean button from the whole selected set rather
        // than by adding or subtracting one item.
        junkAdapter.selectionListener = new JunkCategoryAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged(Set<JunkItem> selectedItems) {
                long selectedSize = 0;
                for (JunkItem junkItem : selectedItems) {
                    selectedSize += junkItem.size.get();
                }
                updateCleanButton(selectedSize);
            }

            @Override
            public boolean onJunkItemLongClicked(JunkItem junkItem) {
                if (!LastCheckTimeStore.isShowJunkPathsEnabled(ScanJunkActivity.this)) {
                    return false;
                }
                PathsDialogFragment fragment = new PathsDialogFragment();
                Bundle args = new Bundle();
                args.putStringArrayList("paths", new ArrayList<>(junkItem.paths));
                fragment.setArguments(args);
                fragment.showSafely(ScanJunkActivity.this, "PathsDialogFragment");
                return true;
            }
        };
        junkRecyclerView.setAdapter(junkAdapter);
        // If any category's size is only estimated, updateSizeText adds the estimated suffix to
        // the tip.
        boolean isAllNormal = true;
        for (JunkCategory junkCategory : categoryList) {
            if (junkCategory.estimated) {
                isAllNormal = false;
                break;
            }
        }
        updateSizeText(allCategorySize, !isAllNormal);
        // The button starts from the sum of the pre-checked items; for example checked items of 40
        // MB and 10 MB enable it with a 50 MB label.
        long selectedSize = 0;
        for (JunkItem junkItem : checkedItems) {
            selectedSize += junkItem.size.get();
        }
        updateCleanButton(selectedSize);
        // The switch to the result list runs 200 ms later on the main handler, not at once.
        mainHandler.postDelayed(new ShowScanListRunnable(this), 200);
    }

    @Override
    public void showScanningResult(SparseArray<JunkCategoryInfo> junkCategoryInfos) {
        // Late progress would overwrite the finished result view, so it is dropped once the view
        // state is scanned.
        if (viewState == VIEW_STATE_SCANNED) {
            LOG.debug("Scan already finished, avoid show scan status");
            return;
        }
        JunkCategoryInfo cacheCategoryInfo = junkCategoryInfos.get(0);
        JunkCategoryInfo adCategoryInfo = junkCategoryInfos.get(1);
        JunkCategoryInfo apkCategoryInfo = junkCategoryInfos.get(2);
        JunkCategoryInfo memoryCategoryInfo = junkCategoryInfos.get(3);
        JunkCategoryInfo moreCategoryInfo = junkCategoryInfos.get(5);
        JunkCategoryInfo residualCategoryInfo = junkCategoryInfos.get(4);
        long cacheSize = cacheCategoryInfo != null ? cacheCategoryInfo.size.get() : 0;
        updateItemView(cacheSize, cacheItemView, cacheCategoryInfo != null && cacheCategoryInfo.state == 2);
        long adSize = adCategoryInfo != null ? adCategoryInfo.size.get() : 0;
        updateItemView(adSize, adItemView, adCategoryInfo != null && adCategoryInfo.state == 2);
        long apkSize = apkCategoryInfo != null ? apkCategoryInfo.size.get() : 0;
        updateItemView(apkSize, apkItemView, apkCategoryInfo != null && apkCategoryInfo.state == 2);
        if (memoryItemView != null) {
            long memorySize = memoryCategoryInfo != null ? memoryCategoryInfo.size.get() : 0;
            updateItemView(memorySize, memoryItemView, memoryCategoryInfo != null && memoryCategoryInfo.state == 2);
        }
        long moreSize = moreCategoryInfo != null ? moreCategoryInfo.size.get() : 0;
        updateItemView(moreSize, moreItemView, moreCategoryInfo != null && moreCategoryInfo.state == 2);
        long residualSize = residualCategoryInfo != null ? residualCategoryInfo.size.get() : 0;
        updateItemView(residualSize, residualItemView, residualCategoryInfo != null && residualCategoryInfo.state == 2);
        // The headline total adds every entry in the array, including the memory entry when no
        // memory row exists. It is never marked as estimated while the scan is in progress.
        long total = 0;
        int count = junkCategoryInfos.size();
        for (int i = 0; i < count; i++) {
            total += junkCategoryInfos.valueAt(i).size.get();
        }
        updateSizeText(total, false);
    }

    /**
     * Formats the size onto the row and shows either its finished indicator or its in-progress
     * indicator, never both.
     */
    public final void updateItemView(long size, JunkItemView junkItemView, boolean isScanned) {
        junkItemView.setSizeText(FormatUtils.formatSize(size));
        if (isScanned) {
            junkItemView.scannedView.setVisibility(View.VISIBLE);
            junkItemView.scanningView.setVisibility(View.GONE);
        } else {
            junkItemView.scannedView.setVisibility(View.GONE);
            junkItemView.scanningView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts cleaning the selected items. When no selected item has status 0, or below R, all
     * selected items go to CleanJunkActivity and this screen finishes. On R and above with
     * app-cache cleaning allowed, Android 13 (Tiramisu) and up, or no external storage access,
     * opens the system cache-clearing screen first. Otherwise everything goes straight to
     * CleanJunkActivity. Without cache-cleaning permission the cache category is dropped.
     */
    public final void goCleanJunk() {
        if (hasEmptyJunkItem()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (PermissionHelper.canCleanAppCache(this)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        Intent intent = new Intent(StorageManager.ACTION_CLEAR_APP_CACHE);
                        // Request code 101 routes the outcome to onActivityResult, which finishes
                        // this activity there.
                        startActivityForResult(intent, REQUEST_CODE_CLEAR_CACHE);
                        return;
                    }
                    // Let the system clear app caches when external storage access is missing
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !AppUtils.hasExternalStorageAccess(this)) {
                        Intent intent = new Intent(StorageManager.ACTION_CLEAR_APP_CACHE);
                        startActivityForResult(intent, REQUEST_CODE_CLEAR_CACHE);
                        return;
                    }
                    Set<JunkItem> selectedItems = junkAdapter.selectedItems;
                    CleanJunkActivity.startWithSelectedItems(this,
                            new CleanJunkParams(selectedItems));
                    finish();
                } else {
                    CleanJunkParams params = new CleanJunkParams(junkAdapter.selectedItems);
                    // Remove Cache Junk
                    params.categoryItems.remove(0);
                    CleanJunkActivity.startWithSelectedItems(this, params);
                    // Unlike the other branches, this one returns without finish(), so this screen
                    // stays in the back stack.
                    return;
                }
            } else { // SDK < 30
                Set<JunkItem> selectedItems = junkAdapter.selectedItems;
                CleanJunkActivity.startWithSelectedItems(this,
                        new CleanJunkParams(selectedItems));
                finish();
                return;
            }
        } else {
            Set<JunkItem> selectedItems = junkAdapter.selectedItems;
            CleanJunkActivity.startWithSelectedItems(this, new CleanJunkParams(selectedItems));
            finish();
            return;
        }
    }

    /**
     * True when any selected item has status 0; an empty selection gives false. Only this result
     * decides whether goCleanJunk can take a cache-permission path.
     */
    public final boolean hasEmptyJunkItem() {
        for (JunkItem junkItem : junkAdapter.selectedItems) {
            if (junkItem.status == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void showGrantPermission() {
        grantPermissionView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideGrantPermission() {
        grantPermissionView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_CODE_CLEAR_CACHE) {
            // Handle response of App cache cleaning
            CleanJunkParams cleanJunkParams = new CleanJunkParams(junkAdapter.selectedItems);
            // The cache items are summed before their category is removed; for example cache items
            // of 30 MB and 20 MB give 50 MB, and a missing cache category gives 0.
            Set<JunkItem> cacheItems = cleanJunkParams.categoryItems.get(0);
            long cacheSize = 0L;
            if (cacheItems != null) {
                for (JunkItem item : cacheItems) {
                    cacheSize += item.size.get();
                }
            }
            // Remove Cache Junk
            cleanJunkParams.categoryItems.remove(0);
            // On RESULT_OK the cache size is passed as both size arguments (50 MB and 50 MB in the
            // example); on any other result the last argument is 0. Either way CleanJunkActivity
            // receives the remaining categories.
            if (resultCode == RESULT_OK) {
                LOG.debug("App Cache cleared");
                CleanJunkActivity.startWithSelectedItemsAndSizes(this, cleanJunkParams, cacheSize, cacheSize);
            } else {
                LOG.debug("Fail to clear App Cache");
                CleanJunkActivity.startWithSelectedItemsAndSizes(this, cleanJunkParams, cacheSize, 0);
            }
            // This screen closes whether or not the cache was cleared.
            finish();
        } else if (requestCode == REQUEST_CODE_GRANT_CACHE_PERMISSION) {
            // Handle response of App cache scanning
            if (resultCode != RESULT_OK || data == null) {
                // User didn't grant permission. Nothing to do
                return;
            }
            Uri treeUri = data.getData();
            if (treeUri == null) {
                return;
            }
            // Keeps read and write access to the chosen tree across restarts, so later scans can
            // reach it without asking again.
            getContentResolver().takePersistableUriPermission(treeUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            if (junkFinder != null) {
                // Scan again
                setViewState(VIEW_STATE_SCANNING);
                // Shows the progress rows again and rescans with true; when there is no scanner
                // nothing happens.
                getPresenter().startScan(junkFinder, true);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Splits the byte count into a number and a unit for the two text views, and appends the
     * estimated suffix to the tip when asked.
     */
    public final void updateSizeText(long junkTotalSize, boolean hasEstimated) {
        Pair<String, String> pair = UiUtils.getSizeAndUnit(junkTotalSize);
        sizeText.setText(pair.first);
        sizeUnitText.setText(pair.second);
        tipText.setText(hasEstimated ? getString(R.string.cleanable) + getString(R.string.text_estimated_parentheses) : getString(R.string.cleanable));
    }

    public final void updateCleanButton(long checkedJunkSize) {
        // A zero or negative size disables the button and shows the plain label, so an empty
        // selection cannot start a clean.
        if (checkedJunkSize > 0) {
            cleanButton.setEnabled(true);
            cleanButton.setText(getString(R.string.btn_junk_clean_size, FormatUtils.formatSize(checkedJunkSize)));
        } else {
            cleanButton.setEnabled(false);
            cleanButton.setText(R.string.clean);
        }
    }

    /**
     * Setting the current state again does nothing. Scanning shows the progress rows and hides the
     * button and the result list; any other value shows the reverse. INVISIBLE, rather than GONE,
     * keeps their space in the layout.
     */
    public final void setViewState(int viewState) {
        if (this.viewState == viewState) {
            return;
        }
        this.viewState = viewState;
        if (viewState == VIEW_STATE_SCANNING) {
            scanListLayout.setVisibility(View.VISIBLE);
            cleanButton.setVisibility(View.INVISIBLE);
            junkRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            scanListLayout.setVisibility(View.INVISIBLE);
            cleanButton.setVisibility(View.VISIBLE);
            junkRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each flag is cleared before it is acted on, so it runs once; a pending rescan is started
        // before a pending clean.
        if (needReloadOnStart) {
            needReloadOnStart = false;
            if (junkFinder != null) {
                // Scan again
                setViewState(VIEW_STATE_SCANNING);
                getPresenter().startScan(junkFinder, true);
            }
        }
        if (needCleanOnStart) {
            needCleanOnStart = false;
            goCleanJunk();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Dialog asking for file access to clean caches. It reuses the common tip layout with the app
     * icon and its line hidden, shows the cache-permission image, and wires its buttons to the
     * cache dialog listeners. The builder's title is hidden because the layout carries the
     * message.
     */
    public static class GrantCacheAccessDialogFragment extends ChoiceDialogFragment<ScanJunkActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            View view = View.inflate(getContext(), R.layout.dialog_common_tip, null);
            View appIconLine = view.findViewById(R.id.v_app_icon_line);
            appIconLine.setVisibility(View.GONE);
            // Set grant vector in dialog
            ImageView tipImageView = view.findViewById(R.id.iv_tip);
            tipImageView.setImageResource(R.drawable.img_vector_grant_permission_for_cache);
            // Hide app icon
            ImageView polylingualView = view.findViewById(R.id.iv_app_icon);
            polylingualView.setVisibility(View.GONE);
            TextView descText = view.findViewById(R.id.tv_desc);
            descText.setText(R.string.dialog_msg_grant_files_access_to_clean_cache);
            Button cancelButton = view.findViewById(R.id.btn_negative);
            cancelButton.setText(R.string.not_now);
            cancelButton.setOnClickListener(new CacheDialogCancelListener(this));
            Button grantButton = view.findViewById(R.id.btn_positive);
            grantButton.setText(R.string.grant);
            grantButton.setOnClickListener(new CacheDialogGrantListener(this));
            ChoiceDialogFragment.Builder builder = new ChoiceDialogFragment.Builder(getContext());
            builder.titleDisabled = View.GONE;
            builder.customView = view;
            return builder.create();
        }
    }

    /**
     * Uses the same layout and buttons as the cache-access dialog, but with the general permission
     * image and text and the permission dialog listeners.
     */
    public static class GrantPermissionDialogFragment extends ChoiceDialogFragment<ScanJunkActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            View view = View.inflate(getContext(), R.layout.dialog_common_tip, null);
            // Hide app icon line
            View appIconLine = view.findViewById(R.id.v_app_icon_line);
            appIconLine.setVisibility(View.GONE);
            // Set grant vector in dialog
            ImageView tipImageView = view.findViewById(R.id.iv_tip);
            tipImageView.setImageResource(R.drawable.img_vector_grant_permission);
            // Hide app icon
            ImageView polylingualView = view.findViewById(R.id.iv_app_icon);
            polylingualView.setVisibility(View.GONE);
            TextView descText = view.findViewById(R.id.tv_desc);
            descText.setText(R.string.text_grant_permission_to_clean);
            Button cancelButton = view.findViewById(R.id.btn_negative);
            cancelButton.setText(R.string.not_now);
            cancelButton.setOnClickListener(new PermissionDialogCancelListener(this));
            Button grantButton = view.findViewById(R.id.btn_positive);
            grantButton.setText(R.string.grant);
            grantButton.setOnClickListener(new PermissionDialogGrantListener(this));
            ChoiceDialogFragment.Builder builder = new ChoiceDialogFragment.Builder(getContext());
            builder.titleDisabled = View.GONE;
            builder.customView = view;
            return builder.create();
        }
    }

    public static class PathsDialogFragment extends ChoiceDialogFragment<ScanJunkActivity> {
        public static final int DEFAULT_INDEX = 0;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Reads the list stored under "paths" by the long-press handler; a null or empty list
            // shows one placeholder line, so the dialog is never blank. The items have no click
            // listener, so they only display the paths.
            List<String> mPaths = getArguments().getStringArrayList("paths");
            String[] pathList;
            if (CollectionUtils.isEmpty(mPaths)) {
                pathList = new String[]{"Empty path"};
            } else {
                pathList = new String[mPaths.size()];
                mPaths.toArray(pathList);
            }
            ChoiceDialogFragment.Builder builder = new ChoiceDialogFragment.Builder(getContext());
            builder.title = "Paths";
            builder.setItems(pathList, null);
            return builder.create();
        }

    }

}
