package com.alsato.boost.screenshotclean.ui.activity;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alsato.boost.screenshotclean.model.ScreenshotImage;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import business.ScreenshotController;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves the screenshots chosen on the main screen into the recycle bin, showing the progress, and
 * tells the main screen the screenshots changed.
 */
public class ScreenshotDeletingActivity extends AppCompatActivity {
    public static final String KEY_SCREENSHOTS = "screenshots";

    public TextView progressText;
    public ProgressBar progressBar;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screenshot_deleting);
        progressText = findViewById(R.id.tv_progress);
        progressBar = findViewById(R.id.pb_deleting);
        List<ScreenshotImage> screenshots = (List<ScreenshotImage>) getIntent().getSerializableExtra(KEY_SCREENSHOTS);
        if (screenshots == null) {
            screenshots = new ArrayList<>();
        }
        List<ScreenshotImage> toDelete = screenshots;
        ScreenshotController controller = ScreenshotController.getInstance(this);
        controller.executor.execute(() -> {
            int recycled = 0;
            for (int i = 0; i < toDelete.size(); i++) {
                if (controller.recycle(toDelete.get(i))) {
                    recycled++;
                }
                int percent = (i + 1) * 100 / toDelete.size();
                runOnUiThread(() -> showProgress(percent));
            }
            int recycledCount = recycled;
            runOnUiThread(() -> {
                if (recycledCount > 0) {
                    setResult(ScreenshotRecycleBinActivity.RESULT_CHANGED);
                }
                finish();
            });
        });
    }

    public void showProgress(int percent) {
        progressBar.setProgress(percent);
        progressText.setText(getString(R.string.screenshot_deleting_progress, percent));
    }
}
