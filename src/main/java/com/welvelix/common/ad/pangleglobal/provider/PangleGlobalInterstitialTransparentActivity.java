/*
 * Shows a Pangle interstitial, reward-video or full-screen video ad over an otherwise empty
 * activity. Each static show method stores its ad in a static field and starts this activity, and
 * onResume then shows the first ad it finds in a fixed order. mIsShowingAd records that an ad was
 * launched, so the next resume, after the ad is closed, finishes the activity instead of showing
 * it again. The flag survives recreation through the saved-instance bundle, and onDestroy clears
 * all three static ads.
 */
package com.welvelix.common.ad.pangleglobal.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.welvelix.common.activity.ThinkActivity;

import com.welvelix.common.Logger;

public class PangleGlobalInterstitialTransparentActivity extends ThinkActivity {

    private static final Logger gDebug =
            new Logger("PangleGlobalInterstitialTransparentActivity");

    /**
     * The ad objects are handed over through these static fields rather than the Intent; if more
     * than one is set, onResume shows the interstitial first, then the reward video, then the
     * full-screen video.
     */
    private static TTInteractionAd sInterstitialAd;

    private static TTRewardVideoAd sRewardVideoAd;

    private static TTFullScreenVideoAd sFullScreenVideoAd;

    private static final String KEY_IS_SHOWING_AD = "is_showing_ad";

    private boolean mIsShowingAd;

    public static void showInterstitial(Context context, TTInteractionAd interstitialAd) {
        sInterstitialAd = interstitialAd;

        Intent intent = new Intent(context, PangleGlobalInterstitialTransparentActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void showRewardVideoAd(Context context, TTRewardVideoAd RewardVideoAd) {
        sRewardVideoAd = RewardVideoAd;

        Intent intent = new Intent(context, PangleGlobalInterstitialTransparentActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void showFullScreenVideoAd(Context context, TTFullScreenVideoAd fullScreenVideoAd) {
        sFullScreenVideoAd = fullScreenVideoAd;

        Intent intent = new Intent(context, PangleGlobalInterstitialTransparentActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Restoring the flag makes a recreated activity finish on its next resume instead of
            // showing the ad a second time.
            mIsShowingAd = savedInstanceState.getBoolean(KEY_IS_SHOWING_AD);
        }

        LinearLayout linearLayout = new LinearLayout(this);
        // The layout fills the window, so a tap anywhere not covered by the ad closes the
        // activity.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setContentView(linearLayout);
    }

    @Override
    public void onDestroy() {
        // Clearing the statics drops the ad references and keeps a later launch from re-showing an
        // old ad.
        sInterstitialAd = null;
        sRewardVideoAd = null;
        sFullScreenVideoAd = null;

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A resume after the ad has been launched means the ad was closed, because the ad itself
        // paused this activity.
        if (mIsShowingAd) {
            // Dialog 被关闭了，本 Activity 就需要关闭
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The check runs 200 ms later, so it tests again: if the activity is already
                    // finishing or has paused again in the meantime, it is left alone.
                    if (isFinishing()) {
                        return;
                    }
                    if (isPaused()) {
                        return;
                    }
                    finish();
                }
            }, 200);
            return;
        }

        // If a show call throws, the error is only logged, and mIsShowingAd stays false for that
        // ad.
        try {
            if (sInterstitialAd != null) {
                sInterstitialAd.showInteractionAd(PangleGlobalInterstitialTransparentActivity.this);
                mIsShowingAd = true;
            } else if (sRewardVideoAd != null) {
                sRewardVideoAd.showRewardVideoAd(PangleGlobalInterstitialTransparentActivity.this);
                mIsShowingAd = true;
            } else if (sFullScreenVideoAd != null) {
                sFullScreenVideoAd.showFullScreenVideoAd(PangleGlobalInterstitialTransparentActivity.this);
                mIsShowingAd = true;
            } else {
                // With no ad stored there is nothing to show, so the activity closes at once.
                finish();
            }
        } catch (Exception e) {
            gDebug.error(null, e);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_IS_SHOWING_AD, mIsShowingAd);
        super.onSaveInstanceState(outState);
    }
}
