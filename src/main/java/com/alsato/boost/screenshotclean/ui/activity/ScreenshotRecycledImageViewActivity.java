package com.alsato.boost.screenshotclean.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.alsato.boost.common.glide.ImageLoader;

import java.io.File;

/**
 * Shows a screenshot of the recycle bin full screen; a tap closes it.
 */
public class ScreenshotRecycledImageViewActivity extends AppCompatActivity {
    public static final String KEY_SCREENSHOT = "screenshot";
    public static final String KEY_IMAGE_PATH = "image_path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> finish());
        setContentView(imageView);
        String path = getIntent().getStringExtra(KEY_IMAGE_PATH);
        if (path == null) {
            finish();
            return;
        }
        ImageLoader.with(this).load(new File(path)).into(imageView);
    }
}
