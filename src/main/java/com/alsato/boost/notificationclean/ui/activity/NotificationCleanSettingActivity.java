/*
 * Settings screen for notification cleaning: a global enable toggle plus a per-app list whose
 * switches go to the presenter's switchIntercept. onCreate reads the enabled state from
 * NotificationCacheManager to set the search button, toggle label, adapter enable flag and mask,
 * then asks the presenter to load apps; showLoading and showAppList are the view callbacks for
 * that load. The title bar has a search mode whose query lives in searchText: leaving search mode
 * clears both the query and the filter, and showAppList reapplies a non-empty query to freshly
 * loaded data. Back leaves search mode before it closes the screen.
 */
package com.alsato.boost.notificationclean.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alsato.boost.notificationclean.ui.presenter.NotificationCleanSettingPresenter;
import com.welvelix.common.ui.torvetor.ThinkToggleButton;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.common.ui.view.TitleBar.IconSource;
import com.welvelix.common.ui.view.TitleBar.TitleButtonData;
import com.welvelix.common.ui.view.TitleBar.TitleMode;
import com.welvelix.common.ui.view.TitleBar.TitleText;

import app.cleaner.core.notificationclean.business.NotificationCacheManager;
import d.h.a.v.d.NotificationAppInfo;
import app.cleaner.main.notification.ui.activity.EnableToggleClickListener;
import app.cleaner.main.notification.ui.activity.EnableToggleListener;
import app.cleaner.main.notification.ui.activity.SearchButtonClickListener;
import app.cleaner.main.notification.ui.activity.SearchCloseListener;
import app.cleaner.main.notification.ui.activity.SearchTextListener;
import app.cleaner.main.notification.ui.activity.SettingBackClickListener;
import com.alsato.boost.notificationclean.ui.adapter.NotificationCleanSettingAdapter;
import app.cleaner.main.notification.ui.contract.SettingPresenterContract;
import app.cleaner.main.notification.ui.contract.SettingViewContract;
import com.alsato.boost.common.ui.activity.BaseActivity;
import com.welvelix.common.Logger2;
import com.welvelix.common.ui.mvp.view.BindPresenter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;

@BindPresenter(NotificationCleanSettingPresenter.class)
public class NotificationCleanSettingActivity extends BaseActivity<SettingPresenterContract> implements SettingViewContract {

    public static final Logger2 LOG = Logger2.fromClass(NotificationCleanSettingActivity.class);

    public TitleBar titleBar;
    /**
     * Kept as a field; its visibility is set only once, from the enabled state at creation.
     */
    public TitleButtonData searchItem;
    public ThinkRecyclerView appRecyclerView;
    public NotificationCleanSettingAdapter appAdapter;
    public LinearLayout loadingLayout;
    public ViewGroup switchLayout;
    public View maskView;

    /**
     * Null or empty means no filter is applied. This class only resets it to null, in
     * titleModeListener; it is public, and the title listeners are built with this activity.
     */
    public String searchText = null;
    public NotificationCacheManager notificationAccessHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_notification_clean_setting);

        notificationAccessHelper = NotificationCacheManager.getInstance(this);

        List<TitleButtonData> titleButtons = new ArrayList<>();
        searchItem = new TitleButtonData(new IconSource(R.drawable.th_ic_vector_search),
                new TitleText(R.string.search),
                new SearchButtonClickListener(this));
        // The search button is shown only when notification cleaning is already enabled when the
        // screen opens.
        searchItem.visible = notificationAccessHelper.isEnabled();
        titleButtons.add(searchItem);

        titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleMode.View, getString(R.string.settings));
        titleBar.titleButtons = titleButtons;
        configure.setLeftButton(new SettingBackClickListener(this));

        SearchTextListener listener = new SearchTextListener(this);
        // The search, close and mode listeners are assigned directly to the title bar before
        // configure.build() runs.
        titleBar.searchListener = listener;
        titleBar.rightButtonClickListener = new SearchCloseListener(this);
        titleBar.modeChangeListener = titleModeListener;
        configure.build();

        appRecyclerView = findViewById(R.id.rv_notification_apps);
        appRecyclerView.setHasFixedSize(true);
        appRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        appAdapter = new NotificationCleanSettingAdapter(this);
        appAdapter.setNotificationCleanSettingAdapterListener(appListener);
        appRecyclerView.setAdapter(appAdapter);

        loadingLayout = findViewById(R.id.ll_loading);
        switchLayout = findViewById(R.id.v_switch);
        maskView = findViewById(R.id.v_mask);

        TextView tvSwitchState = findViewById(R.id.tv_switch);
        ThinkToggleButton tb = findViewById(R.id.sw_enable);

        // The label, toggle, adapter flag and mask all follow the same isEnabled() result; the
        // mask is hidden only when enabled.
        if (notificationAccessHelper.isEnabled()) {
            tvSwitchState.setText(getString(R.string.enabled));
            tb.turnOn(false);
            appAdapter.setEnable(true);
            appAdapter.notifyDataSetChanged();
            maskView.setVisibility(View.GONE);
        } else {
            tvSwitchState.setText(getString(R.string.disabled));
            tb.turnOff(false);
            appAdapter.setEnable(false);
            appAdapter.notifyDataSetChanged();
            maskView.setVisibility(View.VISIBLE);
        }

        // The state listener gets the label so it can change it; the click listener gets the
        // toggle itself.
        tb.setThinkToggleButtonListener(new EnableToggleListener(this, tvSwitchState));
        tb.setOnClickListener(new EnableToggleClickListener(this, tb));
        // Loading starts only after the adapter, loading layout and mask exist, because
        // showLoading and showAppList use them.
        getPresenter().loadApps(getPackageManager());
    }

    public final TitleBar.OnModeChangeListener titleModeListener = new TitleBar.OnModeChangeListener() {
        @Override
        public void onModeChanged(TitleMode fromMode, TitleMode toMode) {
            // Returning to View mode clears the bar text, the stored query and the adapter filter;
            // entering Search only logs, and any other mode is logged as an error.
            if (toMode == TitleMode.View) {
                titleBar.setSearchText(null);
                searchText = null;
                appAdapter.getFilter().filter(null);
            } else if (toMode == TitleMode.Search) {
                LOG.debug("onTitle Mode changed to search");
            } else {
                LOG.error("Should not changed to this mode: " + toMode, null);
            }
        }
    };

    public final NotificationCleanSettingAdapter.NotificationCleanSettingAdapterListener appListener = new NotificationCleanSettingAdapter.NotificationCleanSettingAdapterListener() {
        @Override
        public void onSwitchClick(NotificationAppInfo appInfo) {
            getPresenter().switchIntercept(appInfo);
        }
    };

    @Override
    public void onBackPressed() {
        // In search mode back only switches to View mode, which clears the search through
        // titleModeListener.
        if (titleBar.getTitleMode() == TitleMode.Search) {
            titleBar.setTitleMode(TitleMode.View);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showLoading() {
        // Hides the list and shows the loading layout; showAppList reverses both.
        appRecyclerView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAppList(List<NotificationAppInfo> appList) {
        LOG.debug("==> showAppList");

        loadingLayout.setVisibility(View.GONE);
        // The switch row is made visible only here, after the first app list arrives.
        switchLayout.setVisibility(View.VISIBLE);
        appRecyclerView.setVisibility(View.VISIBLE);

        SharedPreferences sharedPreferences = getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
        // Here the mask follows the notification_clean_enabled preference, where onCreate used
        // notificationAccessHelper; a missing key counts as disabled.
        if (sharedPreferences != null && sharedPreferences.getBoolean("notification_clean_enabled", false)) {
            maskView.setVisibility(View.GONE);
        } else {
            maskView.setVisibility(View.VISIBLE);
        }

        appAdapter.setData(appList);
        appAdapter.notifyDataSetChanged();

        // Setting new data drops any active filter, so a non-empty query is filtered again on the
        // new list.
        if (!TextUtils.isEmpty(searchText)) {
            appAdapter.getFilter().filter(searchText);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
