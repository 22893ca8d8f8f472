/*
 * Developer screen with one switch for subscribing to a test push topic. onCreate reads the stored
 * state from the "main" preferences to draw the switch. The toggle listener writes the new state
 * back and passes it to PushManager. The item id 100 is what links the switch to the case in the
 * listener.
 */
package com.alsato.boost.main.ui.activity.developer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.torvetor.ThinkToggleItem;
import com.welvelix.common.ui.view.TitleBar;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;

import com.alsato.boost.common.ui.activity.BaseMvpActivity;

import config.LoggerHolder;

import listadapter.ThinkListAdapter;

import listeners.TitleBackClickListener;

import mvppresenter.MvpPresenter;

import app.push.PushManager;

import com.welvelix.common.Logger;

public class PushDeveloperActivity extends BaseMvpActivity<MvpPresenter> {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_developer);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, "Push");
        configure.setLeftButton(new TitleBackClickListener(this, 20));
        configure.build();

        ArrayList data = new ArrayList<>();
        Logger logger = LoggerHolder.logger;
        SharedPreferences sp = getSharedPreferences("main", Context.MODE_PRIVATE);
        // Defaults to off when the key was never written or no preferences object comes back.
        boolean subscribed = sp != null ? sp.getBoolean("subscribe_to_push_topic_test", false) : false;
        // The last argument, 100, is the position that onToggleButtonSwitched switches on;
        // changing one without the other leaves the switch without effect.
        ThinkToggleItem item = new ThinkToggleItem("Subscribe to Topic Test", this, subscribed, 100);
        item.setToggleButtonClickListener(toggleListener);
        data.add(item);
        ThinkListAdapter adapter = new ThinkListAdapter(data);
        TorveTor tlMain = findViewById(R.id.tl_main);
        tlMain.setAdapter(adapter);
    }

    public final ThinkToggleItem.ToggleButtonClickListener toggleListener = new ThinkToggleItem.ToggleButtonClickListener() {
        @Override
        public final boolean onToggleButtonClicked(int position, boolean isOn) {
            // Returns true for every position and state; the change itself is handled in
            // onToggleButtonSwitched.
            return true;
        }

        @Override
        public final void onToggleButtonSwitched(int position, boolean isOn) {
            switch (position) {
                case 100:
                    Context context = PushDeveloperActivity.this;
                    SharedPreferences sp = context.getSharedPreferences("main", Context.MODE_PRIVATE);
                    if (sp != null) {
                        // The preference is written before PushManager is told, so reopening the
                        // screen shows the new state; apply() commits the write in the background.
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("subscribe_to_push_topic_test", isOn);
                        editor.apply();
                    }
                    PushManager.getInstance(context).setSubscribed(isOn);
                    break;
                default:
                    break;
            }
        }
    };
}
