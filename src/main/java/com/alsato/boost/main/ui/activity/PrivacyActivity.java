/*
 * Shows a privacy screen with two rows: a policy entry handled by PrivacyItemClickListener and a
 * toggle for whether user data may be collected. populateList reads the flag from the "main"
 * preferences to set the toggle's starting state. toggleListener writes the new value through
 * AppPrefs.configProxy and then rebuilds the list. Turning the toggle off also logs an analytics
 * event.
 */
package com.alsato.boost.main.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import app.cleaner.core.common.AppPrefs;
import com.alsato.boost.common.ui.activity.BaseActivity;
import lib.app.base.main.ui.listener.PrivacyBackListener;
import lib.app.base.main.ui.listener.PrivacyItemClickListener;
import com.toolkit.common.tracker.Analytics;
import app.torvetor.IconListItemView;
import app.torvetor.ItemList;
import app.torvetor.TextOperationItemView;
import app.torvetor.TorveTorItemView;
import app.torvetor.ToggleItemView;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;

public class PrivacyActivity extends BaseActivity {

    public final IconListItemView.ItemClickListener itemClickListener = new PrivacyItemClickListener(this);

    public final ToggleItemView.ToggleClickListener toggleListener = new ToggleItemView.ToggleClickListener() {
        // Returns true for every toggle, without looking at position or state.
        @Override
        public boolean onToggleIntercept(View toggleView, int position, int groupPosition, boolean isOn) {
            return true;
        }

        // groupPosition is not checked, which works because populateList creates a single toggle.
        // If no editor is available, nothing is saved, but the list is still rebuilt from whatever
        // is stored.
        @Override
        public void onToggleChanged(View toggleView, int position, int groupPosition, boolean isOn) {
            SharedPreferences.Editor editor = AppPrefs.configProxy.getEditor(PrivacyActivity.this);
            if (editor != null) {
                editor.putBoolean("is_collect_user_data_allowed", isOn);
                editor.apply();
            }
            // Rebuilding replaces the adapter, so the toggle shows the stored flag as populateList
            // reads it.
            populateList();

            if (!isOn) {
                Analytics.getInstance().logEvent("disable_allow_collect_data", null);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View,
                titleBar.getContext().getString(R.string.privacy));
        configure.setLeftButton(new PrivacyBackListener(this));
        configure.build();

        populateList();
    }

    /**
     * Creates new rows and a new adapter on every call; ids 1 and 2 set the policy row apart from
     * the toggle.
     */
    public final void populateList() {
        ArrayList<TorveTorItemView> itemList = new ArrayList<>();

        IconListItemView privacyPolicyItemView = new TextOperationItemView(this,
                1, getString(R.string.privacy_policy));
        privacyPolicyItemView.setThinkItemClickListener(itemClickListener);
        itemList.add(privacyPolicyItemView);

        // Collecting user data is allowed unless explicitly turned off
        SharedPreferences sharedPreferences = getSharedPreferences("main", MODE_PRIVATE);
        ToggleItemView allowCollectDataItemView = new ToggleItemView(this,
                2, getString(R.string.desc_allow_collect_user_data),
                sharedPreferences != null ? sharedPreferences.getBoolean("is_collect_user_data_allowed", true) : true);
        allowCollectDataItemView.setComment(getString(R.string.desc_allow_collect_user_data_details));
        allowCollectDataItemView.setToggleButtonClickListener(toggleListener);
        itemList.add(allowCollectDataItemView);

        ItemList itemsAdapter = new ItemList(itemList);
        TorveTor privacyListView = findViewById(R.id.tl_list);
        privacyListView.setAdapter(itemsAdapter);
    }
}
