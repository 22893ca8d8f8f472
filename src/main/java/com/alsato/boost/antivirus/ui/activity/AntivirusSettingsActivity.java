/*
 * Antivirus settings screen with two rows. Toggle id 1 switches realtime monitoring in
 * AntivirusPrefs, and row id 2 opens the ignore list through IgnoreListEntryClickListener. The
 * rows are built once in onCreate and handed to the table layout through an ItemList.
 */
package com.alsato.boost.antivirus.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import app.antivirus.AntivirusPrefs;
import core.app.main.antivirus.ui.activity.IgnoreListEntryClickListener;
import core.app.main.antivirus.ui.activity.SettingsCloseClickListener;
import com.alsato.boost.common.ui.activity.BaseActivity;
import app.torvetor.IconListItemView;
import app.torvetor.ItemList;
import app.torvetor.TextOperationItemView;
import app.torvetor.TorveTorItemView;
import app.torvetor.ToggleItemView;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;

public class AntivirusSettingsActivity extends BaseActivity {
    /**
     * Returns true from onToggleIntercept for every item. A change is saved straight to
     * preferences, and only for item id 1.
     */
    public final ToggleItemView.ToggleClickListener toggleListener = new ToggleItemView.ToggleClickListener() {
        @Override
        public boolean onToggleIntercept(View view, int position, int itemId, boolean isSelected) {
            return true;
        }

        @Override
        public void onToggleChanged(View view, int position, int itemId, boolean isSelected) {
            if (itemId == 1) {
                AntivirusPrefs.setRealtimeMonitorEnabled(AntivirusSettingsActivity.this, isSelected);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_antivirus_settings);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, titleBar.getContext().getString(R.string.title_antivirus_settings));
        configure.setLeftButton(new SettingsCloseClickListener(this));
        configure.build();

        ArrayList<TorveTorItemView> layoutItems = new ArrayList<>();

        // Starts from the stored preference, so the toggle matches whatever state was last saved.
        ToggleItemView realtimeProtection = new ToggleItemView(this, 1, getString(R.string.text_realtime_protection), AntivirusPrefs.isRealtimeMonitorEnabled(this));
        realtimeProtection.setComment(getString(R.string.comment_suggest_scan_virus_when_app_installed));
        realtimeProtection.setToggleButtonClickListener(toggleListener);
        layoutItems.add(realtimeProtection);

        IconListItemView ignoreList = new TextOperationItemView(this, 2, getString(R.string.title_ignore_list));
        ignoreList.setThinkItemClickListener(new IgnoreListEntryClickListener(this));
        layoutItems.add(ignoreList);

        ItemList itemList = new ItemList(layoutItems);
        TorveTor appFiltersTl = findViewById(R.id.tl_main);
        appFiltersTl.setAdapter(itemList);
    }
}
