/*
 * Shows the reminder and toolbar settings as one list: populateList builds a frequency row and six
 * toggle rows, each created with a numeric id. When a toggle flips, toggleListener receives that
 * id as groupPosition and switches on it to write the matching setting. Most writes go through
 * ReminderSettings using the context held by the UsageTracker singleton, and turning a reminder
 * off also logs an analytics event. The id 101 case stores its flag through LastCheckTimeStore and
 * rebuilds the list, and the id 108 case starts or stops ToolbarService. The two nested dialog
 * fragments offer choice lists built from string arrays, with each item's id equal to its array
 * position.
 */
package com.alsato.boost.main.ui.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import com.alsato.boost.common.ui.activity.BaseActivity;
import lib.app.base.main.config.ReminderSettings;
import app.cleaner.core.main.reminder.UsageTracker;
import lib.app.base.main.ui.listener.JunkFrequencyClickListener;
import lib.app.base.main.ui.listener.JunkFrequencyItemClickListener;
import lib.app.base.main.ui.listener.JunkSizeThresholdClickListener;
import lib.app.base.main.ui.listener.NotificationBackListener;
import shared.boost.app.junk.LastCheckTimeStore;
import com.alsato.boost.toolbar.ToolbarConfig;
import com.alsato.boost.toolbar.service.ToolbarService;
import android.content.Intent;
import com.welvelix.common.Logger;
import com.toolkit.common.tracker.Analytics;
import app.dialog.ChoiceDialogFragment;
import app.torvetor.IconListItemView;
import app.torvetor.ItemList;
import app.torvetor.TextOperationItemView;
import app.torvetor.TorveTorItemView;
import app.torvetor.ToggleItemView;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;

public class NotificationSettingActivity extends BaseActivity {
    /**
     * Shared by all instances; populateList uses it to report a stored frequency index that lies
     * past the end of the frequency array.
     */
    public static final Logger log = Logger.forClass(NotificationSettingActivity.class);

    /**
     * One listener instance, created with this activity, is attached to the frequency row in
     * populateList.
     */
    public final IconListItemView.ItemClickListener itemClickListener = new JunkFrequencyItemClickListener(this);

    /**
     * Each case below matches an id passed to a ToggleItemView in populateList; any other id, such
     * as the frequency row's 100, falls to default and writes nothing. Only the off branch of each
     * reminder case logs an analytics event, so switching a reminder back on is not tracked.
     */
    public final ToggleItemView.ToggleClickListener toggleListener = new ToggleItemView.ToggleClickListener() {
        @Override
        public void onToggleChanged(View toggleView, int position, int groupPosition, boolean isOn) {
            // groupPosition carries the row id given when the item was built, not its place in the
            // list; position is not used here.
            switch (groupPosition) {
                case 103: {
                    if (isOn) {
                        // ReminderSettings is given the UsageTracker singleton's context rather
                        // than this activity; the other ReminderSettings cases below do the same.
                        ReminderSettings.setPhoneBoostReminderEnabled(UsageTracker.getInstance(NotificationSettingActivity.this).context, true);
                    } else {
                        ReminderSettings.setPhoneBoostReminderEnabled(UsageTracker.getInstance(NotificationSettingActivity.this).context, false);

                        Analytics.getInstance().logEvent("disable_phone_boost_reminder", null);
                    }
                    break;
                }
                case 104: {
                    if (isOn) {
                        ReminderSettings.setCpuCoolerReminderEnabled(UsageTracker.getInstance(NotificationSettingActivity.this).context, true);
                    } else {
                        ReminderSettings.setCpuCoolerReminderEnabled(UsageTracker.getInstance(NotificationSettingActivity.this).context, false);

                        Analytics.getInstance().logEvent("disable_cpu_cooler_reminder", null);
                    }
                    break;
                }
                case 105: {
                    if (isOn) {
                        ReminderSettings.setBatterySaverReminderEnabled(UsageTracker.getInstance(NotificationSettingActivity.this).context, true);
                    } else {
                        ReminderSettings.setBatterySaverReminderEnabled(UsageTracker.getInstance(NotificationSettingActivity.this).context, false);

                        Analytics.getInstance().logEvent("disable_battery_saver_reminder", null);
                    }
                    break;
                }
                // Unlike the ReminderSettings cases, this one writes through LastCheckTimeStore
                // and passes the activity itself as the context.
                case 101: {
                    if (isOn) {
                        LastCheckTimeStore.setJunkReminderEnabled(NotificationSettingActivity.this, true);
                    } else {
                        LastCheckTimeStore.setJunkReminderEnabled(NotificationSettingActivity.this, false);

                        Analytics.getInstance().logEvent("disable_junk_clean_reminder", null);
                    }
                    // Only this case rebuilds the whole list and installs a fresh adapter, so
                    // every row reads its stored value again.
                    populateList();
                    break;
                }
                case 106: {
                    if (isOn) {
                        ReminderSettings.setApkInstallReminderEnabled(UsageTracker.getInstance(NotificationSettingActivity.this).context, true);
                    } else {
                        ReminderSettings.setApkInstallReminderEnabled(UsageTracker.getInstance(NotificationSettingActivity.this).context, false);

                        Analytics.getInstance().logEvent("disable_apk_install_reminder", null);
                    }
                    break;
                }
                case 107: {
                    if (isOn) {
                        ReminderSettings.setUninstallReminderEnabled(UsageTracker.getInstance(NotificationSettingActivity.this).context, true);
                    } else {
                        ReminderSettings.setUninstallReminderEnabled(UsageTracker.getInstance(NotificationSettingActivity.this).context, false);

                        Analytics.getInstance().logEvent("disable_uninstall_apps_reminder", null);
                    }
                    break;
                }
                case 108: {
                    // The flag is saved first, then the same explicit intent starts or stops
                    // ToolbarService so that the running service matches the switch.
                    ToolbarConfig.setToolbarEnabled(NotificationSettingActivity.this, isOn);
                    Intent toolbarIntent = new Intent(NotificationSettingActivity.this, ToolbarService.class);
                    if (isOn) {
                        startService(toolbarIntent);
                    } else {
                        stopService(toolbarIntent);
                    }
                    break;
                }
                default:
                    break;
            }
        }

        @Override
        public boolean onToggleIntercept(View toggleView, int position, int groupPosition, boolean isOn) {
            return true;
        }
    };

    /**
     * Sets the layout before anything else because populateList looks up R.id.tl_enable in it; the
     * title bar gets zero elevation and a back listener before the list is built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View,
                titleBar.getContext().getString(R.string.title_notification_setting));
        configure.setLeftButton(new NotificationBackListener(this));
        titleBar.elevation = 0f;
        configure.build();

        populateList();
    }

    /**
     * Builds a new item list on each call and replaces the adapter of the TorveTor view, so
     * earlier rows are discarded. Each toggle's starting state is read from storage at the moment
     * of the call.
     */
    public final void populateList() {
        final ArrayList<TorveTorItemView> itemList = new ArrayList<>();

        IconListItemView frequencyItem = new TextOperationItemView(this,
                100, getString(R.string.title_junk_reminder_frequency));
        String[] frequencies = getResources().getStringArray(R.array.desc_junk_reminder_frequency);
        // The frequency labels and this stored index both refer to
        // R.array.desc_junk_reminder_frequency; JunkFrequencyDialog gives its items the same
        // positions as ids.
        int frequencyIdx = ReminderSettings.getJunkFrequencyIndex(UsageTracker.getInstance(this).context);
        // With a three-entry array, index 2 shows the third label, while index 3 is logged and the
        // row is left without a comment.
        if (frequencyIdx <= frequencies.length - 1) {
            frequencyItem.setComment(frequencies[frequencyIdx]);
        } else {
            log.error("frequencyIdx out of bounds!", null);
        }
        frequencyItem.setThinkItemClickListener(itemClickListener);
        itemList.add(frequencyItem);

        ToggleItemView phoneBoostReminderItemView = new ToggleItemView(this,
                103, getString(R.string.title_phone_boost_reminder),
                ReminderSettings.isPhoneBoostReminderEnabled(UsageTracker.getInstance(this).context));
        phoneBoostReminderItemView.setComment(getString(R.string.comment_memory_reminder));
        phoneBoostReminderItemView.setToggleButtonClickListener(toggleListener);
        itemList.add(phoneBoostReminderItemView);

        // CPU cooler reminder is on unless explicitly turned off
        SharedPreferences sharedPreferences = UsageTracker.getInstance(this).context
                .getSharedPreferences("notification_reminder", MODE_PRIVATE);
        // Unlike the other toggles, this one reads the preference file directly instead of asking
        // ReminderSettings; a null preferences object gives the same true as a missing key.
        ToggleItemView cpuReminderItemView = new ToggleItemView(this,
                104, getString(R.string.title_cpu_cooler_reminder),
                sharedPreferences != null ? sharedPreferences.getBoolean("cpu_cooler_reminder_enabled", true) : true);
        cpuReminderItemView.setComment(getString(R.string.comment_cpu_reminder));
        cpuReminderItemView.setToggleButtonClickListener(toggleListener);
        itemList.add(cpuReminderItemView);

        ToggleItemView batteryReminderItemView = new ToggleItemView(this,
                105, getString(R.string.title_battery_saver),
                ReminderSettings.isBatterySaverReminderEnabled(UsageTracker.getInstance(this).context));
        batteryReminderItemView.setComment(getString(R.string.comment_battery_reminder));
        batteryReminderItemView.setToggleButtonClickListener(toggleListener);
        itemList.add(batteryReminderItemView);

        // The install and uninstall rows take their starting state from UsageTracker methods,
        // while their toggle cases write through ReminderSettings.
        ToggleItemView appInstallItemView = new ToggleItemView(this,
                106, getString(R.string.title_junk_clean_reminder_app_install),
                UsageTracker.getInstance(this).isInstallReminderEnabled());
        appInstallItemView.setComment(getString(R.string.comment_junk_clean_reminder_app_install));
        appInstallItemView.setToggleButtonClickListener(toggleListener);
        itemList.add(appInstallItemView);

        ToggleItemView appUninstallItemView = new ToggleItemView(this,
                107, getString(R.string.title_junk_clean_reminder_app_uninstall),
                UsageTracker.getInstance(this).isUninstallReminderEnabled());
        appUninstallItemView.setComment(getString(R.string.comment_junk_clean_reminder_app_uninstall));
        appUninstallItemView.setToggleButtonClickListener(toggleListener);
        itemList.add(appUninstallItemView);

        // The toolbar row reads ToolbarConfig, the same store that the 108 case writes before
        // starting or stopping the service.
        ToggleItemView toolbarItemView = new ToggleItemView(this,
                108, getString(R.string.title_toolbar), ToolbarConfig.isToolbarEnabled(this));
        toolbarItemView.setComment(getString(R.string.comment_toolbar));
        toolbarItemView.setToggleButtonClickListener(toggleListener);
        itemList.add(toolbarItemView);
        // The adapter wraps the list just built and is handed to the TorveTor view, replacing any
        // adapter from an earlier call.
        ItemList itemsAdapter = new ItemList(itemList);
        TorveTor enableTorveTor = findViewById(R.id.tl_enable);
        enableTorveTor.setAdapter(itemsAdapter);
    }

    /**
     * Lists every entry of the frequency array as a choice whose id is its array index, so the
     * first entry gets id 0. JunkFrequencyClickListener, given this fragment, handles the pick.
     */
    public static class JunkFrequencyDialog extends ChoiceDialogFragment<NotificationSettingActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ArrayList<ChoiceDialogFragment.ListItem> listItemList = new ArrayList<>();

            String[] modeStrings = getResources().getStringArray(R.array.desc_junk_reminder_frequency);
            for (int i = 0; i < modeStrings.length; i++) {
                listItemList.add(new ChoiceDialogFragment.ListItem(i, modeStrings[i]));
            }

            Builder builder = new Builder(getActivity());
            builder.setTitle(R.string.title_junk_reminder_frequency);
            JunkFrequencyClickListener listItemListener = new JunkFrequencyClickListener(this);

            builder.setListItems(listItemList);
            builder.setListItemListener(listItemListener);
            builder.setIconBinder(null);
            return builder.create();
        }
    }

    /**
     * Has the same shape as JunkFrequencyDialog but is fed from R.array.desc_junk_reminder_size
     * and uses its own title and JunkSizeThresholdClickListener; ids again run from 0 up to the
     * array length minus one.
     */
    public static class JunkSizeThresholdDialog extends ChoiceDialogFragment<NotificationSettingActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ArrayList<ChoiceDialogFragment.ListItem> listItemList = new ArrayList<>();

            String[] modeStrings = getResources().getStringArray(R.array.desc_junk_reminder_size);
            for (int i = 0; i < modeStrings.length; i++) {
                listItemList.add(new ChoiceDialogFragment.ListItem(i, modeStrings[i]));
            }

            Builder builder = new Builder(getActivity());
            builder.setTitle(R.string.title_junk_clean_reminder_size_threshold);
            JunkSizeThresholdClickListener listItemListener = new JunkSizeThresholdClickListener(this);

            builder.setListItems(listItemList);
            builder.setListItemListener(listItemListener);
            builder.setIconBinder(null);
            return builder.create();
        }
    }
}
