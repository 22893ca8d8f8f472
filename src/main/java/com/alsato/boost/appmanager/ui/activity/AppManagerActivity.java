/*
 * Hosts the app manager screen. It records when the screen is entered, builds a title bar with
 * search, and sets up a tabbed pager of app list fragments, uninstall and backup buttons and a
 * usage-access prompt. The presenter loads the app list and reports back through the view methods
 * here: loading, app list, permission prompt and backup progress or result. Shared state lives in
 * viewState and selectedPackages. Fragments reach both through this activity as AppListProvider
 * and through the list listener. The nested dialogs read their data from argument bundles under
 * fixed string keys and send row clicks to listener classes that are given this activity.
 */
package com.alsato.boost.appmanager.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.ads.core.AdManager;

import com.alsato.boost.appmanager.ui.presenter.AppManagerPresenter;
import com.google.android.material.tabs.TabLayout;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import base.app.main.appmanager.config.AppPreferences;
import base.app.main.appmanager.business.BackupPaths;
import base.app.main.appmanager.business.ScanStateHolder;
import base.app.main.appmanager.model.AppInfo;
import base.app.main.appmanager.model.AppStorageInfo;
import base.app.main.appmanager.ui.listener.AntivirusClickListener;
import base.app.main.appmanager.ui.listener.BackupApkClickListener;
import base.app.main.appmanager.ui.listener.BackupClickListener;
import base.app.main.appmanager.ui.listener.BackupConfirmListener;
import base.app.main.appmanager.ui.listener.LeftButtonClickListener;
import base.app.main.appmanager.ui.listener.RightButtonClickListener;
import base.app.main.appmanager.ui.listener.SearchButtonListener;
import base.app.main.appmanager.ui.listener.SearchListener;
import base.app.main.appmanager.ui.listener.ShareAppClickListener;
import base.app.main.appmanager.ui.listener.ShowDetailClickListener;
import base.app.main.appmanager.ui.listener.UninstallAppClickListener;
import base.app.main.appmanager.ui.listener.UninstallClickListener;
import base.app.main.appmanager.ui.listener.UninstallConfirmListener;
import base.app.main.appmanager.ui.adapter.AppListAdapter;
import base.app.main.appmanager.ui.adapter.AppManagerPagerAdapter;
import base.app.main.appmanager.ui.contract.AppManagerPresenterContract;
import base.app.main.appmanager.ui.contract.AppManagerView;
import base.app.main.appmanager.ui.fragment.AppListFragment;
import base.app.main.appmanager.ui.provider.AppListProvider;
import base.app.main.common.ui.DialogUtils;
import com.alsato.boost.common.ui.activity.BaseActivity;
import com.alsato.boost.common.glide.ImageLoader;
import com.welvelix.common.Logger2;
import base.kit.common.view.bar.FileGuardManager;
import app.dialog.ChoiceDialogFragment;
import com.welvelix.common.ui.mvp.view.BindPresenter;
import com.welvelix.common.session.AppSessionHelper;
import app.file.util.FormatUtils;
import usageaccess.UsageAccessUtils;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 应用管理主界面
 */
@BindPresenter(AppManagerPresenter.class)
public class AppManagerActivity extends BaseActivity<AppManagerPresenterContract>
        implements AppManagerView, AppListProvider {

    /**
     * Logger tagged with the simple class name; in this class only the switch into search mode
     * writes to it.
     */
    public static final Logger2 LOG = new Logger2(AppManagerActivity.class.getSimpleName());

    /**
     * Gate for recording a session through AppSessionHelper in both onResume and onDestroy; it
     * starts false.
     */
    public boolean pendingCheck = false;
    public FileGuardManager titleBarHelper;
    public TitleBar titleBar;
    public AppManagerPagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    public View buttonsLayout;
    public Button uninstallButton;
    public Button backupButton;
    public View grantUsageView;

    public final String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Package names ticked across all tabs, added and removed by the list listener. Its size sets
     * the uninstall label and whether both buttons are enabled, and updateFragmentLists empties
     * it.
     */
    public Set<String> selectedPackages = new HashSet<>();
    /**
     * One mutable state object read by fragments and dialogs through this activity, so a change is
     * followed by refreshing the fragments.
     */
    public final ViewState viewState = new ViewState();
    /**
     * Work to resume when the screen started with request code 1647 returns: either a set of
     * package names or a single file path.
     */
    public AppManagerActivity.PendingAction pendingAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any of the findViewById calls below.
        setContentView(R.layout.activity_app_manager);

        // 记录进入"App Manager"的时间
        long currentTime = System.currentTimeMillis();
        // The editor may be null, so the entry timestamp is written only when one is available;
        // apply() writes in the background.
        SharedPreferences.Editor editor = AppPreferences.getEditor(this);
        if (editor != null) {
            editor.putLong("last_enter_app_manager_time", currentTime).apply();
        }

        // Started here and stopped in onDestroy, so each start has a matching stop.
        this.titleBarHelper = new FileGuardManager(this, R.string.title_app_manager);
        this.titleBarHelper.start();

        // Replaces the set from the field initialiser with a new empty one before any fragment can
        // report a check.
        this.selectedPackages = new HashSet<>();

        // 设置TitleBar
        List<TitleBar.TitleButtonData> titleButtons = new ArrayList<>();
        // The search icon button goes to SearchButtonListener, while typed search text goes to the
        // SearchListener assigned below.
        titleButtons.add(
                new TitleBar.TitleButtonData(
                        new TitleBar.IconSource(R.drawable.th_ic_vector_search),
                        new TitleBar.TitleText(R.string.search),
                        new SearchButtonListener(this)));
        titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, getString(R.string.title_app_manager));
        titleBar.titleButtons = titleButtons;
        titleBar.searchListener = new SearchListener(this);
        titleBar.rightButtonClickListener = new RightButtonClickListener(this);
        configure.setLeftButton(new LeftButtonClickListener(this));
        titleBar.modeChangeListener = titleModeListener;
        // build() comes after every listener is assigned, so the built configuration includes all
        // of them.
        configure.build();

        //Tab and Pager
        ViewPager viewPager = findViewById(R.id.vp_content);
        // Keeps up to three pages on each side of the current one alive instead of destroying them
        // off screen.
        viewPager.setOffscreenPageLimit(3);
        // The adapter's fragments list, created with the support fragment manager and this
        // activity, is what every loop over tabs in this class walks.
        pagerAdapter = new AppManagerPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        tabLayout = findViewById(R.id.tl_tabs);
        // Creates one tab per adapter page and keeps tab and page selection in sync.
        tabLayout.setupWithViewPager(viewPager);

        //Buttons
        buttonsLayout = findViewById(R.id.ll_buttons);
        uninstallButton = findViewById(R.id.btn_uninstall);
        uninstallButton.setOnClickListener(new UninstallClickListener(this));
        // The uninstall button stays disabled until updateButtons sees at least one selected
        // package.
        uninstallButton.setEnabled(false);
        backupButton = findViewById(R.id.btn_backup);
        backupButton.setOnClickListener(new BackupClickListener(this));
        // The backup button is enabled and disabled together with uninstall.
        backupButton.setEnabled(false);

        grantUsageView = findViewById(R.id.v_grant_usage);
        // The Allow button opens the system usage-access settings; when the user comes back,
        // onResume asks the presenter to refresh.
        findViewById(R.id.btn_allow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UsageAccessUtils.jumpToUsageAccess(AppManagerActivity.this);
            }
        });

        // Runs before any list has loaded, so any fragment that already exists receives an empty
        // list.
        updateFragmentLists();

        // Called last, after every view field and listener is assigned.
        getPresenter().loadAppList();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including from the usage-access settings and the
        // uninstall screen.
        getPresenter().refreshView();
        if (pendingCheck) {
            AppSessionHelper.recordSession(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-evaluates the button bar for the current tab each time the activity becomes visible.
        updateButtonsVisibility(tabLayout.getSelectedTabPosition());
    }

    @Override
    public void onDestroy() {
        // Stopped before super.onDestroy, pairing with the start in onCreate.
        this.titleBarHelper.stop();
        if (pendingCheck) {
            AppSessionHelper.recordSession(this);
        }
        super.onDestroy();
    }

    @Override
    public void enterSelecting() {
        // setSelecting passes the flag on to every fragment.
        setSelecting(true);
    }

    @Override
    public void exitSelecting() {
        setSelecting(false);
    }

    @Override
    public boolean isSelecting() {
        return viewState.selecting;
    }

    @Override
    public boolean isLoading() {
        return viewState.loading;
    }

    @Override
    public void showLoading() {
        // The loading flag is set first so that fragments redrawn by refreshFragments see the new
        // value.
        viewState.loading = true;
        pagerAdapter.refreshFragments();
    }

    @Override
    public void hideLoading() {
        viewState.loading = false;
        pagerAdapter.refreshFragments();
    }

    @Override
    public void showNeedPermission() {
        // Shows the usage-access prompt over the content; showContent hides it again.
        grantUsageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent() {
        grantUsageView.setVisibility(View.GONE);
    }

    @Override
    public void setAppList(List<AppInfo> appList) {
        // Stores the list and redistributes it; any current selection is lost because
        // updateFragmentLists clears it.
        viewState.appList = appList;
        updateFragmentLists();
    }

    @Override
    public List<AppInfo> getAppList() {
        return viewState.appList;
    }

    /**
     * Clears the selection, resets the buttons, then gives each fragment its own copy of the
     * shared list so filtering in one tab cannot change another tab or viewState. A null list
     * becomes an empty list. A fragment whose activity is not an AppListProvider, for example a
     * detached one, is skipped. For example, 40 apps and three fragments give three separate
     * 40-element lists.
     */
    public void updateFragmentLists() {
        selectedPackages.clear();
        updateButtons();
        AppManagerPagerAdapter adapter = pagerAdapter;
        int count = adapter.fragments.size();
        for (int i = 0; i < count; i++) {
            AppListFragment fragment = adapter.fragments.get(i);
            FragmentActivity activity = fragment.getActivity();
            if (activity instanceof AppListProvider) {
                // fragment.appList keeps the shared reference, while setAppList receives a copy.
                fragment.appList = ((AppListProvider) activity).getAppList();
                fragment.setAppList(fragment.appList == null ? new ArrayList<>() : new ArrayList<>(fragment.appList));
            }
        }
    }

    @Override
    public AppListAdapter.Listener getListener() {
        // The listener field is set when the object is constructed, so this is non-null even
        // before onCreate.
        return this.listener;
    }

    @Override
    public void showBackupResult(boolean result, int succeedAppCount, int totalAppCount) {
        // Dismisses the progress dialog by the same tag showBackupProgressDialog used, before the
        // result dialog opens.
        DialogUtils.dismissDialog(this, "backup_apk_progress_dialog");
        BackupResultDialog dialog = new BackupResultDialog();
        Bundle args = new Bundle();
        // These keys must match the ones BackupResultDialog reads.
        args.putBoolean("RESULT", result);
        args.putInt("SUCCESS_COUNT", succeedAppCount);
        args.putInt("TOTAL_COUNT", totalAppCount);
        dialog.setArguments(args);
        dialog.showSafely(this, "backup_apk_result_dialog");
    }

    @Override
    public void uninstallPackage(String packageName) {
        // ACTION_DELETE with a package: URI opens the system uninstall confirmation; request code
        // 1 routes its return to onActivityResult.
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        startActivityForResult(uninstallIntent, 1);
    }

    @Override
    public void showBackupProgressDialog(String title, int totalCount) {
        String message;
        // With more than one app the message starts at item 1 of N, for example 1 of 3; for one or
        // zero apps the single-app text is used.
        if (totalCount > 1) {
            message = getString(R.string.backing_up_apps_progress, 1, totalCount);
        } else {
            message = getString(R.string.backing_up_one_app);
        }
        getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = message;
        // Not cancelable, so the user cannot close it during the backup; showBackupResult removes
        // it by tag.
        parameter.cancelable = false;
        parameter.title = title;
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        // The parameter travels in the fragment arguments as a Parcelable, so it is kept if the
        // fragment is recreated.
        bundle.putParcelable("parameter", parameter);
        fragment.setArguments(bundle);
        fragment.listener = null;
        fragment.showSafely(this, "backup_apk_progress_dialog");
    }

    @Override
    public void updateBackupProgress(int progress, int totalCount) {
        FragmentManager fm = getSupportFragmentManager();
        String message;
        // If no progress dialog with this tag is showing, the update is dropped.
        DialogFragment dialogFragment = (DialogFragment) fm.findFragmentByTag("backup_apk_progress_dialog");
        if (!(dialogFragment instanceof ProgressDialogFragment)) {
            return;
        }
        ProgressDialogFragment progressDialogFragment = (ProgressDialogFragment) dialogFragment;
        if (totalCount > 1) {
            message = getString(R.string.backing_up_apps_progress, progress, totalCount);
        } else {
            message = getString(R.string.backing_up_one_app);
        }
        // Updates both the stored parameter and the visible text view so they stay in step.
        progressDialogFragment.parameter.message = message;
        progressDialogFragment.messageView.setText(message);
    }

    @Override
    public void shareText(String text) {
        // A plain-text ACTION_SEND lets the user choose any app that accepts shared text.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(intent);
    }

    @Override
    public void finish() {
        // Every finish() call, including the one from the title mode listener, first requests the
        // interstitial for placement I_AppManager.
        showAdInterstitial();

        super.finish();
    }

    private void showAdInterstitial() {
        AdManager adManager = AdManager.getInstance();
        adManager.showInterstitialAd(this, "I_AppManager", null);
    }

    /**
     * 监听并处理TitleBar状态转换
     */
    public final TitleBar.OnModeChangeListener titleModeListener = new TitleBar.OnModeChangeListener() {
        @Override
        public void onModeChanged(TitleBar.TitleMode oldTitleMode, TitleBar.TitleMode newTitleMode) {
            // Leaving search mode clears the text and removes the filter from all tabs by passing
            // null; any mode other than View or Search closes the activity.
            if (newTitleMode == TitleBar.TitleMode.View) {
                titleBar.setSearchText(null);
                AppManagerActivity.applySearchFilter(AppManagerActivity.this, null);
            } else if (newTitleMode == TitleBar.TitleMode.Search) {
                LOG.info("onTitle Mode changed to search");
            } else {
                finish();
            }
        }
    };

    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Recomputes the button bar when the user switches tabs.
            updateButtonsVisibility(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Ignores an index beyond TAB_TYPES or a tab with no fragment. Outside selecting mode the bar
     * is always shown. In selecting mode it is hidden on the first tab whose TAB_TYPES entry is 1,
     * or on tab 0 if no entry is 1. For example, with TAB_TYPES {0,1,2} while selecting, tab 1
     * hides the bar and tabs 0 and 2 show it.
     */
    public final void updateButtonsVisibility(int tabIndex) {
        if (tabIndex >= AppManagerPagerAdapter.TAB_TYPES.length || pagerAdapter.fragments.get(tabIndex) == null) {
            return;
        }
        boolean showButtons = true;
        if (viewState.selecting) {
            int[] ids = AppManagerPagerAdapter.TAB_TYPES;
            // 选择模式下，类型为 1 的 Tab 隐藏操作按钮
            int tabType = 0;
            for (int i = 0; i < ids.length; ++i) {
                if (ids[i] == 1) {
                    tabType = i;
                    break;
                }
            }
            if (tabIndex == tabType) {
                showButtons = false;
            }
        }
        if (showButtons) {
            buttonsLayout.setVisibility(View.VISIBLE);
        } else {
            buttonsLayout.setVisibility(View.GONE);
        }
        // Refreshes labels and enabled state even when the bar ends up hidden.
        updateButtons();
    }

    public final void setSelecting(boolean selecting) {
        // Set before the loop, so anything reading isSelecting during updateSelecting sees the new
        // value.
        viewState.selecting = selecting;
        AppManagerPagerAdapter adapter = pagerAdapter;
        int count = adapter.fragments.size();
        for (int i = 0; i < count; i++) {
            AppListFragment fragment = adapter.fragments.get(i);
            fragment.updateSelecting();
        }
    }

    @Override
    public void refreshAllTabs() {
        // Only fragments other than the selected tab's are redrawn. If the selected tab has no
        // fragment, nothing is refreshed, not even the buttons.
        int tabPosition = tabLayout.getSelectedTabPosition();
        AppListFragment fragment = this.pagerAdapter.fragments.get(tabPosition);
        if (fragment == null) {
            return;
        }
        updateButtons();
        AppManagerPagerAdapter adapter = this.pagerAdapter;
        int count = adapter.fragments.size();
        for (int i = 0; i < count; i++) {
            AppListFragment otherFragment = adapter.fragments.get(i);
            if (otherFragment != fragment) {
                otherFragment.adapter.notifyDataSetChanged();
            }
        }
    }

    public final void updateButtons() {
        // With three selected packages, the uninstall label shows the count 3 and both buttons are
        // enabled; an empty or null set restores the plain label and disables both.
        if (selectedPackages != null && selectedPackages.size() > 0) {
            uninstallButton.setText(getString(R.string.uninstall_with_count, selectedPackages.size()));
            uninstallButton.setEnabled(true);
            backupButton.setEnabled(true);
        } else {
            uninstallButton.setText(getString(R.string.uninstall));
            uninstallButton.setEnabled(false);
            backupButton.setEnabled(false);
        }
    }

    /**
     * Static helper taking the activity. It stores the text on every fragment and runs its
     * adapter's filter, which Android's Filter performs in the background; null removes the
     * filter.
     */
    public static void applySearchFilter(AppManagerActivity activity, String filterText) {
        AppManagerPagerAdapter adapter = activity.pagerAdapter;
        int count = adapter.fragments.size();
        for (int i = 0; i < count; i++) {
            AppListFragment fragment = adapter.fragments.get(i);
            fragment.searchText = filterText;
            fragment.adapter.getFilter().filter(fragment.searchText);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent resultData) {
        // The result of the uninstall screen. resultCode is not checked, so the presenter
        // continues even when the user cancels.
        if (1 == requestCode) {
            // 卸载应用返回
            getPresenter().continueProcessing();
        } else if (requestCode == 1647) {
            // Acts only on Android R and later when all-files access is now granted; otherwise
            // nothing happens and pendingAction is left as it is.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
                if (null != this.pendingAction) {
                    // A package set takes priority over a file path when both are present.
                    if (this.pendingAction.packageNames != null) {
                        ((AppManagerPresenterContract) getPresenter()).requestCacheScan(selectedPackages);
                    } else if (!TextUtils.isEmpty(this.pendingAction.filePath)) {
                        getPresenter().scanSinglePackage(this.pendingAction.filePath);
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, resultData);
        }
    }

    @Override
    public void onBackPressed() {
        // In search mode Back only switches to View mode, which makes titleModeListener clear the
        // search; otherwise normal Back handling runs.
        if (titleBar.getTitleMode() == TitleBar.TitleMode.Search) {
            titleBar.setTitleMode(TitleBar.TitleMode.View);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Shows one app's details and actions, built from the APP_PKG_NAME, APP_DATE, APP_NAME and
     * APP_VERSION arguments.
     */
    public static class AppInfoDialog extends ChoiceDialogFragment<AppManagerActivity> {

        public static final int INITIAL_VALUE = 0;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments();
            FragmentActivity activity = getActivity();
            // Without arguments, or when not hosted by AppManagerActivity, the dialog falls back
            // to buildDialog.
            if (args == null || !(activity instanceof AppManagerActivity)) {
                return buildDialog();
            }
            AppManagerActivity parentActivity = (AppManagerActivity) activity;
            String packageName = args.getString("APP_PKG_NAME");
            // The long stored under APP_DATE is the install time and is passed to
            // DialogUtils.formatDate below.
            long iconData = args.getLong("APP_DATE");
            String title = args.getString("APP_NAME");
            String version = args.getString("APP_VERSION");
            AppInfo appInfo = new AppInfo(packageName);

            View dialogView = View.inflate(getActivity(), R.layout.dialog_app_info, null);
            ImageView iconImageView = dialogView.findViewById(R.id.iv_app_icon);
            TextView titleTextVIew = dialogView.findViewById(R.id.tv_app_name);
            TextView packageNameTextView = dialogView.findViewById(R.id.tv_package_name);
            TextView sizeTextView = dialogView.findViewById(R.id.tv_app_size);
            TextView dateTextView = dialogView.findViewById(R.id.tv_app_date);
            TextView versionTextView = dialogView.findViewById(R.id.tv_app_version);
            ImageLoader.with(activity).load(appInfo.getIcon(activity)).into(iconImageView);

            titleTextVIew.setText(title);
            packageNameTextView.setText(packageName);
            dateTextView.setText(DialogUtils.formatDate(activity, iconData));
            versionTextView.setText(version);

            ScanStateHolder holder = ScanStateHolder.getInstance();

            // Uses the size cached in ScanStateHolder when present. Otherwise it shows the
            // need-permission text in selecting mode, or the calculating text outside it.
            AppStorageInfo storageInfo = holder.getStorageInfo(appInfo.packageName);
            if (storageInfo != null) {
                sizeTextView.setText(FormatUtils.formatSize(storageInfo.size));
            } else if (parentActivity.viewState.selecting) {
                sizeTextView.setText(R.string.app_size_need_permission);
            } else {
                sizeTextView.setText(R.string.app_size_calculating);
            }

            View backupApkItem = dialogView.findViewById(R.id.v_backup_apk_row);
            // Each action row gets this dialog, the parent activity and the package name.
            backupApkItem.setOnClickListener(new BackupApkClickListener(this, parentActivity, packageName));
            View showDetailsItem = dialogView.findViewById(R.id.v_show_detail_row);
            showDetailsItem.setOnClickListener(new ShowDetailClickListener(this, parentActivity, packageName));
            View shareAppItem = dialogView.findViewById(R.id.v_share_app_row);
            shareAppItem.setOnClickListener(new ShareAppClickListener(this, parentActivity, packageName));
            View antivirusItem = dialogView.findViewById(R.id.v_antivirus_row);
            antivirusItem.setOnClickListener(new AntivirusClickListener(this, parentActivity, packageName));

            Builder builder = new Builder(parentActivity);
            builder.titleDisabled = View.GONE;
            builder.customView = dialogView;
            // The positive button uninstalls this one package; the negative button only closes the
            // dialog.
            builder.setPositiveButton(R.string.uninstall, new UninstallAppClickListener(parentActivity, packageName));
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }
    }

    public static class UninstallConfirmDialog extends ChoiceDialogFragment<AppManagerActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments();
            FragmentActivity activity = getActivity();
            if (activity == null || args == null) {
                return buildDialog();
            }
            int totalAppCount = args.getInt("UNINSTALL_APPS_COUNT");
            long freeUpSize = args.getLong("FREE_UP_SPACE_SIZE");

            CharSequence message;
            // When the freed size is positive, the space text is appended and the whole string is
            // parsed as HTML. A size of 0 gives the plain count message only.
            if (freeUpSize > 0) {
                StringBuilder stringBuilder = new StringBuilder(getString(R.string.dialog_msg_uninstall_confirm, totalAppCount));
                stringBuilder.append(getString(R.string.text_uninstall_will_free_up_space, FormatUtils.formatSize(freeUpSize)));
                message = Html.fromHtml(stringBuilder.toString());
            } else {
                message = getString(R.string.dialog_msg_uninstall_confirm, totalAppCount);
            }
            Builder builder = new Builder(getActivity());
            builder.setTitle(R.string.uninstall);
            builder.message = message;
            builder.setPositiveButton(R.string.uninstall, new UninstallConfirmListener(this));
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }
    }

    public static class BackupConfirmDialog extends ChoiceDialogFragment<AppManagerActivity> {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments();
            if (getActivity() == null || args == null) {
                return buildDialog();
            }
            // The count defaults to 0 if BACKUP_APPS_COUNT is missing from the arguments.
            String message = getString(R.string.dialog_msg_backup_confirm, args.getInt("BACKUP_APPS_COUNT"));
            Builder builder = new Builder(getActivity());
            builder.setTitle(R.string.backup);
            builder.message = message;
            builder.setPositiveButton(R.string.backup, new BackupConfirmListener(this));
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }
    }

    public static class BackupResultDialog extends ChoiceDialogFragment<AppManagerActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments();
            Context context = getActivity();
            // Only missing arguments trigger the fallback dialog.
            if (args == null) {
                return buildDialog();
            }
            boolean result = args.getBoolean("RESULT");
            int successCount = args.getInt("SUCCESS_COUNT");
            int totalCount = args.getInt("TOTAL_COUNT");
            View dialogView = View.inflate(context, R.layout.dialog_app_backup_result, null);
            TextView resultTextView = (TextView) dialogView.findViewById(R.id.tv_backup_result);
            TextView pathTextView = (TextView) dialogView.findViewById(R.id.tv_backup_path);
            String resultMessage;
            // Success reports successCount. Failure reports how many apps failed, for example 5
            // total with 3 succeeded shows 2.
            if (result) {
                resultMessage = getString(R.string.backup_success_result, successCount);
            } else {
                resultMessage = getString(R.string.backup_failed_result, totalCount - successCount);
            }
            resultTextView.setText(resultMessage);
            // The backup folder from BackupPaths is shown whether the backup succeeded or failed.
            pathTextView.setText(getString(R.string.backup_path, BackupPaths.getBackupPath()));

            Builder builder = new Builder(getActivity());
            builder.setTitle(R.string.backup);
            builder.customView = dialogView;
            builder.setPositiveButton(R.string.ok, null);
            return builder.create();
        }
    }

    public final AppListAdapter.Listener listener = new AppListAdapter.Listener() {
        @Override
        public void onItemClicked(AppInfo appInfo) {
            // The keys written here are the ones AppInfoDialog reads, and the tag app_info_dialog
            // names the shown fragment.
            AppInfoDialog dialog = new AppInfoDialog();
            Bundle args = new Bundle();
            args.putString("APP_PKG_NAME", appInfo.packageName);
            args.putLong("APP_DATE", appInfo.installTime);
            args.putString("APP_NAME", appInfo.appName);
            args.putString("APP_VERSION", appInfo.versionName);
            dialog.setArguments(args);
            dialog.showSafely(AppManagerActivity.this, "app_info_dialog");
        }

        @Override
        public void onItemCheckChanged(AppInfo appInfo, boolean checked) {
            // Set semantics mean a repeated check or an uncheck of an absent package leaves the
            // selection unchanged.
            if (checked) {
                selectedPackages.add(appInfo.packageName);
            } else {
                selectedPackages.remove(appInfo.packageName);
            }
            updateButtons();
        }

        @Override
        public boolean isAppSelected(String packageName) {
            // Lets list adapters restore checkbox state from the shared selection.
            return selectedPackages.contains(packageName);
        }
    };

    /**
     * loading and selecting start false; appList is null until setAppList stores a list.
     */
    public static class ViewState {
        public boolean loading = false;
        public boolean selecting = false;
        public List<AppInfo> appList;
    }

    /**
     * Holds either a package set or a file path to resume after the activity started with request
     * code 1647 returns.
     */
    public static class PendingAction {
        public Set<String> packageNames;
        public String filePath;

        public PendingAction(Set<String> packageNames, String filePath) {
            this.packageNames = packageNames;
            this.filePath = filePath;
        }
    }
}
