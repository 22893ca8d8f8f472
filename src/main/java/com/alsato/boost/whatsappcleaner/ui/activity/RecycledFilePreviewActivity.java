package com.alsato.boost.whatsappcleaner.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.alsato.boost.common.glide.ImageLoader;

import lib.cleaner.app.common.RecycledFileUtils;

/**
 * Shows a recycled photo full screen.
 */
public class RecycledFilePreviewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> finish());
        setContentView(imageView);
        String uuid = getIntent().getStringExtra("recycled_photo_uuid");
        if (uuid == null) {
            finish();
            return;
        }
        ImageLoader.with(this).load(RecycledFileUtils.getFile(this, uuid)).into(imageView);
    }
}
