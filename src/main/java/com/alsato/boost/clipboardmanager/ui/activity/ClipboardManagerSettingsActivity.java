/*
 * Lets the user switch three clipboard features on and off: clipboard monitoring, change
 * notifications and the privacy reminder. onCreate builds one toggle per feature with ids 1, 2 and
 * 3, each starting from its stored preference, and all three share toggleListener, which branches
 * on that id. Each change is written to the clipboard preferences and logged as an analytics
 * event; the monitoring toggle is also applied at once to the shared ClipContentManager.
 */
package com.alsato.boost.clipboardmanager.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import com.toolkit.common.tracker.Analytics;
import app.torvetor.ItemList;
import app.torvetor.TorveTorItemView;
import app.torvetor.ToggleItemView;
import app.boost.feature.clipboard.business.ClipContentManager;
import app.boost.feature.clipboard.pref.ClipboardPrefs;
import app.boost.feature.clipboard.ui.listener.SettingsFinishClickListener;
import com.alsato.boost.common.ui.activity.BaseActivity;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;

public class ClipboardManagerSettingsActivity extends BaseActivity {

    public final ToggleItemView.ToggleClickListener toggleListener = new ToggleItemView.ToggleClickListener() {
        @Override
        public boolean onToggleIntercept(View itemView, int position, int id, boolean isOn) {
            return true;
        }

        @Override
        public void onToggleChanged(View itemView, int position, int id, boolean isOn) {

            // These ids must stay in step with the ones passed to the ToggleItemView constructors
            // in onCreate; any other id changes nothing.
            switch (id) {
                case 1:
                    // The preference is written whichever way the toggle went; only after that is
                    // the live monitor started or stopped.
                    ClipboardPrefs.setClipboardManagerEnabled(ClipboardManagerSettingsActivity.this, isOn);
                    if (isOn) {
                        ClipContentManager.getInstance(ClipboardManagerSettingsActivity.this).startMonitoring();
                    } else {
                        ClipContentManager monitor = ClipContentManager.getInstance(ClipboardManagerSettingsActivity.this);
                        // Turning off does work only while monitoring is active, and the flag is
                        // cleared only after the listener is really removed, so with no
                        // ClipboardManager the monitor stays marked as monitoring.
                        if (monitor.monitoring) {
                            ClipboardManager clipboardManager = monitor.clipboardManager;
                            if (clipboardManager != null) {
                                clipboardManager.removePrimaryClipChangedListener(monitor.clipChangedListener);
                                monitor.monitoring = false;
                            }
                        }
                    }
                    Analytics.getInstance().sendEvent(isOn ? "enable_clipboard_manager" : "disable_clipboard_manager", null);
                    break;

                case 2: {
                    // getEditor may return null, in which case nothing is saved but the analytics
                    // event is still sent.
                    SharedPreferences.Editor editor = ClipboardPrefs.PREFERENCES.getEditor(ClipboardManagerSettingsActivity.this);
                    if (editor != null) {
                        editor.putBoolean("clipboard_change_notification_enabled", isOn);
                        editor.apply();
                    }
                    Analytics.getInstance().sendEvent(isOn ? "enable_clipboard_change_notify" : "disable_clipboard_change_notify", null);
                    break;
                }

                case 3: {
                    // Same pattern as case 2, for the privacy reminder key; as the last case it
                    // needs no break.
                    SharedPreferences.Editor editor = ClipboardPrefs.PREFERENCES.getEditor(ClipboardManagerSettingsActivity.this);
                    if (editor != null) {
                        editor.putBoolean("clipboard_privacy_reminder_enabled", isOn);
                        editor.apply();
                    }
                    Analytics.getInstance().sendEvent(isOn ? "enable_clipboard_privacy_reminder" : "disable_clipboard_privacy_reminder", null);
                }
            }
        }
    };

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clipboard_manager_settings);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, titleBar.getContext().getString(R.string.settings));
        configure.setLeftButton(new SettingsFinishClickListener(this));
        // Only the title and back button are set up; this screen has no title-bar actions.
        configure.build();

        ArrayList<TorveTorItemView> torveTorItemViews = new ArrayList<>();

        // Each toggle starts from the stored value, so the switches show the current settings when
        // the screen opens.
        ToggleItemView toggleItemView = new ToggleItemView(this, 1, getString(R.string.text_monitor_clipboard),
                ClipboardPrefs.isClipboardManagerEnabled(this));
        toggleItemView.setToggleButtonClickListener(toggleListener);
        torveTorItemViews.add(toggleItemView);

        final ToggleItemView changeNotifiView = new ToggleItemView(this, 2,
                getString(R.string.text_clipboard_change_notification), ClipboardPrefs.isClipboardChangeNotificationEnabled(this));
        changeNotifiView.setToggleButtonClickListener(toggleListener);
        torveTorItemViews.add(changeNotifiView);

        final ToggleItemView privacyRemindView = new ToggleItemView(this, 3,
                getString(R.string.text_clipboard_privacy_reminder), ClipboardPrefs.isPrivacyReminderEnabled(this));
        privacyRemindView.setToggleButtonClickListener(toggleListener);
        torveTorItemViews.add(privacyRemindView);

        // The three toggles are given to the list adapter in the order they were added.
        ItemList itemList = new ItemList(torveTorItemViews);
        TorveTor torveTor = findViewById(R.id.tl_main);
        torveTor.setAdapter(itemList);
    }
}
