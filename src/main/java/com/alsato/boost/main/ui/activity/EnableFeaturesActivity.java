/*
 * Shows a screen that can be left only through the start button or the close icon, because back
 * presses are swallowed. onCreate reads whether auto boost is enabled into a field before initView
 * runs. initView uses that flag to decide whether the auto boost row stays visible. Both exits
 * call finish and then log an enable_features event naming which exit was used. The overridden
 * finish writes the auto boost setting whenever the flag was set.
 */
package com.alsato.boost.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alsato.boost.common.ui.activity.FCBaseActivity;

import core.app.main.autoboost.helper.AutoBoostManager;
import lib.boost.app.common.AutoBoostHelper;
import lib.boost.app.common.BoostSettings;
import com.toolkit.common.tracker.Analytics;
import com.welvelix.common.util.PackageUtils;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.HashMap;
import java.util.Map;

public class EnableFeaturesActivity extends FCBaseActivity {

    /**
     * Snapshot of the auto boost state, taken once in onCreate. Both initView and finish read it,
     * so it must be assigned before initView runs.
     */
    private boolean mAutoBoostEnabled = false;

    @Override
    public void onBackPressed() {
        //Do Nothing
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enable_features);

        mAutoBoostEnabled = AutoBoostHelper.isAutoBoostEnabled();

        initView();

    }

    private void initView() {
        Button btnStartToUse = findViewById(R.id.btn_use);
        btnStartToUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox cbAutoBoost = findViewById(R.id.cb_auto_boost);
                if (cbAutoBoost.isChecked()) {
                    // Enabling happens only when the box is checked and the manager is not already
                    // running, so a running manager is left alone.
                    if (!AutoBoostManager.getInstance(getApplicationContext()).isRunning()) {
                        AutoBoostManager.getInstance(getApplicationContext()).enable();
                    }
                }

                // finish does not stop this handler, so the analytics event below is still logged
                // after it.
                finish();

                Map<String, Object> params = new HashMap<>();
                params.put("result", "StartToUse");
                Analytics.getInstance().logEvent("enable_features", params);
            }
        });

        ImageView ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

                Map<String, Object> params = new HashMap<>();
                params.put("result", "DirectClose");
                Analytics.getInstance().logEvent("enable_features", params);
            }
        });

        TextView tvAgreeToPrivacyPolicy = findViewById(R.id.tv_agree_to_privacy_policy);
        PackageUtils.setLinkText(tvAgreeToPrivacyPolicy,
                getString(R.string.continue_to_agree_privacy_policy),
                ContextCompat.getColor(this, R.color.half_transparent_white), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(EnableFeaturesActivity.this, PrivacyPolicyActivity.class);
                        startActivity(intent);
                    }
                });

        // The auto boost row stays visible only when auto boost is enabled and
        // has_shown_enable_prompt_for_auto_boost is false or the preferences are unavailable. For
        // example, enabled with the flag true falls through and hides the row, and disabled always
        // hides it.
        if (mAutoBoostEnabled) {
            boolean hasPromptedAutoBoost = false;
            SharedPreferences prefs = getSharedPreferences("main", Context.MODE_PRIVATE);
            if (prefs != null) {
                hasPromptedAutoBoost = prefs.getBoolean("has_shown_enable_prompt_for_auto_boost", false);
            }

            if (!hasPromptedAutoBoost) {
                return;
            }
        }

        findViewById(R.id.rl_auto_boost).setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        // Runs on every exit, including both buttons. When auto boost was enabled at creation, the
        // setting is written as true whatever the checkbox state.
        if (mAutoBoostEnabled) {
            BoostSettings.setAutoBoost(this, true);
        }
        super.finish();
    }
}
