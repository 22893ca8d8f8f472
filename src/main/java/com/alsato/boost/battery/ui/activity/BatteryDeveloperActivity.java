/*
 * Developer screen for battery debugging that shows toggle and value rows built from two
 * SharedPreferences files, battery_info and battery. onCreate sets up the title bar, creates the
 * BatteryDebugger and then calls populateItems, which reads the preferences and installs a fresh
 * DebugItemAdapter. A tap on a toggle row goes through toggleClickListener, which writes to the
 * same keys, chosen by the row's id. The Is Charging and Battery Percent rows exist only while
 * is_debugging_battery is true, so switching debugging rebuilds the list. The nested dialog
 * fragment lets the user pick a percent from 0 to 100.
 */
package com.alsato.boost.battery.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.torvetor.ToggleThinkItem;
import com.welvelix.common.ui.view.TitleBar;

import itemclick.BatteryPercentClickListener;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import presenter.BatteryDeveloperPresenter;

import batterydebug.BatteryDebugger;

import thinkitem.DebugItemAdapter;
import thinkitem.ValueItem;

import dialoglistener.PercentSaveClickListener;

import titlebar.BackClickListener;

import com.alsato.boost.common.ui.activity.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

import com.welvelix.common.Logger;

public class BatteryDeveloperActivity extends BaseMvpActivity<BatteryDeveloperPresenter> {
    public static final Logger LOG = new Logger("BatteryDeveloperActivity");
    public BatteryDebugger mBatteryDebugger;

    /**
     * Ids 0, 1 and 2 match the ids given to the toggle rows in populateItems; any other id falls
     * through the switch and changes nothing.
     */
    public final ToggleThinkItem.ToggleButtonClickListener toggleClickListener = new ToggleThinkItem.ToggleButtonClickListener() {
        @Override
        public void onToggle(int itemId, boolean isOn) {
            switch (itemId) {
                case 0: {
                    SharedPreferences preferences = BatteryDeveloperActivity.this.getSharedPreferences("battery_info", Context.MODE_PRIVATE);
                    if (null != preferences) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("log_monitor_info", isOn);
                        editor.apply();
                    }
                    break;
                }
                // Rows 1 and 2 ignore isOn and flip the value already stored, so the saved flag
                // always becomes the opposite of what was saved before.
                case 1: {
                    SharedPreferences preferences = BatteryDeveloperActivity.this.getSharedPreferences("battery",
                            Context.MODE_PRIVATE);
                    boolean isDebugEnabled = false;
                    if (null != preferences) {
                        isDebugEnabled = preferences.getBoolean("is_debugging_battery", false);
                    }

                    final boolean isNotDebugEnabled = !isDebugEnabled;

                    preferences = BatteryDeveloperActivity.this.getSharedPreferences("battery", Context.MODE_PRIVATE);
                    if (null != preferences) {
                        SharedPreferences.Editor editor = preferences.edit();

                        editor.putBoolean("is_debugging_battery", isNotDebugEnabled);
                        editor.apply();
                    }
                    // Rebuilt because the charging and percent rows appear only while debugging is
                    // enabled, so this flip must add or remove them.
                    populateItems();
                    break;
                }
                case 2: {
                    SharedPreferences preferences = BatteryDeveloperActivity.this.getSharedPreferences("battery",
                            Context.MODE_PRIVATE);
                    boolean isDebugCharging =
                            null != preferences && preferences.getBoolean("debug_battery_is_charging", false);

                    final boolean isNotDebugCharging = !isDebugCharging;

                    preferences = BatteryDeveloperActivity.this.getSharedPreferences("battery", Context.MODE_PRIVATE);
                    if (null != preferences) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("debug_battery_is_charging", isNotDebugCharging);
                        editor.apply();
                    }
                    break;
                }
            }
        }

        @Override
        public boolean shouldToggle(int itemId, boolean isOn) {
            // Always true, so every tap is allowed to change the switch.
            return true;
        }
    };

    public final BatteryPercentClickListener percentItemClickListener =
            new BatteryPercentClickListener(this, 10);

    /**
     * Builds a new item list from the current preferences each time and replaces the adapter, so
     * calling it again refreshes the whole screen after any change.
     */
    public final void populateItems() {
        List items = new ArrayList<>();

        SharedPreferences preferences = getSharedPreferences("battery_info", Context.MODE_PRIVATE);
        boolean enabled = null != preferences && preferences.getBoolean("log_monitor_info", false);
        ToggleThinkItem toggleItem = new ToggleThinkItem("Log Monitor Info", this, enabled, 0);
        toggleItem.setToggleButtonClickListener(this.toggleClickListener);
        items.add(toggleItem);

        preferences = getSharedPreferences("battery", Context.MODE_PRIVATE);
        enabled = null != preferences && preferences.getBoolean("is_debugging_battery", false);
        toggleItem = new ToggleThinkItem("Enable Debugging", this, enabled, 1);
        toggleItem.setToggleButtonClickListener(this.toggleClickListener);
        items.add(toggleItem);

        preferences = getSharedPreferences("battery", Context.MODE_PRIVATE);
        if (null != preferences && preferences.getBoolean("is_debugging_battery", false)) {
            // This switch starts from mBatteryDebugger rather than from the
            // debug_battery_is_charging key, so mBatteryDebugger must exist before this method
            // runs.
            toggleItem = new ToggleThinkItem("Is Charging", this, this.mBatteryDebugger.isCharging(), 2);
            toggleItem.setToggleButtonClickListener(toggleClickListener);
            items.add(toggleItem);

            ValueItem percentItem = new ValueItem(this, 3, "Battery Percent");
            preferences = getSharedPreferences("battery", Context.MODE_PRIVATE);
            // Falls back to 20 when no percent has been saved, so a first visit shows "20".
            int percent = null != preferences ? preferences.getInt("debug_battery_percent", 20) : 20;

            percentItem.setValue(percent + "");
            percentItem.setThinkItemClickListener(this.percentItemClickListener);
            items.add(percentItem);
        }

        TorveTor torveTor = this.findViewById(R.id.tl_main);
        torveTor.setAdapter(new DebugItemAdapter(items));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_simple_developer);

        TitleBar titleBar = this.findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, "Battery");
        configure.setLeftButton(new BackClickListener(this, 5));
        configure.build();

        // Must come before populateItems, which reads this field whenever debugging is enabled.
        this.mBatteryDebugger = BatteryDebugger.create(this);

        this.populateItems();
    }

    /**
     * Dialog for choosing the battery percent. It starts at the currentNumber argument, and the
     * Save button hands the picker to PercentSaveClickListener.
     */
    public static class BatteryPercentDialogFragment extends ThinkDialogFragment<BatteryDeveloperActivity> {

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // Without a host activity or arguments the picker cannot be built or seeded, so an
            // empty dialog is returned and dismissed.
            if ((null == this.getActivity()) || (null == this.getArguments())) {
                return this.emptyDialogAndDismiss();
            }

            FrameLayout frameLayout = new FrameLayout(this.getActivity());

            NumberPicker pickerView = new NumberPicker(this.getActivity());
            // With a range of 0 to 100 and wrapping off, scrolling past either end stops there
            // instead of jumping to the other end.
            pickerView.setMaxValue(100);
            pickerView.setMinValue(0);
            pickerView.setWrapSelectorWheel(false);
            // The range is set before the value, so the starting number is placed within 0..100.
            pickerView.setValue(this.getArguments().getInt("currentNumber"));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
            params.gravity = 1;
            pickerView.setLayoutParams(params);
            frameLayout.addView(pickerView);

            DialogBuilder builder = new DialogBuilder(this.getActivity());
            builder.title = "Set Battery Percent";
            builder.customView = frameLayout;
            builder.setNegativeButton(R.string.cancel, null);
            builder.setPositiveButton(R.string.save, new PercentSaveClickListener(0,
                    this, pickerView));
            return builder.create();
        }
    }
}
