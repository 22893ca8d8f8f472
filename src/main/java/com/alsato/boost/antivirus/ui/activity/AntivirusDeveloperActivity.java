/*
 * Developer screen with two rows: a toggle that stores whether scan-procedure toasts are shown,
 * and a "Clean DB" action that starts ClearDbRunnable on a new thread and shows a short toast.
 * Rows are matched to listener branches by item id: 2 for the toggle and 1 for the clean action.
 * setupItems rebuilds the whole list from preferences, so it runs both in onCreate and after every
 * toggle change.
 */
package com.alsato.boost.antivirus.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.welvelix.common.ui.view.TitleBar;

import core.app.main.antivirus.ui.activity.ClearDbRunnable;
import core.app.main.antivirus.ui.activity.DeveloperCloseClickListener;
import antivirus.scan.VirusScanPrefs;
import com.alsato.boost.common.ui.activity.BaseActivity;
import app.torvetor.IconListItemView;
import app.torvetor.TextOperationItemView;
import app.torvetor.TorveTorItemView;
import app.torvetor.ToggleItemView;
import app.helper.CommonHelper;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;

public class AntivirusDeveloperActivity extends BaseActivity {
    public static final int defaultIndex = 0;

    /**
     * Returns true from onToggleIntercept for every item without looking at it. Changes are acted
     * on only for item id 2.
     */
    public final ToggleItemView.ToggleClickListener procedureToastListener = new ToggleItemView.ToggleClickListener() {
        @Override
        public boolean onToggleIntercept(View view, int position, int itemId, boolean isSelected) {
            return true;
        }

        @Override
        public void onToggleChanged(View view, int position, int itemId, boolean isSelected) {
            if (itemId == 2) {
                // If no editor is returned, nothing is written, but the list is still rebuilt. The
                // toggle then shows the stored value rather than the tapped one.
                SharedPreferences.Editor editor = VirusScanPrefs.prefs.getEditor(AntivirusDeveloperActivity.this);
                if (editor != null) {
                    editor.putBoolean("should_show_procedure_toast", isSelected);
                    editor.apply();
                }
                // Rebuilds the rows so the toggle's state is read back from VirusScanPrefs.
                setupItems();
            }
        }
    };

    public final IconListItemView.ItemClickListener cleanDbListener = new IconListItemView.ItemClickListener() {
        @Override
        public void onItemClick(View view, int position, int itemId) {
            if (itemId == 1) {
                // Clear the database off the main thread
                new Thread(new ClearDbRunnable(AntivirusDeveloperActivity.this)).start();
                // The toast appears right away, while the clearing thread may still be running.
                Toast.makeText(AntivirusDeveloperActivity.this, "Clearing...", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Builds a new item list on each call and binds it to the table layout, replacing the previous
     * rows.
     */
    public final void setupItems() {
        List<TorveTorItemView> items = new ArrayList<>();

        // The initial toggle state comes from the same preference key that the listener writes.
        ToggleItemView procedureToastToggle = new ToggleItemView(this, 2, "Show Scan Procedure Toast", VirusScanPrefs.shouldShowProcedureToast(this));
        procedureToastToggle.setToggleButtonClickListener(procedureToastListener);
        items.add(procedureToastToggle);

        IconListItemView cleanDbItem = new TextOperationItemView(this, 1, "Clean DB");
        cleanDbItem.setThinkItemClickListener(cleanDbListener);
        items.add(cleanDbItem);

        CommonHelper.setListAdapter(items, findViewById(R.id.tl_main));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_simple_developer);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, "Junk Clean");
        configure.setLeftButton(new DeveloperCloseClickListener(this));
        configure.build();

        setupItems();
    }
}
