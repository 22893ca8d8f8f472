/*
 * Shows the antivirus-engine-ready screen: a pattern version line built from the current date, and
 * a confirm button that opens a dialog asking for a deep or normal scan. The version shown never
 * drops below the one saved as "pattern_display_version" in the "virus_scan" preferences, and a
 * larger new value replaces the saved one. Picking in the dialog calls startScanActivity, which
 * opens AntivirusMainActivity with the "deep_scan" extra, logs a "scan_virus" event and closes
 * this screen.
 */
package com.alsato.boost.antivirus.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import analytics.AnalyticsHelper;

import com.alsato.boost.common.ui.activity.BaseMvpActivity;

import com.welvelix.common.ui.mvp.presenter.Presenter;

import utils.LocaleUtils;

import virusscan.VirusScanController;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class AntivirusEngineReadyActivity extends BaseMvpActivity<Presenter> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_antivirus_engine_ready);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, getString(R.string.title_antivirus));
        configure.setLeftButton(view -> finish());
        configure.build();

        Button btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(view -> new DeepScanChoiceDialogFragment()
                .show(getSupportFragmentManager(), "DeepScanChoiceDialogFragment"));

        TextView tvSubscription = findViewById(R.id.tv_subscription);
        VirusScanController virusScanController = VirusScanController.getInstance(this);
        // Calendar months are 0-based, hence the +1; doubled month runs 2 to 24 and doubled day 2
        // to 62, so %02d always gives two digits. Example: month 3, day 15 and a two-digit year yy
        // give "13" + yy + "06" + "30".
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Version text: "13", two-digit year, doubled month and doubled day of month
        String displayVersion = String.format(LocaleUtils.getLocale(), "%s%s%02d%02d", "13",
                String.valueOf(calendar.get(Calendar.YEAR)).substring(2),
                Integer.valueOf((calendar.get(Calendar.MONTH) + 1) * 2),
                Integer.valueOf(calendar.get(Calendar.DAY_OF_MONTH) * 2));
        long appPatternVersionCode;
        // On NumberFormatException the raw text is shown and the saved value is neither read nor
        // written.
        try {
            appPatternVersionCode = Long.parseLong(displayVersion);
        } catch (NumberFormatException e) {
            tvSubscription.setText(getString(R.string.text_vsengine_pattern_version, displayVersion));
            return;
        }
        Context controllerContext = virusScanController.context;
        SharedPreferences sharedPreferences = controllerContext.getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
        long lastCheckPatternDisplayVersion = 0L;
        // A null preferences object counts as a saved value of 0, so the computed value is shown.
        if (sharedPreferences != null) {
            lastCheckPatternDisplayVersion = sharedPreferences.getLong("pattern_display_version", 0L);
        }
        // Only a strictly larger value is saved and shown; otherwise the saved one is shown, so a
        // clock moved back never lowers the display. Example: saved 13yy0662 from month 3, day 31
        // is replaced by 13yy0802 on month 4, day 1.
        if (appPatternVersionCode > lastCheckPatternDisplayVersion) {
            SharedPreferences editPreferences = controllerContext.getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = editPreferences == null ? null : editPreferences.edit();
            if (editor != null) {
                editor.putLong("pattern_display_version", appPatternVersionCode);
                editor.apply();
            }
        } else {
            displayVersion = String.valueOf(lastCheckPatternDisplayVersion);
        }
        tvSubscription.setText(getString(R.string.text_vsengine_pattern_version, displayVersion));
    }

    /**
     * The same flag goes into the intent extra and the analytics event, and finish() runs last so
     * going back from the scan screen does not return here.
     */
    public void startScanActivity(boolean isDeepScan) {
        Intent intent = new Intent(this, AntivirusMainActivity.class);
        intent.putExtra("deep_scan", isDeepScan);
        startActivity(intent);

        AnalyticsHelper analyticsHelper = AnalyticsHelper.getInstance();
        Map<String, Object> data = new HashMap<>();
        data.put("deep_scan", isDeepScan);
        analyticsHelper.logEvent("scan_virus", data);

        finish();
    }

    public static class DeepScanChoiceDialogFragment extends ThinkDialogFragment<AntivirusEngineReadyActivity> {
        @Override
        @NonNull
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setTitle(R.string.dialog_title_choose_deep_scan);
            builder.setMessage(R.string.dialog_msg_choose_deep_scan);
            // Reads "has_deep_scan" from the "antivirus" preferences; a null preferences object
            // counts as false.
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("antivirus", Context.MODE_PRIVATE);
            boolean hasDeepScan = sharedPreferences != null && sharedPreferences.getBoolean("has_deep_scan", false);
            // When a deep scan was done before, deep scan takes the positive button and normal
            // scan the negative one, drawn in the theme gray; otherwise the two swap places and
            // keep default colors.
            if (hasDeepScan) {
                // Each listener casts getActivity() to AntivirusEngineReadyActivity, so the dialog
                // works only when hosted by that activity, as the confirm button does.
                builder.setPositiveButton(R.string.deep_scan, (dialog, which) ->
                        ((AntivirusEngineReadyActivity) getActivity()).startScanActivity(true));
                AntivirusEngineReadyActivity activity = (AntivirusEngineReadyActivity) getActivity();
                int colorThemeGray = activity.getColor(R.color.th_text_gray);
                builder.hasCustomButtonColor = true;
                builder.customButtonColor = colorThemeGray;
                builder.setNegativeButton(R.string.normal_scan, (dialog, which) ->
                        ((AntivirusEngineReadyActivity) getActivity()).startScanActivity(false));
            } else {
                builder.setNegativeButton(R.string.deep_scan, (dialog, which) ->
                        ((AntivirusEngineReadyActivity) getActivity()).startScanActivity(true));
                builder.setPositiveButton(R.string.normal_scan, (dialog, which) ->
                        ((AntivirusEngineReadyActivity) getActivity()).startScanActivity(false));
            }
            return builder.create();
        }
    }
}
