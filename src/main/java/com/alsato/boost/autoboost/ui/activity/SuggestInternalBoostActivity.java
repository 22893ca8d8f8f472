/*
 * Shows the same memory or app-list suggestion as SuggestBoostActivity but with no countdown, so
 * nothing happens until the user taps boost, close or the top-right menu. Boost forwards the list
 * and mode to CleanMemoryActivity.startCleanMemory. The menu's single Disable item opens
 * DisableAutoBoostDialogFragment, whose positive button switches auto boost off through
 * AutoBoostManager. remindAutoBoost starts the activity, passing size and mode as intent extras
 * and the app list through the shared DataRepository map, which initView reads back. Leaving the
 * foreground finishes the activity.
 */
package com.alsato.boost.autoboost.ui.activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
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
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alsato.boost.autoboost.ui.adapter.BoostAppsAdapter;
import com.alsato.boost.common.ui.activity.FCBaseActivity;
import com.alsato.boost.phoneboost.model.RunningApp;
import com.alsato.boost.phoneboost.ui.activity.CleanMemoryActivity;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import core.app.main.autoboost.helper.AutoBoostManager;
import com.welvelix.common.Logger;
import com.toolkit.common.tracker.Analytics;
import core.common.base.popup.ListPopupMenu;
import app.lib.common.util.DataRepository;
import com.welvelix.common.util.FileSizeFormatter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuggestInternalBoostActivity extends FCBaseActivity implements View.OnClickListener {
    /**
     * Same key strings as SuggestBoostActivity, so the two share one DataRepository slot for the
     * app list.
     */
    private static final String KEY_AUTO_BOOST_MEMORY = "remind_boost://memory";
    private static final String KEY_IS_APP_MODE = "remind_boost://is_app_mode";
    private static final String DATA_REPO_KEY_AUTO_BOOST_APPS = "remind_boost://apps";

    private static final Logger gDebug = Logger.create(SuggestInternalBoostActivity.class);
    @ColorInt
    private static final int COLOR_TEXT_RED = 0xFFEF6C60;

    /**
     * Id of the only popup menu item; onItemClick compares against it.
     */
    private static final int ITEM_ID_DISABLE = 1;

    /**
     * Mode sent by the caller; chooses the button label and is forwarded on boost, separately from
     * the layout worked out in initView.
     */
    private boolean mIsAppMode;
    /**
     * Read from DataRepository in initView; may be null, and is passed to CleanMemoryActivity as
     * it is.
     */
    private List<RunningApp> mApps;
    private long mMemoryToFree;
    /**
     * Built in initView and shown when the menu button is tapped.
     */
    private ListPopupMenu mThinkPopupMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_auto_boost_suggest);
        Intent intent = getIntent();
        // No intent means no size or mode to display, so the activity closes right away.
        if (intent == null) {
            finish();
            return;
        }

        mMemoryToFree = intent.getLongExtra(KEY_AUTO_BOOST_MEMORY, 0);
        mIsAppMode = intent.getBooleanExtra(KEY_IS_APP_MODE, false);

        initView();
    }

    private void initView() {
        Button boostButton = findViewById(R.id.btn_boost);
        ImageView menuButton = findViewById(R.id.btn_menu);
        ImageView cancelButton = findViewById(R.id.btn_close);
        TextView appsOverloadDescriptionTextView = findViewById(R.id.tv_desc_ask_optimize);
        TextView startSpecialDescriptionTextView = findViewById(R.id.tv_desc_ask_optimize_o);
        ThinkRecyclerView slowDownAppListView = findViewById(R.id.rv_optimize_apps);

        menuButton.setOnClickListener(this);
        boostButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Initialize menu in the top right
        ArrayList<ListPopupMenu.PopupMenuItem> itemList = new ArrayList<>(1);
        // Sole menu entry; its id is what the click listener checks.
        ListPopupMenu.PopupMenuItem disableButton = new ListPopupMenu.PopupMenuItem(ITEM_ID_DISABLE, getString(R.string.disable));
        itemList.add(disableButton);
        ListPopupMenu popupMenu = new ListPopupMenu(this, menuButton);
        popupMenu.enabled = true;
        popupMenu.items = itemList;
        popupMenu.onItemClickListener = new ListPopupMenu.OnItemClickListener() {
            @Override
            public void onItemClick(ListPopupMenu.PopupMenuItem item) {
                // Only the Disable item opens the confirmation; the dialog itself applies the
                // change.
                if (item.id == ITEM_ID_DISABLE) {
                    DisableAutoBoostDialogFragment.newInstance().showSafely(SuggestInternalBoostActivity.this, "DisableAutoBoostDialogFragment");
                }
            }
        };
        mThinkPopupMenu = popupMenu;

        // The label is static here since there is no countdown; in memory mode it shows the
        // formatted size through btn_boost_size.
        if (mIsAppMode) {
            boostButton.setText(R.string.boost);
        } else {
            boostButton.setText(getString(R.string.btn_boost_size, FileSizeFormatter.format(mMemoryToFree)));
        }

        // Layout list of apps slow down
        slowDownAppListView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        slowDownAppListView.setLayoutManager(linearLayoutManager);
        BoostAppsAdapter boostAppsAdapter = new BoostAppsAdapter(this);
        slowDownAppListView.setAdapter(boostAppsAdapter);

        // Fill apps or memory info
        mApps = (List<RunningApp>) DataRepository.getInstance().get(DATA_REPO_KEY_AUTO_BOOST_APPS);
        // App layout needs a positive size and a non-empty list; a null list, an empty list or
        // size 0 all fall back to the memory layout.
        boolean appMode = mMemoryToFree > 0 && mApps != null && !mApps.isEmpty();

        // Not app mode
        if (!appMode) {
            slowDownAppListView.setVisibility(View.GONE);
            appsOverloadDescriptionTextView.setVisibility(View.GONE);
            startSpecialDescriptionTextView.setVisibility(View.VISIBLE);

            String sizeAndUnit = FileSizeFormatter.format(mMemoryToFree);
            startSpecialDescriptionTextView.setText(getString(R.string.desc_boost_memory, sizeAndUnit));
            ForegroundColorSpan fcs = new ForegroundColorSpan(COLOR_TEXT_RED);
            SpannableStringBuilder ssb = new SpannableStringBuilder(startSpecialDescriptionTextView.getText().toString());
            // Red, 21 sp and bold cover the first sizeAndUnit.length() characters, so they mark
            // the size only if desc_boost_memory starts with it.
            ssb.setSpan(fcs, 0, sizeAndUnit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new AbsoluteSizeSpan(21, true), 0, sizeAndUnit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, sizeAndUnit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            startSpecialDescriptionTextView.setText(ssb);
            // Memory layout ends here; the app list stays hidden and the adapter gets no data.
            return;
        }

        // App mode
        appsOverloadDescriptionTextView.setVisibility(View.VISIBLE);
        startSpecialDescriptionTextView.setVisibility(View.GONE);
        appsOverloadDescriptionTextView.setText(getString(R.string.desc_apps_slow_down, mApps.size()));
        ForegroundColorSpan fcs = new ForegroundColorSpan(COLOR_TEXT_RED);
        SpannableStringBuilder ssb = new SpannableStringBuilder(appsOverloadDescriptionTextView.getText().toString());
        // Width of the styled prefix is the digit count of the app count; for example, 7 apps
        // gives 1 and 15 apps gives 2.
        int length = String.valueOf(mApps.size()).length();
        ssb.setSpan(fcs, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(20, true), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        appsOverloadDescriptionTextView.setText(ssb);

        // The adapter shows the same list that the boost button later forwards.
        boostAppsAdapter.setData(mApps);
        boostAppsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start, replaying the slide-in whenever the activity becomes visible again.
        showDialog();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Finishing on stop means the suggestion is dropped once it leaves the screen, for
        // instance when CleanMemoryActivity covers it.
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
        // The panel starts one measured height below rest and slides linearly to 0 over one
        // second; a height of 0 gives no visible movement.
        ObjectAnimator openAnim = ObjectAnimator.ofFloat(dialog, View.TRANSLATION_Y, dynamicHeight, 0);
        openAnim.setDuration(1000);
        openAnim.setInterpolator(new LinearInterpolator());
        openAnim.start();
    }

    public static void remindAutoBoost(Context context, long memoryToFree, boolean appMode, List<RunningApp> apps) {
        // be sure we will startActivity from a non-Activity context
        Intent intent = new Intent(context, SuggestInternalBoostActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_AUTO_BOOST_MEMORY, memoryToFree);
        intent.putExtra(KEY_IS_APP_MODE, appMode);
        // Size and mode travel as extras, while the list goes through the shared map under the key
        // initView reads back.
        DataRepository.getInstance().dataMap.put(DATA_REPO_KEY_AUTO_BOOST_APPS, apps);

        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_menu:
                // The popup opens anchored to the menu button it was built with in initView.
                mThinkPopupMenu.show();
                break;

            case R.id.btn_boost:
                // Forwards the list and the caller's mode, then closes; the event is logged after
                // finish has been requested.
                CleanMemoryActivity.startCleanMemory(this, mApps, mIsAppMode);
                finish();
                Analytics.getInstance().sendEvent("click_boost_in_auto_internal_boost", null);
                break;

            case R.id.btn_close:
                // Closing needs no cleanup because this screen starts no timer.
                finish();
                break;
        }
    }

    /**
     * Confirmation dialog hosted by SuggestInternalBoostActivity: the positive button disables
     * auto boost and records the page it came from, while the negative button runs no code of its
     * own.
     */
    public static class DisableAutoBoostDialogFragment extends ThinkDialogFragment<SuggestInternalBoostActivity> {
        public static DisableAutoBoostDialogFragment newInstance() {
            return new DisableAutoBoostDialogFragment();
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ThinkDialogFragment.DialogBuilder builder = new ThinkDialogFragment.DialogBuilder(getHostActivity());
            builder.setTitle(R.string.title_auto_boost);
            builder.messageRes = R.string.desc_disable_auto_boost;
            builder.setPositiveButton(R.string.disable, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The host can be null if the activity is gone while the dialog is open; then
                    // nothing is changed or logged.
                    if (getHostActivity() != null) {
                        AutoBoostManager.setAutoBoostEnabled(getHostActivity(), false);

                        Analytics analytics = Analytics.getInstance();
                        Map<String, Object> paramMap = new HashMap<>();
                        paramMap.put("where", "AutoBoostPage");
                        analytics.sendEvent("disable_auto_boost", paramMap);
                    }
                }
            });
            // Null listener, so Not now triggers no code in this class.
            builder.setNegativeButton(R.string.not_now, null);
            return builder.create();
        }

        @Override
        public void onStart() {
            super.onStart();

            Context context = getContext();
            // Without a context the color cannot be resolved, so the button keeps its default
            // color.
            if (context == null) {
                return;
            }

            // The cast assumes the dialog built in onCreateDialog is an AlertDialog. Its buttons
            // exist once the dialog has been shown by super.onStart, which is why recoloring
            // happens here rather than in onCreateDialog.
            AlertDialog alertDialog = (AlertDialog) getDialog();
            Button nagetiveButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            nagetiveButton.setTextColor(ContextCompat.getColor(context, R.color.th_text_gray));
        }
    }
}
