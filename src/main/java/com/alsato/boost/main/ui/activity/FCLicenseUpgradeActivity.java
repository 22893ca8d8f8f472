/*
 * Premium license upgrade screen built on the base upgrade activity. It is opened with a tag
 * naming where the user came from, and it offers a one-time sale screen when it closes without a
 * license.
 */
package com.alsato.boost.main.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import lib.app.core.main.LicenseChecker;
import lib.app.core.main.MainConfig;
import com.welvelix.common.Logger;
import lib.kit.license.ui.activity.BaseLicenseUpgradeActivity;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class FCLicenseUpgradeActivity extends BaseLicenseUpgradeActivity {
    public static final Logger logger = new Logger("FCLicenseUpgradeActivity");

    /**
     * Stores fromMedia as an extra, which onCreate reads back before the base class sets up the
     * screen.
     */
    public static void start(Context context, String fromMedia) {
        Intent intent = new Intent(context, FCLicenseUpgradeActivity.class);
        intent.putExtra("key_from_media", fromMedia);
        context.startActivity(intent);
    }

    public String fromMedia;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so that getFromMedia already returns the tag if the base
        // class uses it during setup. A missing intent leaves it null.
        Intent intent = getIntent();
        if (intent != null) {
            fromMedia = intent.getStringExtra("key_from_media");
        }

        super.onCreate(savedInstanceState);

        ImageView ivPremium = findViewById(R.id.iv_header);
        ivPremium.setImageResource(R.drawable.img_vector_premium);
    }

    @Override
    public String getFromMedia() {
        return fromMedia;
    }

    @Override
    public void onJumpedToGooglePlayToResume() {
        logger.debug("==> onJumpedToGooglePlayToResume");
    }

    @Override
    public void finish() {
        super.finish();
        // After closing, unlicensed users who qualify under shouldShowOneSale are shown the sale
        // offer; licensed users never are.
        if (!LicenseChecker.isLicensed(this) && MainConfig.shouldShowOneSale(this)) {
            SuggestOneSaleActivity.start(this);
        }
    }
}
