package com.alsato.boost.main.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.alsato.boost.common.ui.activity.BaseActivity;
import com.welvelix.common.ad.SplashAdActivity;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.cleaner.core.common.AppPrefs;
import app.cleaner.core.common.PremiumHelper;
import app.toolkit.common.ui.mvp.presenter.LandingPresenter;

/**
 * The launcher: on the first open the user agrees to the privacy policy first; after that the launcher,
 * notifications and other screens come through here to the main screen, which opens the feature that the
 * intent's action names. A user who is not premium passes through the splash ad screen on the way.
 */
public class LandingActivity extends BaseActivity<LandingPresenter> {
    private static final int REQUEST_CODE_SPLASH_AD = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
        if (AppPrefs.getFirstOpenTime(this) <= 0) {
            startActivity(new Intent(this, AgreementActivity.class));
        } else if (!PremiumHelper.isPremium(this)) {
            SplashAdActivity.open(this, REQUEST_CODE_SPLASH_AD, "O_AppStart", null, 0, null);
            return;
        } else {
            openMain();
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SPLASH_AD) {
            openMain();
            finish();
        }
    }

    private void openMain() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.setAction(getIntent().getAction());
        if (getIntent().getExtras() != null) {
            mainIntent.putExtras(getIntent().getExtras());
        }
        startActivity(mainIntent);
    }
}
