package com.alsato.boost.cysarel.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.alsato.boost.common.ui.activity.BaseActivity;
import com.welvelix.common.ui.view.TitleBar;

import cysarel.listener.FinishDeveloperActivityListener;
import cysarel.settings.CysaRelPrefs;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * Developer page of the app diary: shows the report settings as stored.
 */
public class CysaRelDeveloperActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_diary_developer);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.getConfigure()
                .setTitleText(TitleBar.TitleMode.View, getString(R.string.title_app_diary))
                .setLeftButton(new FinishDeveloperActivityListener(this))
                .build();
        ((TextView) findViewById(R.id.tv_info)).setText("daily_report_enabled: " + CysaRelPrefs.isDailyReportEnabled(this)
                + "\ndaily_report_time: " + CysaRelPrefs.getDailyReportTime(this));
    }
}
