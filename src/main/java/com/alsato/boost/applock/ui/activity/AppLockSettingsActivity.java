/*
 * Builds the app-lock settings screen as three grouped lists of rows: main, security and advanced.
 * Each row is created with a numeric id. One shared toggle listener and one shared click listener
 * switch on that id. A choice is written to the lock preferences or passed to a manager, and some
 * keys also broadcast a numbered config change. Each time the screen starts, onStart shows only
 * the row that fits the current lock type (pattern or PIN) and refreshes its toggle from
 * preferences. Changing the lock type goes through a choice dialog, which calls the static
 * launcher to open pattern or PIN setup.
 */
package com.alsato.boost.applock.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import androidx.annotation.NonNull;

import com.alsato.boost.applock.config.ConfigChangeController;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import com.alsato.boost.applock.business.AppLockManager;
import core.app.feature.lock.business.FingerprintHelper;
import lib.app.core.applock.config.LockConfigManager;
import lib.app.core.applock.config.LockPreferences;
import lib.app.core.applock.ui.activity.BaseAppLockActivity;
import lib.app.core.applock.ui.activity.SettingsBackListener;
import com.welvelix.common.Logger2;
import app.dialog.ChoiceDialogFragment;
import app.torvetor.IconListItemView;
import app.torvetor.ItemList;
import app.torvetor.TextOperationItemView;
import app.torvetor.TorveTorItemView;
import app.torvetor.ToggleItemView;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;

public class AppLockSettingsActivity extends BaseAppLockActivity {
    /**
     * Static so launchLockSetup, which has no instance, can log an unexpected lock type.
     */
    public static final Logger2 LOG = Logger2.forClass(AppLockSettingsActivity.class);

    /**
     * Both managers are assigned in onCreate before any row gets a listener, so the listener
     * bodies use them without null checks.
     */
    public AppLockManager lockPatternManager;
    public LockConfigManager appLockManager;

    /**
     * Kept as fields, unlike the other rows, because onStart switches their visibility and resets
     * their toggle state on every start.
     */
    public ToggleItemView randomKeyboardItem;
    public ToggleItemView hiddenPatternItem;

    /**
     * Handles taps on the two text rows. Id 101 opens the lock-type chooser and id 104 opens the
     * security question screen. Any other id is ignored.
     */
    public final IconListItemView.ItemClickListener itemClickListener =
            new IconListItemView.ItemClickListener() {
                @Override
                public void onItemClick(View itemView, int addDataIndex, int iconId) {
                    switch (iconId) {
                        case 101:
                            ChooseLockTypeDialog chooseDialog = new ChooseLockTypeDialog();
                            chooseDialog.showSafely(AppLockSettingsActivity.this, "ChooseLockTypeDialogFragment");
                            break;
                        case 104:
                            Intent securityQuestionIntent = new Intent(AppLockSettingsActivity.this, SecurityQuestionActivity.class);
                            startActivity(securityQuestionIntent);
                            break;
                    }
                }
            };

    /**
     * Receives every toggle change and routes it by the id the row was built with. The ids here
     * must match those passed to the ToggleItemView constructors in onCreate, and unlisted ids do
     * nothing.
     */
    public final ToggleItemView.ToggleClickListener toggleListener =
            new ToggleItemView.ToggleClickListener() {
                @Override
                public void onToggleChanged(View itemView, int addDataIndex, int iconId, boolean isOn) {
                    switch (iconId) {
                        case 1:
                            // Id 1 is the master switch. The enabled flag is stored first, then
                            // protection is turned on or off to match it.
                            AppLockManager.getInstance(AppLockSettingsActivity.this).setLockEnabled(isOn);
                            if (isOn) {
                                lockPatternManager.enableLockProtection();
                            } else {
                                lockPatternManager.disableLockProtection();
                            }
                            break;
                        case 105: {
                            LockConfigManager configManager = appLockManager;
                            // Fingerprint (id 105) and vibration (id 203) write their preference
                            // and then broadcast a config change with codes 7 and 15, so other
                            // components can reload that setting. If no editor is returned,
                            // nothing is written and nothing is broadcast.
                            SharedPreferences.Editor editor = LockPreferences.EditorProvider.getEditor(configManager.context);
                            if (editor != null) {
                                editor.putBoolean("fingerprint_unlock_enabled", isOn);
                                editor.apply();
                                ConfigChangeController.sendConfigChanged(configManager.context, 7);
                            }
                            break;
                        }
                        case 102:
                            appLockManager.setHiddenPatternEnabled(isOn);
                            break;
                        case 103:
                            appLockManager.setRandomKeyboardEnabled(isOn);
                            break;
                        case 201:
                            appLockManager.setDelayLockEnabled(isOn);
                            break;
                        case 203: {
                            LockConfigManager configManager = appLockManager;
                            SharedPreferences.Editor editor = LockPreferences.EditorProvider.getEditor(configManager.context);
                            if (editor != null) {
                                editor.putBoolean("vibration_feedback_enabled", isOn);
                                editor.apply();
                                ConfigChangeController.sendConfigChanged(configManager.context, 15);
                            }
                            break;
                        }
                        case 202: {
                            // The lock-new-apps hint is saved with no config broadcast. onCreate
                            // reads the same key name from the "app_lock" preferences, and a
                            // missing value counts as true.
                            SharedPreferences.Editor editor = LockPreferences.EditorProvider.getEditor(AppLockSettingsActivity.this);
                            if (editor != null) {
                                editor.putBoolean("lock_new_apps_hint_enabled", isOn);
                                editor.apply();
                            }
                            break;
                        }
                    }
                }

                @Override
                public boolean onToggleIntercept(View itemView, int addDataIndex, int iconId, boolean currentIsOn) {
                    return true;
                }
            };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_applock_settings);

        // These fields must be set before any row can fire a listener, because both listeners read
        // them.
        appLockManager = LockConfigManager.getInstance(this);
        lockPatternManager = AppLockManager.getInstance(this);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, titleBar.getContext().getString(R.string.settings));
        configure.setLeftButton(new SettingsBackListener(this));
        configure.build();

        // Main
        List<TorveTorItemView> mainItems = new ArrayList<>();
        // The ids double as dispatch keys: 1 for main, 101 to 105 for security, 201 to 203 for
        // advanced. Changing an id here means changing the matching case in the listeners.
        ToggleItemView enabledToggleItemView = new ToggleItemView(this, 1,
                getString(R.string.enable), LockPreferences.isAppLockEnabled(this));
        enabledToggleItemView.setToggleButtonClickListener(toggleListener);
        mainItems.add(enabledToggleItemView);

        ItemList mainItemList = new ItemList(mainItems);

        TorveTor mainTorveTor = findViewById(R.id.tl_main);
        mainTorveTor.setAdapter(mainItemList);

        // Security
        List<TorveTorItemView> securityItems = new ArrayList<>();

        // Text operation rows have no toggle, so their taps go to itemClickListener rather than
        // toggleListener.
        IconListItemView changePasswordItemView = new TextOperationItemView(this, 101, getString(R.string.item_text_change_password));
        changePasswordItemView.setThinkItemClickListener(itemClickListener);
        securityItems.add(changePasswordItemView);

        // The hidden-pattern and random-keyboard rows are both always added. onStart hides
        // whichever one does not apply to the current lock type.
        ToggleItemView hiddenPatternToggle = new ToggleItemView(this, 102,
                getString(R.string.item_text_hidden_lock_pattern_path), LockPreferences.isHiddenPatternEnabled(this));
        hiddenPatternToggle.setComment(getString(R.string.item_comment_hidden_lock_pattern_path));
        hiddenPatternToggle.setToggleButtonClickListener(toggleListener);
        this.hiddenPatternItem = hiddenPatternToggle;
        securityItems.add(hiddenPatternToggle);

        ToggleItemView randomKeyboardToggle = new ToggleItemView(this, 103,
                getString(R.string.item_text_random_password_keyboard), LockPreferences.isRandomKeyboardEnabled(this));
        randomKeyboardToggle.setComment(getString(R.string.item_comment_random_password_keyboard));
        randomKeyboardToggle.setToggleButtonClickListener(toggleListener);
        this.randomKeyboardItem = randomKeyboardToggle;
        securityItems.add(randomKeyboardToggle);

        IconListItemView securityQuestionItemView = new TextOperationItemView(this, 104, getString(R.string.item_text_security_question));
        securityQuestionItemView.setThinkItemClickListener(itemClickListener);
        securityItems.add(securityQuestionItemView);

        // The fingerprint row is added only when FingerprintHelper reports it as available, so id
        // 105 can reach the toggle listener only on such devices.
        if (FingerprintHelper.getInstance(this).isAvailable()) {
            ToggleItemView fingerprintToggleItemView = new ToggleItemView(this, 105,
                    getString(R.string.item_text_fingerprint_unlock), LockPreferences.isFingerprintUnlockEnabled(this));
            fingerprintToggleItemView.setToggleButtonClickListener(toggleListener);
            securityItems.add(fingerprintToggleItemView);
        }

        ItemList securityItemList = new ItemList(securityItems);

        TorveTor securityTorveTor = findViewById(R.id.tl_security);
        securityTorveTor.setAdapter(securityItemList);

        // Advanced
        List<TorveTorItemView> advancedSettingsItems = new ArrayList<>();

        ToggleItemView toggleItemView = new ToggleItemView(this, 201,
                getString(R.string.item_text_delay_lock), LockPreferences.isDelayLockEnabled(this));
        toggleItemView.setComment(getString(R.string.item_comment_delay_lock));
        toggleItemView.setToggleButtonClickListener(toggleListener);
        advancedSettingsItems.add(toggleItemView);

        // A missing key, or a null preferences object, shows the hint toggle as on.
        SharedPreferences appLockPreferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        ToggleItemView lockNewAppToggle = new ToggleItemView(this, 202,
                getString(R.string.item_text_lock_new_app_tip),
                appLockPreferences != null ? appLockPreferences.getBoolean("lock_new_apps_hint_enabled", true) : true);
        lockNewAppToggle.setToggleButtonClickListener(toggleListener);
        advancedSettingsItems.add(lockNewAppToggle);

        //Only show vibrate setting on the phones which support Vibrate
        Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        // The row is skipped when the vibrator service is null or reports no vibrator, so id 203
        // never reaches the listener on such devices.
        if (vibrator != null && vibrator.hasVibrator()) {
            ToggleItemView vibrationFeedbackItemView = new ToggleItemView(this, 203,
                    getString(R.string.item_text_vibration_feedback), LockPreferences.isVibrationFeedbackEnabled(this));
            vibrationFeedbackItemView.setToggleButtonClickListener(toggleListener);
            advancedSettingsItems.add(vibrationFeedbackItemView);
        }

        ItemList advancedItemList = new ItemList(advancedSettingsItems);

        TorveTor advancedTorveTor = findViewById(R.id.tl_advanced);
        advancedTorveTor.setAdapter(advancedItemList);
    }

    @Override
    public void onStart() {
        super.onStart();

        // 1 = pattern, 2 = PIN
        int lockType = LockPreferences.getLockType(this);
        if (lockType == 1) {
            hiddenPatternItem.setVisibility(View.VISIBLE);
            hiddenPatternItem.setToggleButtonStatus(LockPreferences.isHiddenPatternEnabled(this));
            randomKeyboardItem.setVisibility(View.GONE);
        } else if (lockType == 2) {
            hiddenPatternItem.setVisibility(View.GONE);
            randomKeyboardItem.setVisibility(View.VISIBLE);
            randomKeyboardItem.setToggleButtonStatus(LockPreferences.isRandomKeyboardEnabled(this));
        }
    }

    /**
     * Static so the dialog can call it with its host activity. 1 opens pattern setup and 2 opens
     * PIN setup. Any other value only logs a warning and starts nothing.
     */
    public static void launchLockSetup(AppLockSettingsActivity activity, int lockType) {
        if (lockType == 1) {
            Intent intent = new Intent(activity, ChooseLockPatternActivity.class);
            activity.startActivity(intent);
        } else if (lockType == 2) {
            Intent intent = new Intent(activity, ChooseLockPinActivity.class);
            activity.startActivity(intent);
        } else {
            LOG.warn("Unexpected lockType: " + lockType, null);
        }
    }

    /**
     * Two-option dialog shown from row 101. Each option dismisses the dialog first and starts
     * setup only if the fragment still has an activity.
     */
    public static class ChooseLockTypeDialog extends ChoiceDialogFragment<AppLockSettingsActivity> {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Inflated with no parent because the view is handed to the builder as its custom
            // view, not attached here.
            View contentView = View.inflate(getContext(), R.layout.dialog_choose_applock_type, null);
            contentView.findViewById(R.id.v_pattern).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    AppLockSettingsActivity activity = (AppLockSettingsActivity) getActivity();
                    if (activity != null) {
                        launchLockSetup(activity, 1);
                    }
                }
            });
            contentView.findViewById(R.id.v_pin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    AppLockSettingsActivity activity = (AppLockSettingsActivity) getActivity();
                    if (activity != null) {
                        launchLockSetup(activity, 2);
                    }
                }
            });

            Builder builder = new Builder(getContext());
            builder.setTitle(R.string.dialog_title_choose_lock_type);
            builder.customView = contentView;
            return builder.create();
        }
    }

}
