/*
 * Shows a developer screen with a single toggle row, "Always Remind", whose starting state comes
 * from AppPrefs.isAlwaysNotifyRemind. Flipping the toggle writes the new checked value to the
 * "always_notify_remind" boolean through the AppPrefs config proxy editor.
 */
package com.alsato.boost.main.ui.activity.developer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import app.cleaner.core.common.AppPrefs;
import com.alsato.boost.common.ui.activity.BaseActivity;
import lib.app.base.main.ui.listener.NotificationBackListener;
import app.framework.common.ui.mvp.presenter.DeveloperPresenter;
import app.torvetor.ItemList;
import app.torvetor.TorveTorItemView;
import app.torvetor.ToggleItemView;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationReminderDeveloperActivity extends BaseActivity<DeveloperPresenter> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_simple_developer);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, "Notification Reminder");
        configure.setLeftButton(new NotificationBackListener(this));
        configure.build();

        List<TorveTorItemView> torveTorItemViewList = new ArrayList<>();

        // The id 1 given here is the value the toggle listener checks before it writes anything.
        ToggleItemView allShowItemView = new ToggleItemView(this, 1, "Always Remind", AppPrefs.isAlwaysNotifyRemind(this));
        allShowItemView.setToggleButtonClickListener(toggleButtonListener);
        torveTorItemViewList.add(allShowItemView);

        TorveTor torveTor = findViewById(R.id.tl_main);
        torveTor.setAdapter(new ItemList(torveTorItemViewList));
    }

    /**
     * Created during construction, so it already exists when onCreate attaches it. A change on any
     * id other than 1 writes nothing, and when the editor is null the change is dropped without an
     * error.
     */
    public final ToggleItemView.ToggleClickListener toggleButtonListener = new ToggleItemView.ToggleClickListener() {
        @Override
        public void onToggleChanged(View view, int position, int id, boolean checked) {
            if (id == 1) {
                SharedPreferences.Editor editor = AppPrefs.configProxy.getEditor(NotificationReminderDeveloperActivity.this);
                if (editor != null) {
                    editor.putBoolean("always_notify_remind", checked);
                    // apply changes the in-memory preferences at once and writes them to disk
                    // asynchronously.
                    editor.apply();
                }
            }
        }

        @Override
        public boolean onToggleIntercept(View view, int position, int id, boolean isChecked) {
            return true;
        }
    };
}
