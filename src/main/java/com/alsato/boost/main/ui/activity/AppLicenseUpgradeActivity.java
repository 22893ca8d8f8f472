/*
 * Sets up the license upgrade screen on top of the base activity and supplies its hooks. It
 * provides the source tag it was opened from, the first-open and last-upgrade-shown times, and the
 * premium state. It swaps in its own header image. When it finishes for a non-premium user, it may
 * open the one-sale suggestion screen.
 */
package com.alsato.boost.main.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import lib.kit.license.ui.activity.BaseLicenseUpgradeActivity;
import app.cleaner.core.common.AppPrefs;
import app.cleaner.core.common.PremiumHelper;
import com.welvelix.common.Logger2;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class AppLicenseUpgradeActivity extends BaseLicenseUpgradeActivity {

    public static final Logger2 LOG = new Logger2(AppLicenseUpgradeActivity.class.getSimpleName());
    /**
     * Set from the launch intent in onCreate and returned by getFromMedia; null when the extra is
     * absent.
     */
    public String fromMedia;

    /**
     * The only place in this code that writes the "key_from_media" extra read in onCreate.
     */
    public static void start(Context context, String fromMedia) {
        Intent intent = new Intent(context, AppLicenseUpgradeActivity.class);
        intent.putExtra("key_from_media", fromMedia);
        context.startActivity(intent);
    }

    @Override
    public void onJumpedToGooglePlayToResume() {
        LOG.debug("==> onJumpedToGooglePlayToResume");
    }

    @Override
    public long getFirstPromptTime() {
        return AppPrefs.getFirstOpenTime(this);
    }

    @Override
    public void finish() {
        // The suggestion is started after super.finish(), so it opens as this screen closes;
        // premium users never see it.
        super.finish();

        if (!PremiumHelper.isPremium(this)) {
            if (AppPrefs.shouldSuggestOneSale(this)) {
                SuggestOneSaleActivity.start(this);
            }
        }
    }

    @Override
    public long getLastPromptTime() {
        return AppPrefs.getLastUpgradeShownTime(this);
    }

    @Override
    public String getFromMedia() {
        return fromMedia;
    }

    @Override
    public boolean isPremium() {
        return PremiumHelper.isPremium(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Read before super.onCreate, so the value is already set if the base class asks for
            // getFromMedia during its own creation.
            fromMedia = intent.getStringExtra("key_from_media");
        }

        super.onCreate(savedInstanceState);

        // This lookup relies on the base onCreate having set a layout that contains iv_header.
        ImageView headerImageView = findViewById(R.id.iv_header);
        headerImageView.setImageResource(R.drawable.img_vector_premium);
    }
}
