/*
 * Shows a prompt that suggests freeing memory, either as a formatted size (memory layout) or as a
 * horizontal list of running apps (app layout). It also starts a five-second countdown that opens
 * the auto boost screen without a tap. remindAutoBoost starts it, passing the size and mode as
 * intent extras and the app list through the shared DataRepository map, and initView reads both
 * back. Scrolling the list, tapping close or boost, or destroying the activity cancels the
 * countdown; otherwise it ends in openAutoBoost. Leaving the foreground always finishes the
 * activity.
 */
package com.alsato.boost.autoboost.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.autoboost.ui.adapter.BoostAppsAdapter;
import com.alsato.boost.common.ui.activity.FCBaseActivity;
import com.alsato.boost.phoneboost.model.RunningApp;
import com.alsato.boost.phoneboost.ui.activity.CleanMemoryActivity;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import com.welvelix.common.Logger;
import app.ads.core.AdManager;
import com.toolkit.common.tracker.Analytics;
import core.common.base.config.ConfigManager;
import app.lib.common.util.DataRepository;
import com.welvelix.common.util.FileSizeFormatter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.List;

public class SuggestBoostActivity extends FCBaseActivity implements View.OnClickListener {
    /**
     * Intent extra and DataRepository keys; SuggestInternalBoostActivity uses the same three
     * strings, so a list stored by either remindAutoBoost replaces the other's.
     */
    private static final String KEY_AUTO_BOOST_MEMORY = "remind_boost://memory";
    private static final String KEY_IS_APP_MODE = "remind_boost://is_app_mode";
    private static final String DATA_REPO_KEY_AUTO_BOOST_APPS = "remind_boost://apps";

    private static final Logger gDebug = Logger.create(SuggestBoostActivity.class);
    @ColorInt
    private static final int COLOR_TEXT_RED = 0xFFEF6C60;

    /**
     * Mode as sent by the caller; it picks the button label and is handed to openAutoBoost, while
     * the layout is chosen separately in initView from the size and list.
     */
    private boolean mIsAppMode;
    private Button mBoostButton;
    /**
     * Read from DataRepository in initView; may be null or empty, in which case the memory layout
     * is shown.
     */
    private List<RunningApp> mApps;
    private long mMemoryToFree;
    /**
     * Updates the button label once per second; set to null after cancel in onClick and onDestroy.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * True once the countdown has been started; the scroll listener checks it before touching the
     * timer.
     */
    private volatile boolean mCountDownStarted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_auto_boost_suggest);
        Intent intent = getIntent();
        // Without an intent there is no size or mode to show, so the prompt closes at once.
        if (intent == null) {
            finish();
            return;
        }

        mMemoryToFree = intent.getLongExtra(KEY_AUTO_BOOST_MEMORY, 0);
        mIsAppMode = intent.getBooleanExtra(KEY_IS_APP_MODE, false);

        initView();

        // Only on first creation, so recreating the activity from saved state does not request the
        // ad again.
        if (savedInstanceState == null) {
            AdManager.getInstance().loadAd(this, "NB_AutoBoost");
        }
    }

    private void initView() {
        mBoostButton = findViewById(R.id.btn_boost);
        ImageView cancelButton = findViewById(R.id.btn_close);
        TextView appsOverloadDescriptionTextView = findViewById(R.id.tv_desc_ask_optimize);
        TextView startSpecialDescriptionTextView = findViewById(R.id.tv_desc_ask_optimize_o);
        ThinkRecyclerView slowDownAppListView = findViewById(R.id.rv_optimize_apps);

        mBoostButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        slowDownAppListView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        slowDownAppListView.setLayoutManager(linearLayoutManager);
        BoostAppsAdapter boostAppsAdapter = new BoostAppsAdapter(this);
        slowDownAppListView.setAdapter(boostAppsAdapter);
        slowDownAppListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Any scroll state change after the countdown began stops it and restores the
                // static label, so touching the app list keeps the prompt open until the user
                // chooses.
                if (!mCountDownStarted) {
                    return;
                }

                mCountDownTimer.cancel();
                if (mIsAppMode) {
                    mBoostButton.setText(R.string.boost);
                } else {
                    mBoostButton.setText(getString(R.string.btn_boost_size, FileSizeFormatter.format(mMemoryToFree)));
                }
            }
        });

        // Fill apps or memory info
        mApps = (List<RunningApp>) DataRepository.getInstance().get(DATA_REPO_KEY_AUTO_BOOST_APPS);
        // App layout needs a positive size and at least one app; for example, size 0 with three
        // apps, or a null list, falls back to the memory layout.
        boolean appMode = mMemoryToFree > 0 && mApps != null && !mApps.isEmpty();

        // With 5050 ms and 1000 ms ticks, the first tick sees about 5050 ms left, and 5050 / 1000
        // = 5. The label therefore starts at 5 rather than 4, as it would if a few milliseconds
        // had already passed from an even 5000.
        mCountDownTimer = new CountDownTimer(5050, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                gDebug.debug("==> onTick, " + millisUntilFinished);
                if (mIsAppMode) {
                    mBoostButton.setText(getString(R.string.btn_boost_count_down, millisUntilFinished / 1000));
                } else {
                    mBoostButton.setText(getString(R.string.btn_boost_size_count_down, FileSizeFormatter.format(mMemoryToFree), millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                gDebug.debug("==> Count down finished");
                // Reached only if nothing cancelled the timer, so the boost starts without a tap.
                openAutoBoost(mIsAppMode, mApps);
            }
        };

        // Not app mode
        if (!appMode) {
            slowDownAppListView.setVisibility(View.GONE);
            appsOverloadDescriptionTextView.setVisibility(View.GONE);
            startSpecialDescriptionTextView.setVisibility(View.VISIBLE);

            mCountDownTimer.start();
            // Set right after start so that from now on the scroll listener may cancel the running
            // timer.
            mCountDownStarted = true;

            String sizeAndUnit = FileSizeFormatter.format(mMemoryToFree);
            startSpecialDescriptionTextView.setText(getString(R.string.desc_boost_memory, sizeAndUnit));
            ForegroundColorSpan fcs = new ForegroundColorSpan(COLOR_TEXT_RED);
            SpannableStringBuilder ssb = new SpannableStringBuilder(startSpecialDescriptionTextView.getText().toString());
            // Styles the first sizeAndUnit.length() characters, which line up with the size only
            // when desc_boost_memory begins with it. For example, a six-character size such as
            // "120 MB" makes characters 0 to 5 red, 21 sp and bold.
            ssb.setSpan(fcs, 0, sizeAndUnit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new AbsoluteSizeSpan(21, true), 0, sizeAndUnit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, sizeAndUnit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            startSpecialDescriptionTextView.setText(ssb);
            return;
        }

        // App mode
        appsOverloadDescriptionTextView.setVisibility(View.VISIBLE);
        startSpecialDescriptionTextView.setVisibility(View.GONE);

        mCountDownTimer.start();
        mCountDownStarted = true;

        appsOverloadDescriptionTextView.setText(getString(R.string.desc_apps_slow_down, mApps.size()));
        ForegroundColorSpan fcs = new ForegroundColorSpan(COLOR_TEXT_RED);
        SpannableStringBuilder ssb = new SpannableStringBuilder(appsOverloadDescriptionTextView.getText().toString());
        // Span length is the digit count of the app count; for example, 12 apps gives 2, so only a
        // leading two-digit number is red and 20 sp.
        int length = String.valueOf(mApps.size()).length();
        ssb.setSpan(fcs, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(20, true), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        appsOverloadDescriptionTextView.setText(ssb);

        // The adapter shows the same list instance that the countdown later passes to
        // openAutoBoost.
        boostAppsAdapter.setData(mApps);
        boostAppsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the panel slides in again each time the activity becomes
        // visible.
        showDialog();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Finishing in onStop means the prompt never survives going to the background; the timer
        // is then cancelled in onDestroy.
        finish();
    }

    @Override
    public void finish() {
        super.finish();

        // override finish(), disable activity finish animation
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops onFinish from launching AutoBoostActivity after this activity is
        // gone. Clearing the flag keeps the scroll listener away from the nulled timer.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        mCountDownStarted = false;

        super.onDestroy();
    }

    /**
     * Show suggestion dialog.
     */
    private void showDialog() {
        gDebug.debug("==> showDialog");
        View dialog = findViewById(R.id.rl_dialog);

        // open animation
        int dynamicHeight = dialog.getHeight();
        ObjectAnimator openAnim = ObjectAnimator.ofFloat(dialog, View.TRANSLATION_Y, dynamicHeight, 0);
        openAnim.setDuration(1000);
        openAnim.setInterpolator(new LinearInterpolator());
        openAnim.start();
    }

    public static void remindAutoBoost(Context context, long memoryToFree, boolean appMode, List<RunningApp> apps) {
        // be sure we will startActivity from a non-Activity context
        Intent intent = new Intent(context, SuggestBoostActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_AUTO_BOOST_MEMORY, memoryToFree);
        intent.putExtra(KEY_IS_APP_MODE, appMode);
        // The list goes through the shared map, under the key initView reads, instead of through
        // the intent.
        DataRepository.getInstance().dataMap.put(DATA_REPO_KEY_AUTO_BOOST_APPS, apps);

        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_boost:
                // The timer is stopped and the flag cleared before leaving, so onFinish cannot
                // start a second launch and later scroll events do not reach the nulled timer.
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer = null;
                }
                mCountDownStarted = false;

                // Remote config switch, false by default. When true, the tap opens
                // CleanMemoryActivity without the list or mode; otherwise it takes the same path
                // as the finished countdown.
                boolean isUpdatedActivity = ConfigManager.getInstance().getBoolean("app", "ShouldInternalBoostWhenClickAutoBoost", false);
                if (isUpdatedActivity) {
                    startActivity(new Intent(this, CleanMemoryActivity.class));
                    finish();
                } else {
                    openAutoBoost(mIsAppMode, mApps);
                }

                // Sent after either branch has already requested finish.
                Analytics.getInstance().sendEvent("click_boost_in_auto_boost", null);
                break;
            case R.id.btn_close:
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer = null;
                }
                mCountDownStarted = false;
                finish();
                break;
        }
    }

    /**
     * Shared end point of the countdown and the boost button: hands the mode and list to
     * AutoBoostActivity, then closes this prompt.
     */
    public void openAutoBoost(boolean isAppMode, List<RunningApp> runningApps) {
        gDebug.debug("==> openAutoBoost");
        // open AutoBoostActivity
        AutoBoostActivity.startAutoBoost(this, isAppMode, runningApps);

        SuggestBoostActivity.this.finish();
    }
}
