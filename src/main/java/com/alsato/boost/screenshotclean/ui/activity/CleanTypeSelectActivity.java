package com.alsato.boost.screenshotclean.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alsato.boost.bigfiles.ui.activity.ScanBigFilesActivity;
import com.alsato.boost.duplicatefiles.ui.activity.DuplicateFilesMainActivity;
import com.alsato.boost.emptyfolder.ui.activity.EmptyFolderMainActivity;
import com.alsato.boost.mireria.ui.activity.ScanJunkActivity;
import com.alsato.boost.whatsappcleaner.ui.activity.WhatsAppCleanerMainActivity;
import com.welvelix.common.ui.view.TitleBar;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * Lists the app's cleaners to go on cleaning with; a tap opens one. Opened from the screenshot
 * cleaner, it leaves the screenshot cleaner out.
 */
public class CleanTypeSelectActivity extends AppCompatActivity {
    public static final String KEY_CLEAN_TYPE = "clean_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_type_select);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.getConfigure()
                .setTitleText(TitleBar.TitleMode.View, getString(R.string.title_clean_other_junk))
                .setLeftButton(v -> finish())
                .build();
        LinearLayout container = findViewById(R.id.ll_clean_types);
        addCleanType(container, R.string.title_junk_clean, ScanJunkActivity.class);
        addCleanType(container, R.string.title_big_files, ScanBigFilesActivity.class);
        addCleanType(container, R.string.title_duplicate_files, DuplicateFilesMainActivity.class);
        addCleanType(container, R.string.title_empty_folder_cleaner, EmptyFolderMainActivity.class);
        addCleanType(container, R.string.title_whatsapp_cleaner, WhatsAppCleanerMainActivity.class);
        if (getIntent().getIntExtra(KEY_CLEAN_TYPE, CleanTypes.CLEAN_TYPE_ALL) != CleanTypes.CLEAN_TYPE_NO_SCREENSHOT) {
            addCleanType(container, R.string.title_screenshot_clean, ScreenshotMainActivity.class);
        }
    }

    public void addCleanType(LinearLayout container, int titleResId, Class<?> activityClass) {
        TextView item = (TextView) getLayoutInflater().inflate(R.layout.list_item_clean_type, container, false);
        item.setText(titleResId);
        item.setOnClickListener(v -> {
            startActivity(new Intent(this, activityClass));
            finish();
        });
        container.addView(item);
    }
}
