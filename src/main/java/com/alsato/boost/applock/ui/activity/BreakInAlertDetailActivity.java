/*
 * Shows one break-in alert full screen: the captured photo, the time of the alert and a line
 * naming the app being opened. All three inputs come from intent extras. The app's label and icon
 * are resolved from the package name, and both images are loaded asynchronously through Glide.
 */
package com.alsato.boost.applock.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.github.chrisbanes.photoview.PhotoView;
import com.welvelix.common.ui.view.TitleBar;

import com.alsato.boost.applock.model.AppInfo;
import lib.app.core.applock.ui.activity.BaseAppLockActivity;
import lib.app.core.applock.ui.activity.DetailBackListener;
import lib.app.core.applock.ui.activity.PhotoClickListener;
import app.suite.main.common.util.DialogUtils;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class BreakInAlertDetailActivity extends BaseAppLockActivity {

    public RelativeLayout intruderInfoLayout;
    public boolean controlsVisible = true;
    public boolean photoLoaded = false;

    public long alertTime;
    public String photoPath;
    public String packageName;
    public TitleBar titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the status bar so the photo and its bars can use the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_break_in_alert_detail);

        Intent intent = getIntent();
        // A missing "time" extra becomes 0. A missing path or package becomes null and is passed
        // on unchanged to AppInfo and Glide.
        alertTime = intent.getLongExtra("time", 0);
        photoPath = intent.getStringExtra("photo_path");
        packageName = intent.getStringExtra("package_name");

        titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        int color = ContextCompat.getColor(this, R.color.bg_photo_image_view_bar);
        titleBar.titleBackgroundColor = color;
        configure.setLeftButton(new DetailBackListener(this));
        configure.build();

        intruderInfoLayout = findViewById(R.id.rl_intruder_info);

        PhotoView photoView = findViewById(R.id.photo_view);
        photoView.setOnClickListener(new PhotoClickListener(this));

        ImageView appIconImageView = findViewById(R.id.iv_app_icon);
        TextView timeTextView = findViewById(R.id.tv_time);
        TextView descView = findViewById(R.id.tv_desc);

        AppInfo appInfo = new AppInfo(packageName);
        appInfo.loadLabel(this);

        String appName = appInfo.label;
        // Falls back to the literal "App" when the label is null or empty, for example when the
        // package could not be resolved.
        if (TextUtils.isEmpty(appName)) {
            appName = "App";
        }

        // The label comes from another app, so it is escaped before being rendered as HTML
        String desc = getString(R.string.break_in_alert_tip, TextUtils.htmlEncode(appName));
        descView.setText(Html.fromHtml(desc));
        timeTextView.setText(DialogUtils.formatTime(this, alertTime));

        // The AppInfo object itself is Glide's model here, so loading the icon relies on a model
        // loader being registered for that type.
        RequestBuilder<?> requestBuilder = Glide.with(this).asDrawable();
        requestBuilder.load(appInfo);
        requestBuilder.into(appIconImageView);

        // The photo is loaded from its file path into the zoomable PhotoView, whose taps go to
        // PhotoClickListener.
        Glide.with(this).load(photoPath).into(photoView);
    }
}
