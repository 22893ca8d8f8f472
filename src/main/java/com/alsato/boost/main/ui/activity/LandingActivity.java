package com.alsato.boost.main.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.alsato.boost.common.ui.activity.BaseActivity;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.cleaner.core.common.AppPrefs;
import app.toolkit.common.ui.mvp.presenter.LandingPresenter;

/**
 * The launcher: on the first open the user agrees to the privacy policy first; after that the launcher,
 * notifications and other screens come through here to the main screen, which opens the feature that the
 * intent's action names.
 */
public class LandingActivity extends BaseActivity<LandingPresenter> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
        if (AppPrefs.getFirstOpenTime(this) <= 0) {
            startActivity(new Intent(this, AgreementActivity.class));
        } else {
            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.setAction(getIntent().getAction());
            if (getIntent().getExtras() != null) {
                mainIntent.putExtras(getIntent().getExtras());
            }
            startActivity(mainIntent);
        }
        finish();
    }
}
