/*
 * A dialog-only activity that suggests exempting the app from battery optimisation. The dialog's
 * enable and close buttons go to listener classes defined elsewhere; a result arriving with
 * request code 257 is sent to Analytics as success or failure and finishes the activity.
 */
package com.alsato.boost.common.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.HashMap;
import java.util.Map;

import shared.app.boost.common.ui.activity.SuggestIgnoreBatteryCloseClickListener;
import shared.app.boost.common.ui.activity.SuggestIgnoreBatteryEnableClickListener;
import com.toolkit.common.tracker.Analytics;
import com.welvelix.common.ui.activity.BaseDialogActivity;
import app.dialog.ChoiceDialogFragment;
import shared.toolkit.common.util.BatteryOptimizationHelper;

public class SuggestIgnoreBatteryActivity extends BaseDialogActivity {
    public void showDialog() {
        // Showing after state is saved throws IllegalStateException, which is swallowed, so no
        // dialog appears.
        try {
            DialogFragment fragment = new SuggestIgnoreBatteryDialogFragment();
            fragment.setCancelable(false);
            fragment.show(getSupportFragmentManager(), "SuggestIgnoreBatteryOptimizationDialogFragment");
        } catch (IllegalStateException e) {
        }
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any other request code goes to the normal handling and leaves the activity open.
        if (requestCode != 257) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (Build.VERSION.SDK_INT >= 23) {
            boolean result = BatteryOptimizationHelper.isIgnoringBatteryOptimizations(this);
            Analytics instance = Analytics.getInstance();
            Map<String, Object> properties = new HashMap();
            properties.put("result", result ? "success" : "failed");
            properties.put("from", "TaskResult");
            instance.sendEvent("PER_IgnoreBattery", properties);
            finish();
        } else {
            finish();
        }
    }

    public static class SuggestIgnoreBatteryDialogFragment extends ChoiceDialogFragment<SuggestIgnoreBatteryActivity> {
        @NonNull
        public Dialog onCreateDialog(@Nullable Bundle bundle) {
            // The whole body is a custom layout; the builder supplies no title or buttons.
            View contentView = View.inflate(getContext(), R.layout.dialog_suggest_ignore_battery_optimization, null);
            contentView.findViewById(R.id.btn_enable).setOnClickListener(new SuggestIgnoreBatteryEnableClickListener(this));
            contentView.findViewById(R.id.iv_close).setOnClickListener(new SuggestIgnoreBatteryCloseClickListener(this));
            Builder builder = new Builder(getContext());
            builder.titleDisabled = 8;
            builder.customView = contentView;
            return builder.create();
        }
    }

}
