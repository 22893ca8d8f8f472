/*
 * Shows the apps that can be given a disguise lock, along with the switch that turns the feature
 * on or off. onCreate builds the title bar with help, select-all and deselect-all buttons, and
 * sets the switch, label and mask from the stored preference. It then attaches DisguiseListAdapter
 * to the list and asks the presenter to load. The presenter answers through showDisguiseApps or
 * refreshDisguiseApps, which replace the adapter's items and show the two select buttons only when
 * the feature is on and the list is not empty. Per-app choices are kept by flipping each item's
 * disguiseLock flag in place.
 */
package com.alsato.boost.applock.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alsato.boost.applock.ui.presenter.DisguiseLockPresenter;
import com.welvelix.common.ui.torvetor.ThinkToggleButton;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import app.main.core.lib.tools.app.holder.AppHolder;
import app.cleaner.main.lock.config.AppLockPrefs;
import app.lock.model.AppLockItem;
import app.cleaner.main.lock.ui.activity.BaseLockActivity;
import app.cleaner.main.lock.ui.activity.DeselectAllClickListener;
import app.cleaner.main.lock.ui.activity.DisguiseAppsFragment;
import app.cleaner.main.lock.ui.activity.DisguiseBackListener;
import app.cleaner.main.lock.ui.activity.DisguiseSwitchClickListener;
import app.cleaner.main.lock.ui.activity.DisguiseToggleListener;
import app.cleaner.main.lock.ui.activity.HelpClickListener;
import app.cleaner.main.lock.ui.activity.SelectAllClickListener;
import app.lock.ui.adapter.DisguiseListAdapter;
import app.cleaner.main.lock.ui.contract.DisguiseLockPresenterContract;
import applock.contract.DisguiseLockView;
import com.welvelix.common.ui.mvp.view.BindPresenter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;

@BindPresenter(DisguiseLockPresenter.class)
public class DisguiseLockActivity extends BaseLockActivity<DisguiseLockPresenterContract> implements DisguiseLockView {

    public ThinkToggleButton toggleButton;
    public DisguiseListAdapter adapter;
    /**
     * Kept as fields so updateSelectButtons can change their visibility after the title bar is
     * built.
     */
    public TitleBar.TitleButtonData selectAllItem;
    public TitleBar.TitleButtonData deselectAllItem;
    public TitleBar titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_disguise_lock);

        boolean enabled = AppLockPrefs.isDisguiseEnabled(this);

        List<TitleBar.TitleButtonData> titleButtonInfos = new ArrayList<>();
        TitleBar.TitleButtonData helpInfo = new TitleBar.TitleButtonData(
                new TitleBar.IconSource(R.drawable.ic_vector_help),
                new TitleBar.TitleText(R.string.help),
                new HelpClickListener(this));
        titleButtonInfos.add(helpInfo);
        selectAllItem = new TitleBar.TitleButtonData(
                new TitleBar.IconSource(R.drawable.ic_vector_disguise_select_all),
                new TitleBar.TitleText(R.string.select_all),
                new SelectAllClickListener(this));
        // Starts visible whenever the feature is on, even before any apps are loaded; the first
        // presenter result narrows this.
        selectAllItem.visible = enabled;
        titleButtonInfos.add(selectAllItem);
        deselectAllItem = new TitleBar.TitleButtonData(
                new TitleBar.IconSource(R.drawable.ic_vector_disguise_unselect_all),
                new TitleBar.TitleText(R.string.deselect_all),
                new DeselectAllClickListener(this));
        deselectAllItem.visible = enabled;
        titleButtonInfos.add(deselectAllItem);

        titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setAlwaysVisibleCount(TitleBar.TitleMode.View, 2);
        titleBar.titleButtons = titleButtonInfos;
        configure.setTitleText(TitleBar.TitleMode.View, titleBar.getContext().getString(R.string.title_disguise));
        configure.setLeftButton(new DisguiseBackListener(this));
        configure.build();

        enabled = AppLockPrefs.isDisguiseEnabled(this);
        final TextView tvSwitch = findViewById(R.id.tv_switch);
        tvSwitch.setText(enabled ? R.string.enabled : R.string.disabled);
        final View mask = findViewById(R.id.v_mask);
        // When the feature is off, the mask is shown and the label reads disabled; the toggle
        // listener is given both views so it can update them as the switch changes.
        mask.setVisibility(enabled ? View.GONE : View.VISIBLE);
        toggleButton = findViewById(R.id.sw_enable);
        DisguiseToggleListener listener = new DisguiseToggleListener(this, tvSwitch, mask);
        toggleButton.setThinkToggleButtonListener(listener);
        toggleButton.setOnClickListener(new DisguiseSwitchClickListener(this));
        // Set to the stored state so the switch, label and mask agree on launch.
        if (enabled)
            toggleButton.turnOn(false);
        else
            toggleButton.turnOff(false);

        final View emptyView = findViewById(R.id.rl_empty_view);
        ThinkRecyclerView recyclerView = findViewById(R.id.trv_disguise_lock);
        recyclerView.setEmptyView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DisguiseListAdapter();
        // Item events from the list go to a DisguiseAppsFragment built around this activity.
        adapter.listener = new DisguiseAppsFragment(this);
        recyclerView.setAdapter(adapter);

        // Loading starts last, after the adapter and title buttons exist, because the presenter's
        // results write to both.
        getPresenter().startLoading();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showDisguiseApps(List<AppLockItem> disguiseApps) {
        // Items are replaced by reference and the whole list is redrawn.
        adapter.items = disguiseApps;
        adapter.notifyDataSetChanged();
        // For example, the feature on with an empty list gives false, which hides both select
        // buttons.
        boolean enabled = AppLockPrefs.isDisguiseEnabled(this) && !AppHolder.isEmpty(disguiseApps);

        updateSelectButtons(enabled);

        // Unlike refreshDisguiseApps, the first load also brings the switch back in line with the
        // preference.
        if (AppLockPrefs.isDisguiseEnabled(this))
            toggleButton.turnOn(false);
        else
            toggleButton.turnOff(false);
    }

    @Override
    public void refreshDisguiseApps(List<AppLockItem> newDisguiseApps) {
        adapter.items = newDisguiseApps;
        adapter.notifyDataSetChanged();
        boolean enabled = AppLockPrefs.isDisguiseEnabled(this) && !AppHolder.isEmpty(newDisguiseApps);

        updateSelectButtons(enabled);
    }

    /**
     * Both flags change together, and updateViews is then called so the title bar reflects them.
     */
    public final void updateSelectButtons(boolean enable) {
        selectAllItem.visible = enable;
        deselectAllItem.visible = enable;
        titleBar.updateViews();
    }

    @Override
    public void onAppSelected(AppLockItem selectedApp) {
        // Changes the item held by the adapter directly, then redraws the whole list rather than
        // only the changed row.
        selectedApp.disguiseLock = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAppDeselected(AppLockItem deSelectApp) {
        deSelectApp.disguiseLock = false;
        adapter.notifyDataSetChanged();
    }
}
