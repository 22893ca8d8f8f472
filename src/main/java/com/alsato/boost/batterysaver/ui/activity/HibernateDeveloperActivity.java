/*
 * Shows a battery-saver developer screen with a single toggle item, id 1, labelled "Hide Floating
 * Window". The toggle starts from the "hide_floating_window_enabled" flag in the "battery_saver"
 * preferences. Each change is written back through the BatterySaverPrefs.CONFIG editor. The item
 * list is bound to the TorveTor view through CommonHelper.setListAdapter.
 */
package com.alsato.boost.batterysaver.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import shared.cleaner.app.batterysaver.business.BatterySaverPrefs;
import app.cleaner.main.batterysaver.ui.activity.DeveloperBackListener;
import com.alsato.boost.common.ui.activity.BaseActivity;
import app.torvetor.ToggleItemView;
import app.helper.CommonHelper;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;

public class HibernateDeveloperActivity extends BaseActivity {


    public final ToggleItemView.ToggleClickListener toggleListener = new ToggleItemView.ToggleClickListener() {


        @Override
        public boolean onToggleIntercept(View view, int position, int itemId, boolean isOn) {
            // Returns true for every toggle, whatever its id or state.
            return true;
        }

        @Override
        public void onToggleChanged(View view, int position, int itemId, boolean isOn) {
            // Only item 1 is handled; changes to any other id are ignored.
            if (itemId == 1) {
                SharedPreferences.Editor editor = BatterySaverPrefs.CONFIG.edit(HibernateDeveloperActivity.this);
                // With no editor, the change is shown but not stored.
                if (editor != null) {
                    editor.putBoolean("hide_floating_window_enabled", isOn);
                    // apply() writes in the background and reports no failure.
                    editor.apply();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hibernate_developer);

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, getString(R.string.title_battery_saver));
        configure.setLeftButton(new DeveloperBackListener(this));
        configure.build();

        ArrayList<ToggleItemView> thinkItems = new ArrayList<>();

        SharedPreferences sharedPreferences = getSharedPreferences("battery_saver", MODE_PRIVATE);
        // Falls back to false when the preferences are null or the key is missing.
        boolean hideFloatingWindowEnabled = sharedPreferences != null
                && sharedPreferences.getBoolean("hide_floating_window_enabled", false);
        ToggleItemView aot = new ToggleItemView(this, 1, "Hide Floating Window", hideFloatingWindowEnabled);
        aot.setToggleButtonClickListener(toggleListener);
        thinkItems.add(aot);


        //设置列表
        TorveTor torveTor = (TorveTor) findViewById(R.id.tl_main);
        CommonHelper.setListAdapter(thinkItems, torveTor);
    }

}
