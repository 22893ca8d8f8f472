/*
 * Shows a realtime virus alert for the ScanResult passed in the "realtime_scan_result" extra. It
 * fills in the icon, the threat name, the app name, the package name and a summary, and wires up
 * close, more, ignore and uninstall actions. handleIntent runs from both onCreate and onNewIntent,
 * so a new alert delivered to a running instance replaces the shown result and the scanResult
 * field. Window transitions are turned off both when the activity opens and when it finishes. The
 * nested dialog lets the user turn realtime monitoring off.
 */
package com.alsato.boost.antivirus.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alsato.boost.common.avengine.model.ScanResult;

import app.antivirus.AntivirusPrefs;
import core.app.main.antivirus.ui.activity.CloseClickListener;
import core.app.main.antivirus.ui.activity.MoreClickListener;
import core.app.main.antivirus.ui.activity.RealtimeAddToIgnoreListClickListener;
import core.app.main.antivirus.ui.activity.RealtimeUninstallClickListener;
import antivirus.scan.ThreatSummaries;
import com.alsato.boost.common.ui.activity.BaseActivity;
import com.welvelix.common.Logger;
import app.dialog.ChoiceDialogFragment;
import app.file.util.AppUtils;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class RealtimeVirusDetectedActivity extends BaseActivity {
    public static final Logger LOG = Logger.create(RealtimeVirusDetectedActivity.class);

    public ImageView moreButton;
    /**
     * Replaced on each handled intent. A missing result closes the activity instead.
     */
    public ScanResult scanResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the alert appears without an opening animation. finish()
        // does the same for closing.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realtime_scan_virus_detected);
        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The activity may receive later alerts here instead of being created again, so the views
        // are refreshed from the new intent.
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Both a null intent and a missing result extra close the activity, even if an earlier result
     * is still on screen.
     */
    public final void handleIntent(Intent intent) {
        if (intent == null) {
            LOG.w("intent is null");
            finish();
            return;
        }

        scanResult = intent.getParcelableExtra("realtime_scan_result");
        if (scanResult == null) {
            LOG.w("scan result is null");
            finish();
            return;
        }

        moreButton = findViewById(R.id.iv_more);
        ImageView closeView = findViewById(R.id.iv_close);
        TextView stateView = findViewById(R.id.tv_state);
        ImageView iconView = findViewById(R.id.iv_icon);
        TextView appNameView = findViewById(R.id.tv_app_name);
        TextView summaryView = findViewById(R.id.tv_scan_summary);
        Button uninstallView = findViewById(R.id.btn_uninstall);
        TextView addIgnoreListView = findViewById(R.id.tv_action);
        TextView packageNameView = findViewById(R.id.tv_package_name);

        closeView.setOnClickListener(new CloseClickListener(this));
        moreButton.setOnClickListener(new MoreClickListener(this));

        Drawable appIcon = AppUtils.getAppIcon(this, scanResult.packageName);
        iconView.setImageDrawable(appIcon);

        String virusName = scanResult.virusName;
        // An empty or null virus name falls back to the generic "virus detected" text.
        if (TextUtils.isEmpty(virusName)) {
            stateView.setText(R.string.text_virus_detected);
        } else {
            stateView.setText(virusName);
        }

        String packageName = scanResult.packageName;
        packageNameView.setText(packageName);
        // If no app name can be found, the package name is shown in its place.
        String appName = AppUtils.getAppName(this, packageName);
        if (!TextUtils.isEmpty(appName)) {
            appNameView.setText(appName);
        } else {
            appNameView.setText(packageName);
        }

        // A localized summary looked up by virus name takes priority. The scanner's own summary
        // text is used only when that lookup comes back empty.
        String summary = ThreatSummaries.getThreatSummary(this, scanResult.virusName);
        if (!TextUtils.isEmpty(summary)) {
            summaryView.setText(summary);
        } else {
            summaryView.setText(scanResult.summary);
        }

        addIgnoreListView.setText(R.string.text_add_to_ignore_list);
        addIgnoreListView.setOnClickListener(new RealtimeAddToIgnoreListClickListener(this));
        uninstallView.setText(R.string.uninstall);
        uninstallView.setOnClickListener(new RealtimeUninstallClickListener(this));
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * The continue button leaves the setting unchanged, and disable writes false to the realtime
     * monitor preference.
     */
    public static class DisableAntivirusDialogFragment extends ChoiceDialogFragment<RealtimeVirusDetectedActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            Builder builder = new Builder(getActivity());
            builder.setTitle(R.string.confirm);
            builder.messageResId = R.string.dialog_content_confirm_disable_antivirus;
            builder.setPositiveButton(R.string.th_continue, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 啥都不干
                }
            });

            builder.setNegativeButton(R.string.disable, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AntivirusPrefs.setRealtimeMonitorEnabled(getContext(), false);
                }
            });
            return builder.create();
        }
    }
}
