/*
 * Builds the call assistant settings screen from three lists. The blocking-mode list holds two
 * toggles plus whitelist and blacklist entries, the reminder list holds two toggles, and the last
 * list holds one block-history entry. Every item carries an int id (1xx modes, 2xx reminders, 301
 * history), and one shared toggle listener and one shared click listener dispatch on those ids.
 * Mode toggles are written through CallAssistantConfig.configProxy and reminder toggles through
 * CallAssistantConfig setters. onCreate also records the first visit, starts a permission request,
 * and opens block history directly when launched with a specific action. The permission helper
 * lives from onCreate to onDestroy.
 */
package com.alsato.boost.callassistant.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import app.cleaner.boost.callassistant.business.CallAssistantConfig;
import app.cleaner.boost.callassistant.business.CallAssistantController;
import base.app.core.calls.ui.activity.BackButtonClickListener;
import com.alsato.boost.common.ui.activity.BaseActivity;
import com.toolkit.common.tracker.EventTracker;
import base.common.core.ui.listitem.ClickableListItem;
import base.common.core.ui.listitem.ListItem;
import base.common.core.ui.listitem.ListItemAdapter;
import base.common.core.ui.listitem.TextListItem;
import base.common.core.ui.listitem.ToggleListItem;
import lib.base.common.permission.guide.FileGuardManager;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;

public class CallAssistantMainActivity extends BaseActivity {

    /**
     * Created and started in onCreate before requestPermissions uses it, and released in
     * onDestroy.
     */
    public FileGuardManager permissionHelper;

    public ToggleListItem.OnToggleListener toggleListener = new ToggleListItem.OnToggleListener() {
        @Override
        public boolean canToggle(View view, int position, int itemId, boolean isChecked) {
            // Every switch is allowed to change without any check.
            return true;
        }

        @Override
        public void onToggled(View view, int position, int itemId, boolean isChecked) {
            // The ids here must match those given to the ToggleListItems in onCreate. An unmatched
            // id falls through and does nothing.
            switch (itemId) {
                case 101: {
                    // If no editor is returned, the write is skipped and the new switch state is
                    // not stored.
                    SharedPreferences.Editor editor =
                            CallAssistantConfig.configProxy.edit(CallAssistantMainActivity.this);
                    if (editor != null) {
                        // Same key the unknown-numbers toggle reads its initial state from in
                        // onCreate.
                        editor.putBoolean("is_block_non_contacts_enabled", isChecked);
                        editor.apply();
                    }
                    break;
                }

                case 102: {
                    SharedPreferences.Editor editor =
                            CallAssistantConfig.configProxy.edit(CallAssistantMainActivity.this);
                    if (editor != null) {
                        // Same key the all-calls toggle reads its initial state from in onCreate.
                        editor.putBoolean("is_block_all_enabled", isChecked);
                        editor.apply();
                    }
                    break;
                }

                case 201:
                    if (isChecked) {
                        CallAssistantConfig.setCallBlockReminderEnabled(CallAssistantMainActivity.this, true);
                    } else {
                        // Only turning a reminder off sends a tracking event; turning it on just
                        // saves the setting.
                        CallAssistantConfig.setCallBlockReminderEnabled(CallAssistantMainActivity.this, false);
                        EventTracker.getInstance().sendEvent("disable_call_block_reminder", null);
                    }
                    break;

                case 202:
                    if (isChecked) {
                        CallAssistantConfig.setCallIdleReminderEnabled(CallAssistantMainActivity.this, true);
                    } else {
                        CallAssistantConfig.setCallIdleReminderEnabled(CallAssistantMainActivity.this, false);
                        EventTracker.getInstance().sendEvent("disable_call_idle_reminder", null);
                    }
                    break;
            }
        }
    };
    public ClickableListItem.OnItemClickListener itemClickListener = new ClickableListItem.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, int itemId) {
            // Only the clickable text items (103, 104, 301) navigate. Toggle ids reaching here hit
            // default and are ignored.
            switch (itemId) {
                case 103:
                    Intent whitelistIntent =
                            new Intent(CallAssistantMainActivity.this, CallAssistantWhitelistActivity.class);
                    startActivity(whitelistIntent);
                    break;

                case 104:
                    Intent blacklistIntent =
                            new Intent(CallAssistantMainActivity.this, CallAssistantBlacklistActivity.class);
                    startActivity(blacklistIntent);
                    break;

                case 301:
                    Intent intent = new Intent(CallAssistantMainActivity.this, CallBlockHistoryActivity.class);
                    startActivity(intent);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_assistant_main);
        permissionHelper = new FileGuardManager(this, R.string.title_call_assistant);
        permissionHelper.start();
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, titleBar.getContext().getString(R.string.title_call_assistant));
        configure.setLeftButton(new BackButtonClickListener(this));
        configure.build();

        List<ListItem> modeItems = new ArrayList<>();
        // A null preferences object or an absent key both show the toggle as off.
        SharedPreferences unknownNumbersPreferences = getSharedPreferences("call_assistant", MODE_PRIVATE);
        ToggleListItem unknownNumberItem = new ToggleListItem(this, 101,
                getString(R.string.text_unknown_numbers),
                unknownNumbersPreferences != null
                        && unknownNumbersPreferences.getBoolean("is_block_non_contacts_enabled", false));
        unknownNumberItem.setComment(getString(R.string.comment_block_except_contacts));
        unknownNumberItem.setToggleButtonClickListener(toggleListener);
        modeItems.add(unknownNumberItem);

        SharedPreferences allCallsPreferences = getSharedPreferences("call_assistant", MODE_PRIVATE);
        ToggleListItem allNumbersItem = new ToggleListItem(this, 102,
                getString(R.string.text_all_calls),
                allCallsPreferences != null
                        && allCallsPreferences.getBoolean("is_block_all_enabled", false));
        allNumbersItem.setComment(getString(R.string.comment_block_all_numbers));
        allNumbersItem.setToggleButtonClickListener(toggleListener);
        modeItems.add(allNumbersItem);

        // Whitelist and blacklist entries are plain text rows whose clicks go to itemClickListener
        // rather than toggleListener.
        ClickableListItem whiteListItem = new TextListItem(this, 103, getString(R.string.title_white_list));
        whiteListItem.setComment(getString(R.string.comment_never_block_whitelist_numbers));
        whiteListItem.setThinkItemClickListener(itemClickListener);
        modeItems.add(whiteListItem);

        ClickableListItem blackListItem = new TextListItem(this, 104, getString(R.string.blacklist));
        blackListItem.setComment(getString(R.string.comment_block_blacklist_numbers));
        blackListItem.setThinkItemClickListener(itemClickListener);
        modeItems.add(blackListItem);

        TorveTor modeTorveTor = findViewById(R.id.tlv_blocker_modes);
        ListItemAdapter modeAdapter = new ListItemAdapter(modeItems);
        modeTorveTor.setAdapter(modeAdapter);

        List<ListItem> settingItems = new ArrayList<>();
        // Reminder toggles take their initial state from CallAssistantConfig, not from the
        // "call_assistant" preferences read above.
        ToggleListItem callBlockRemindItem = new ToggleListItem(this, 201,
                getString(R.string.title_call_block_reminder),
                CallAssistantConfig.isCallBlockReminderEnabled(this));
        callBlockRemindItem.setComment(getString(R.string.comment_call_block));
        callBlockRemindItem.setToggleButtonClickListener(toggleListener);
        settingItems.add(callBlockRemindItem);

        ToggleListItem callIdleRemindItem = new ToggleListItem(this, 202,
                getString(R.string.title_call_idle),
                CallAssistantConfig.isCallIdleReminderEnabled(this));
        callIdleRemindItem.setComment(getString(R.string.comment_call_idle));
        callIdleRemindItem.setToggleButtonClickListener(toggleListener);
        settingItems.add(callIdleRemindItem);

        TorveTor settingTorveTor = findViewById(R.id.tlv_settings);
        ListItemAdapter settingAdapter = new ListItemAdapter(settingItems);
        settingTorveTor.setAdapter(settingAdapter);

        List<ListItem> historyItems = new ArrayList<>();
        ClickableListItem historyItem = new TextListItem(this, 301, getString(R.string.call_block_history));
        historyItem.setComment(getString(R.string.comment_call_block_history));
        historyItem.setThinkItemClickListener(itemClickListener);
        historyItems.add(historyItem);

        TorveTor historyTorveTor = findViewById(R.id.tlv_block_history);
        ListItemAdapter historyAdapter = new ListItemAdapter(historyItems);
        historyTorveTor.setAdapter(historyAdapter);

        // Marks that the user has opened this screen. If no editor is returned the flag is not
        // stored.
        SharedPreferences.Editor editor = CallAssistantConfig.configProxy.edit(this);
        if (editor != null) {
            editor.putBoolean("has_entered_call_assistant", true);
            editor.apply();
        }

        // The result is ignored. The screen stays usable whether or not all required permissions
        // are granted.
        permissionHelper.requestPermissions(CallAssistantController.REQUIRED_PERMISSIONS, new FileGuardManager.Callback() {
            @Override
            public void onResult(boolean allGranted) {
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            // Calling equalsIgnoreCase on the literal means a null action simply fails the test. A
            // match opens block history on top of this screen.
            if ("action_jump_feature_page_block_history".equalsIgnoreCase(action)) {
                EventTracker.getInstance().sendEvent("block_history", null);
                Intent i = new Intent(this, CallBlockHistoryActivity.class);
                startActivity(i);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the helper before the base class tears the activity down.
        permissionHelper.release();
        super.onDestroy();
    }
}
