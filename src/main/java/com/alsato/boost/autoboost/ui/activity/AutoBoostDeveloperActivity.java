/*
 * Shows a developer screen for the auto-boost settings, with two rows: a read-only auto-boost
 * interval and a switch for the debug interval. refreshItemList reads both values from
 * AutoBoostConfig and rebuilds the whole list; it runs in onCreate, after the switch is turned
 * off, and after the dialog saves a new value. Turning the switch is routed through
 * intervalToggleListener. For the debug row, that listener either vetoes the toggle and opens
 * ChangeAutoBoostIntervalDialogFragment, or writes -1 to "debug_auto_boost_interval". The dialog
 * stores the number typed in seconds under that same key, as milliseconds, then refreshes the
 * owning activity.
 */
package com.alsato.boost.autoboost.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.cleaner.boost.autoboost.config.AutoBoostConfig;
import com.alsato.boost.common.ui.activity.BaseActivity;
import com.welvelix.common.ui.dialog.BaseDialogFragment;
import app.library.common.ui.list.ListItemAdapter;
import app.library.common.ui.list.OperationListItem;
import app.library.common.ui.list.ToggleListItem;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;

public class AutoBoostDeveloperActivity extends BaseActivity {

    /**
     * Only the row with id 1 (the debug interval row built in refreshItemList) is handled; toggles
     * on any other id pass through, because shouldToggle returns true and onToggled does nothing.
     */
    public final ToggleListItem.ToggleButtonClickListener intervalToggleListener = new ToggleListItem.ToggleButtonClickListener() {
        @Override
        public boolean shouldToggle(View itemView, int itemPosition, int itemId, boolean isOn) {
            boolean changeResult = true;
            // When called with isOn false, the switch change is refused and the dialog opens
            // instead. The stored value and the switch then change only after the dialog's OK
            // handler saves an interval and calls refreshItemList.
            if (itemId == 1 && !isOn) {
                changeResult = false;
                new ChangeAutoBoostIntervalDialogFragment().showSafely(AutoBoostDeveloperActivity.this, "ChangeAutoBoostIntervalDialogFragment");
            }
            return changeResult;
        }

        @Override
        public void onToggled(View itemView, int itemPosition, int itemId, boolean isOn) {
            // The same isOn-false condition as in shouldToggle. Because shouldToggle returns false
            // in that case, this branch writes the preference only if the list widget calls
            // onToggled anyway.
            if (itemId == 1 && !isOn) {
                // -1 turns the debug interval off
                SharedPreferences.Editor editor = AutoBoostConfig.configProxy.getEditor(AutoBoostDeveloperActivity.this);
                if (editor != null) {
                    editor.putLong("debug_auto_boost_interval", -1L);
                    editor.apply();
                }
                AutoBoostDeveloperActivity.this.refreshItemList();
            }
        }
    };

    /**
     * Builds a new item list and a new adapter on every call, so the rows always reflect the
     * current stored values rather than being patched in place.
     */
    public final void refreshItemList() {
        List itemList = new ArrayList<>();
        // The interval is shown in seconds by dividing by 1000; for example, 60000 is shown as
        // "60s".
        itemList.add(new OperationListItem(this, 0, "Auto Boost Interval", (AutoBoostConfig.getAutoBoostInterval(this) / 1000) + "s"));

        long debugInterval = AutoBoostConfig.getDebugAutoBoostInterval(this);
        // The switch is on only for a positive value, so both 0 and -1 show as off. With long
        // division, 90500 ms gives the comment "90s"; no comment is set when the switch is off.
        ToggleListItem toggleItem = new ToggleListItem(this, 1, "Debug Auto Boost Interval", debugInterval > 0);
        if (debugInterval > 0) {
            toggleItem.setComment((debugInterval / 1000) + "s");
        }
        toggleItem.setToggleButtonClickListener(intervalToggleListener);
        itemList.add(toggleItem);

        // Replacing the adapter discards the previous rows, including any listener state held by
        // the old items.
        TorveTor torveTor = (TorveTor) findViewById(R.id.tl_main);
        torveTor.setAdapter(new ListItemAdapter(itemList));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_simple_developer);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, "Auto Boost");
        configure.setLeftButton(view -> finish());
        configure.build();

        // The first fill of the list happens only after the title bar is set up, since both read
        // views from the layout set just above.
        refreshItemList();
    }

    /**
     * Dialog that asks for a debug interval in whole seconds and saves it in milliseconds. It is
     * typed to AutoBoostDeveloperActivity, which is why the OK handler can call refreshItemList on
     * its activity.
     */
    public static class ChangeAutoBoostIntervalDialogFragment extends BaseDialogFragment<AutoBoostDeveloperActivity> {
        public MaterialEditText intervalEditText;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Without a context, no edit text is created and intervalEditText stays null. The base
            // class's buildDialog result is returned instead.
            if (getContext() == null) {
                return buildDialog();
            }
            intervalEditText = new MaterialEditText(getContext());
            intervalEditText.setMetTextColor(ContextCompat.getColor(getContext(), R.color.th_dialog_content_text));
            intervalEditText.setFloatingLabel(2);
            intervalEditText.setHint("Interval seconds");
            intervalEditText.setFloatingLabelText(null);
            // The keyboard allows a decimal point, but the value is parsed with Long.parseLong, so
            // input such as "1.5" falls into the NumberFormatException branch below.
            intervalEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            intervalEditText.setSingleLine(true);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical));
            intervalEditText.setLayoutParams(lp);

            BaseDialogFragment.Builder builder = new BaseDialogFragment.Builder(getActivity());
            builder.title = "Debug Auto Boost Interval";
            builder.customView = intervalEditText;
            // The no-op listener only gives the dialog its positive button; the real handler is
            // attached in onResume.
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                }
            });

            return builder.create();
        }

        @Override
        public void onResume() {
            super.onResume();

            // The listener is set here so that an empty input keeps the dialog open
            Button button = ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoBoostDeveloperActivity activity = (AutoBoostDeveloperActivity) getActivity();
                    String intervalText = intervalEditText.getText().toString();
                    if (TextUtils.isEmpty(intervalText)) {
                        Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
                        intervalEditText.startAnimation(shake);
                        return;
                    }

                    long interval;
                    try {
                        // The text is trimmed and then converted from seconds to milliseconds; for
                        // example, "30" is stored as 30000. Text that is not a whole number, or
                        // that is beyond the long range, shakes the field and leaves the dialog
                        // open.
                        interval = Long.parseLong(intervalText.trim()) * 1000;
                    } catch (NumberFormatException e) {
                        Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
                        intervalEditText.startAnimation(shake);
                        return;
                    }
                    SharedPreferences.Editor editor = AutoBoostConfig.configProxy.getEditor(activity);
                    if (editor != null) {
                        editor.putLong("debug_auto_boost_interval", interval);
                        editor.apply();
                    }

                    // The list is rebuilt before the dialog is dismissed, so the switch and its
                    // "Ns" comment show the new value as soon as the dialog closes.
                    activity.refreshItemList();

                    dismiss();
                }
            });
        }
    }
}
