/*
 * Variant of the mix interstitial for Container_4 that always uses layout 4 and lets a tap on the
 * content view close it. For banner ads it hides the activity's own close button when the banner
 * has one and shrinks the container to the banner's width. Presenter hand-off and rendering come
 * from the parent onCreate.
 */
package com.welvelix.common.ad;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import lib.core.common.ad.provider.AdProvider;
import lib.core.common.ad.provider.BannerAdProvider;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * Interstitial activity's background is transparent.
 * Which means that you will see activity below after you close the ad or click the background.
 */
public class MixInterstitialTransparentActivity extends MixInterstitialActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(0, 0);

        // Must come before super.onCreate, which calls setContentView; Android rejects window
        // features requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        View contentView = findViewById(R.id.content);
        if (contentView != null) {
            //click empty space will dismiss Activity
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

        // Null when the parent's onCreate found no presenter and has already called finish.
        if (mAdPresenter == null) {
            return;
        }

        final AdProvider provider = mAdPresenter.getLoadedProvider();
        if (provider == null) {
            return;
        }

        if (provider instanceof BannerAdProvider) {
            final BannerAdProvider bannerAdProvider = (BannerAdProvider) provider;
            // Avoids two close controls when the banner draws its own.
            if (bannerAdProvider.hasCloseButton()) {
                ImageView ivClose = findViewById(R.id.btn_close);
                ivClose.setVisibility(View.GONE);
            }

            ViewGroup adViewContainer = findViewById(R.id.fl_ad_container);
            // Zero padding and WRAP_CONTENT width make the container as wide as the banner itself.
            adViewContainer.setPadding(0, 0, 0, 0);
            adViewContainer.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            adViewContainer.requestLayout();
        }

    }

    @Override
    public int getLayoutResId() {
        // Ignores the layout extras: every launch of this class uses layout 4, which must contain
        // btn_close and fl_ad_container.
        return R.layout.activity_mix_interstitial_4;
    }
}
