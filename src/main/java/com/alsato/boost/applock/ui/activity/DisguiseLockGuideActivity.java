/*
 * Shows a guide to the disguise lock, with a sample message, a try button and an OK button that
 * reacts to a long press. When the TranslationView is expanded, the back key collapses it instead
 * of leaving; otherwise back behaves normally.
 */
package com.alsato.boost.applock.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alsato.boost.common.ui.view.TranslationView;
import com.welvelix.common.ui.view.TitleBar;

import app.cleaner.main.lock.ui.activity.BaseLockActivity;
import app.cleaner.main.lock.ui.activity.GuideBackListener;
import app.cleaner.main.lock.ui.activity.OkLongClickListener;
import app.cleaner.main.lock.ui.activity.TryClickListener;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class DisguiseLockGuideActivity extends BaseLockActivity {

    public TranslationView translationView;
    public boolean shouldOpenDisguiseLockAfterDone = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_disguise_lock_guide);

        // Defaults to false when the launching intent carries no such extra.
        shouldOpenDisguiseLockAfterDone = getIntent().getBooleanExtra("should_open_disguise_lock_after_done", false);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, titleBar.getContext().getString(R.string.title_disguise));
        configure.setLeftButton(new GuideBackListener(this));
        configure.build();

        translationView = findViewById(R.id.translation_view);
        // The shadow is given a transparent color, so none shows.
        translationView.setShadowColor(ContextCompat.getColor(this, R.color.transparent));
        Button btnTry = findViewById(R.id.btn_try);
        btnTry.setOnClickListener(new TryClickListener(this));

        TextView title = findViewById(R.id.tv_guide_desc);
        // The guide text is formatted with the OK button's label, and the sample message with the
        // photos app's name.
        title.setText(getString(R.string.desc_guide_disguise_lock, getString(R.string.ok)));
        TextView desc = findViewById(R.id.tv_message);
        desc.setText(getString(R.string.dialog_message_fake_force_stop, getString(R.string.photos_app_name)));
        Button btnOk = findViewById(R.id.btn_ok);
        // Only a long press is wired on OK; no plain click listener is set here.
        btnOk.setOnLongClickListener(new OkLongClickListener(this));
    }


    @Override
    public void onBackPressed() {
        // While expanded, Back only collapses the view and consumes the press.
        if (translationView.expanded) {
            translationView.collapse();
            return;
        }
        super.onBackPressed();
    }

}
