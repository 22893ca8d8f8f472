package com.alsato.boost.cysarel.ui.activity;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;

import com.alsato.boost.common.ui.activity.BaseActivity;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import app.torvetor.IconListItemView;
import app.torvetor.ItemList;
import app.torvetor.TextOperationItemView;
import app.torvetor.ToggleItemView;
import app.torvetor.TorveTorItemView;
import cysarel.listener.FinishSettingsActivityListener;
import cysarel.settings.CysaRelPrefs;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * App diary settings: the daily usage report on or off, and the time of day it comes.
 */
public class CysaRelSettingsActivity extends BaseActivity {
    public static final int ITEM_DAILY_REPORT = 1;
    public static final int ITEM_REPORT_TIME = 2;

    public TextOperationItemView reportTimeItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_diary_settings);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.getConfigure()
                .setTitleText(TitleBar.TitleMode.View, getString(R.string.settings))
                .setLeftButton(new FinishSettingsActivityListener(this))
                .build();

        List<TorveTorItemView> items = new ArrayList<>();
        ToggleItemView reportItem = new ToggleItemView(this, ITEM_DAILY_REPORT, getString(R.string.title_daily_report),
                CysaRelPrefs.isDailyReportEnabled(this));
        reportItem.setToggleButtonClickListener(new ToggleItemView.ToggleClickListener() {
            @Override
            public boolean onToggleIntercept(View view, int position, int id, boolean isOn) {
                return true;
            }

            @Override
            public void onToggleChanged(View view, int position, int id, boolean isOn) {
                CysaRelPrefs.setDailyReportEnabled(CysaRelSettingsActivity.this, isOn);
            }
        });
        items.add(reportItem);

        reportTimeItem = new TextOperationItemView(this, ITEM_REPORT_TIME, getString(R.string.title_report_time));
        reportTimeItem.setValue(CysaRelPrefs.getDailyReportTime(this));
        reportTimeItem.setThinkItemClickListener(new IconListItemView.ItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, int itemId) {
                showTimePicker();
            }
        });
        items.add(reportTimeItem);
        ((TorveTor) findViewById(R.id.tlv_settings)).setAdapter(new ItemList(items));
    }

    public void showTimePicker() {
        String[] parts = CysaRelPrefs.getDailyReportTime(this).split(":");
        new TimePickerDialog(this, (picker, hour, minute) -> setReportTime(hour, minute),
                Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), true).show();
    }

    public void setReportTime(int hour, int minute) {
        String time = String.format(Locale.US, "%02d:%02d", hour, minute);
        CysaRelPrefs.logger.setString(this, "daily_report_time", time);
        reportTimeItem.setValue(time);
    }
}
