/*
 * Scans running apps through the bound presenter and shows either their total memory or their
 * count. The user picks apps from the list and the boost button reflects the selection. When the
 * scan finds nothing, the screen hands off to CleanMemoryActivity in its already-optimized state
 * and closes. A scan starts in onCreate, again in onStart after isPermissionRequested is set, and
 * in onActivityResult for request 110. A successful scan starts an ad load whose handle is
 * released in onDestroy.
 */
package com.alsato.boost.phoneboost.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alsato.boost.phoneboost.model.RunningApp;
import com.alsato.boost.phoneboost.ui.presenter.ScanMemoryPresenter;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import app.ads.core.AdManager;
import app.dialog.ChoiceDialogFragment;
import app.file.util.FormatUtils;
import app.helper.CommonHelper;
import core.app.main.common.ui.DialogUtils;
import com.alsato.boost.common.ui.activity.BaseActivity;
import app.ui.adapter.SelectableAdapter;
import com.cleaner.app.boost.MemoryManager;
import core.app.main.boost.ui.listener.BoostClickListener;
import core.app.main.boost.ui.listener.GrantUsageAccessListener;
import core.app.main.boost.ui.listener.NotNowListener;
import core.app.main.boost.ui.listener.ScanAdLoadListener;
import core.app.main.boost.ui.listener.ScanBackListener;
import core.app.main.boost.ui.listener.ScanItemSelectListener;
import core.app.main.boost.ui.listener.ShowUsageAccessDialogListener;
import core.app.main.boost.ui.listener.WhiteListButtonClickListener;
import core.app.main.boost.ui.adapter.ScanMemoryAdapter;
import core.app.main.boost.ui.contract.ScanMemoryActions;
import core.app.main.boost.ui.contract.ScanMemoryView;
import com.welvelix.common.Logger2;
import com.toolkit.common.tracker.Analytics;
import com.welvelix.common.ui.mvp.view.BindPresenter;
import com.welvelix.common.session.AppSessionHelper;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 手机加速进程选择界面
 */
@BindPresenter(ScanMemoryPresenter.class)
public class ScanMemoryActivity extends BaseActivity<ScanMemoryActions>
        implements ScanMemoryView {
    public static final Logger2 LOG = new Logger2(ScanMemoryActivity.class.getSimpleName());

    public TextView sizeTextView;
    public TextView sizeUnitTextView;
    public View permissionView;
    public TextView appCountTextView;
    public Button boostButton;
    public ScanMemoryAdapter adapter;
    /**
     * When true, the next onStart clears it and starts a new scan.
     */
    public boolean isPermissionRequested = false;
    /**
     * Set only when a scan finds apps, so it stays null on the empty path.
     */
    public AdManager.AdLoadHandle scanSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws a NullPointerException at once if MemoryManager has no appController.
        Objects.requireNonNull(MemoryManager.getInstance(this).appController);

        setContentView(R.layout.activity_scan_memory);

        TitleBar titleBar = findViewById(R.id.title_bar);
        final ArrayList<TitleBar.TitleButtonData> titleButtons = new ArrayList<>();
        titleButtons.add(new TitleBar.TitleButtonData(new TitleBar.IconSource(null)
                , new TitleBar.TitleText(R.string.desc_process_whitelist), new WhiteListButtonClickListener(this)));
        TitleBar.Configure configure = titleBar.getConfigure();
        TitleBar.TitleMode titleMode = TitleBar.TitleMode.View;
        CommonHelper.setTitleText(titleBar, R.string.title_phone_boost, configure, titleMode);
        titleBar.titleButtons = titleButtons;
        configure.setMoreButtonForced(titleMode, true);
        configure.setLeftButton(new ScanBackListener(this));
        configure.build();

        sizeTextView = findViewById(R.id.tv_title);
        sizeUnitTextView = findViewById(R.id.tv_size_unit);

        permissionView = findViewById(R.id.v_grant_permission);
        permissionView.setOnClickListener(new ShowUsageAccessDialogListener(this));

        appCountTextView = findViewById(R.id.tv_apps_count);

        ThinkRecyclerView recyclerView = findViewById(R.id.rv_running_apps);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ScanMemoryAdapter(this);
        adapter.setSelectable(true);
        adapter.itemSelectListener = itemSelectListener;
        // Both listeners are instance fields declared lower, set at construction, so they are
        // non-null here.
        adapter.mListener = selectionChangeListener;
        recyclerView.setAdapter(adapter);
        boostButton = findViewById(R.id.btn_boost);
        boostButton.setOnClickListener(new BoostClickListener(this));

        // Runs on every create, recreation included.
        getPresenter().startScan();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppSessionHelper.update(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isPermissionRequested) {
            // Cleared before scanning so that a later onStart does not scan again.
            isPermissionRequested = false;
            getPresenter().startScan();
        }
    }

    @Override
    public void onDestroy() {
        AppSessionHelper.update(this);
        AdManager.AdLoadHandle subscription = scanSubscription;
        if (subscription != null) {
            subscription.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void hidePermissionView() {
        permissionView.setVisibility(View.GONE);
    }

    @Override
    public void showPermissionView() {
        permissionView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showScanResult(long size, boolean isAppCountMode, List<RunningApp> runningAppList) {
        // In app-count mode the large number is the app count and the separate count row is
        // hidden. Otherwise the size is split into a number and a unit, and the count row shows
        // how many apps were found. A null or empty list shows "0".
        if (isAppCountMode) {
            if (runningAppList != null && !runningAppList.isEmpty())
                sizeTextView.setText(String.valueOf(runningAppList.size()));
            else sizeTextView.setText("0");
            sizeUnitTextView.setText(R.string.apps_count_without_number);
            appCountTextView.setVisibility(View.GONE);
        } else {
            Pair sizePair = DialogUtils.formatSizeParts(size);
            sizeTextView.setText((CharSequence) sizePair.first);
            sizeUnitTextView.setText((CharSequence) sizePair.second);
            appCountTextView.setVisibility(View.VISIBLE);
            if (runningAppList != null && !runningAppList.isEmpty())
                appCountTextView.setText(String.valueOf(runningAppList.size()));
            else appCountTextView.setText("0");
        }
        adapter.runningApps = runningAppList;
        adapter.isAppMode = isAppCountMode;
        // A new result starts with nothing selected.
        adapter.selectedApps.clear();
        // When the adapter is selectable and has data, notifySelectionChanged lets
        // selectionChangeListener reset the boost button for the empty selection.
        if (adapter.mSelectable && adapter.hasData()) {
            adapter.notifyDataSetChanged();
            adapter.notifySelectionChanged();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onScanComplete(long appSize, boolean appCountMode, List<RunningApp> list) {
        // Only a non-empty list shows the results, reveals the boost button, loads the ad and
        // sends the analytics event.
        if (list != null && !list.isEmpty()) {
            showScanResult(appSize, appCountMode, list);
            boostButton.setVisibility(View.VISIBLE);
            scanSubscription = AdManager.getInstance().loadAd(new ScanAdLoadListener(this));
            Analytics.getInstance().sendEvent("scan_memory", null);
        } else {
            int i = CleanMemoryActivity.DEFAULT_VALUE;
            // With nothing to clean, CleanMemoryActivity opens with the no-need flag and no
            // transition, and finish removes this screen so back does not return to it.
            Intent intent = new Intent(this, CleanMemoryActivity.class);
            intent.putExtra("no_need_to_clean_memory", true);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 110 starts a rescan unless the activity is finishing; other requests go to the
        // superclass.
        if (requestCode == 110) {
            if (!isFinishing()) {
                getPresenter().startScan();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final ScanMemoryAdapter.ItemSelectListener itemSelectListener = new ScanItemSelectListener(this);
    public final SelectableAdapter.AppsChangeListener selectionChangeListener = new SelectableAdapter.AppsChangeListener() {
        // Sums memorySize over runningApps for apps found in selectedApps, so only apps in the
        // current list count. With two selected apps of 100 MB and 50 MB in size mode, the button
        // shows the formatted 150 MB. In app mode it uses the plural of the selection count. A
        // selection whose total is zero gets the plain label, and an empty selection disables the
        // button.
        @Override
        public void onSelectionChanged(SelectableAdapter selectableAdapter) {
            int selectCount = adapter.selectedApps.size();
            long selectedMemoryInfo = 0;
            List<RunningApp> list = adapter.runningApps;
            if (list == null) {
                selectedMemoryInfo = 0;
            } else {
                for (RunningApp runningApp : list) {
                    if (adapter.selectedApps.contains(runningApp)) {
                        selectedMemoryInfo += runningApp.memorySize;
                    }
                }
            }
            if (selectCount > 0) {
                boostButton.setEnabled(true);
                if (adapter.isAppMode) {
                    boostButton.setText(getResources().getQuantityString(R.plurals.btn_boost_apps, selectCount, selectCount));
                } else if (selectedMemoryInfo > 0) {
                    boostButton.setText(getString(R.string.btn_boost_size, FormatUtils.formatSize(selectedMemoryInfo)));
                } else {
                    boostButton.setText(R.string.boost);
                }
            } else {
                boostButton.setEnabled(false);
                boostButton.setText(R.string.boost);
            }
        }
    };

    /**
     * Explains why usage access is needed for boosting, with a not-now button and a grant button;
     * both clicks are handled by listeners that receive the fragment.
     */
    public static class UsageAccessDialog extends ChoiceDialogFragment<ScanMemoryActivity> {
        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            View view = View.inflate(getContext(), R.layout.dialog_common_tip, null);

            // The app icon line and the icon are hidden, leaving only the tip image and the
            // description.
            view.findViewById(R.id.v_app_icon_line).setVisibility(View.GONE);

            ImageView tipImageView = view.findViewById(R.id.iv_tip);
            tipImageView.setImageResource(R.drawable.img_vector_cpu);

            ImageView appIconView = view.findViewById(R.id.iv_app_icon);
            appIconView.setVisibility(View.GONE);

            TextView descTextView = view.findViewById(R.id.tv_desc);
            descTextView.setText(R.string.dialog_msg_usage_access_to_boost);

            Button btn = view.findViewById(R.id.btn_negative);
            btn.setText(R.string.not_now);
            btn.setOnClickListener(new NotNowListener(this));
            btn = view.findViewById(R.id.btn_positive);
            btn.setText(R.string.grant);
            btn.setOnClickListener(new GrantUsageAccessListener(this));

            // The inflated view becomes the dialog's custom content, built through
            // ChoiceDialogFragment.Builder.
            ChoiceDialogFragment.Builder builder = new ChoiceDialogFragment.Builder(getContext());
            builder.titleDisabled = 8;
            builder.customView = view;
            return builder.create();
        }
    }
}
