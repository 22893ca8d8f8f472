/*
 * Shows the cached junk notifications in a swipeable list and runs the clean-all flow for the
 * bound presenter. onCreate builds the title bar, list, swipe helper and main-thread handler, then
 * opens the guide screen (request 101) when notification access or the cache manager is off; a
 * RESULT_OK from that guide closes this screen. Data arrives through showJunkNotifications, and
 * the clean-all button hands work to the presenter's cleanJunkNotifications. The view-contract
 * callbacks onStartCleaning, onCleanFinished, openTaskResult and showAdAfterCleaning drive the
 * rest, partly through runnables posted on the handler that receive this activity and its public
 * fields.
 */
package com.alsato.boost.notificationclean.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.NotificationListenerService;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import jp.wasabeef.recyclerview.animators.SlideInRightAnimator;

import com.alsato.boost.notificationclean.ui.presenter.NotificationCleanMainPresenter;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import app.cleaner.core.notificationclean.business.NotificationCacheManager;
import app.cleaner.core.notificationclean.business.NotificationCleanPrefs;
import app.database.CursorWrapper;
import app.cleaner.main.notification.ui.activity.BackButtonClickListener;
import app.cleaner.main.notification.ui.activity.CleaningAnimationRunnable;
import app.cleaner.main.notification.ui.activity.HideOpenSuccessRunnable;
import app.cleaner.main.notification.ui.activity.JunkListClearedRunnable;
import app.cleaner.main.notification.ui.activity.SettingsButtonClickListener;
import com.alsato.boost.notificationclean.ui.adapter.JunkNotificationAdapter;
import com.alsato.boost.notificationclean.ui.adapter.RecyclerViewItemTouchHelper;
import app.cleaner.main.notification.ui.contract.MainPresenterContract;
import app.cleaner.main.notification.ui.contract.MainViewContract;
import app.cleaner.main.shared.CysaRelNavigator;
import f.k.a.l.z.model.NameHolder;
import f.k.a.l.z.model.StringPair;
import com.alsato.boost.common.ui.activity.MvpActivity;
import com.welvelix.common.Logger2;
import d.h.a.v.c.NotificationCursor;
import com.welvelix.common.ui.mvp.view.BindPresenter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that lists junk notifications and cleans them.
 */
@BindPresenter(NotificationCleanMainPresenter.class)
public class NotificationCleanMainActivity extends MvpActivity<MainPresenterContract> implements MainViewContract {

    public static final Logger2 LOG = new Logger2(NotificationCleanMainActivity.class.getSimpleName());

    public Button cleanAllButton;
    public ThinkRecyclerView junkRecyclerView;
    public JunkNotificationAdapter junkAdapter;
    public RelativeLayout successLayout;
    public TextView successText;
    public ImageView successImage;
    /**
     * Read only by onBackPressed, which ignores the back key while it is true; it is public and is
     * not assigned anywhere else in this class.
     */
    public boolean isCleaning = false;
    /**
     * Bound to the main looper, so every posted runnable runs on the UI thread.
     */
    public Handler handler;
    /**
     * Passed unchanged, with tracer and successImage, to both task-result calls; this class never
     * assigns it.
     */
    public StringPair adManager;
    /**
     * itemCount and itemCountBefore are both set from the adapter in onStartCleaning, just before
     * the cleaning runnable is posted; they and pendingState are public, and that runnable is
     * built with this activity.
     */
    public int itemCount = 0;
    public int itemCountBefore;
    public int pendingState;

    /**
     * Tracer name handed to openTaskResult and showTaskResultPage together with adManager.
     */
    public final NameHolder tracer = new NameHolder("N_TR_NotificationClean");

    /**
     * A NotificationListenerService is not an Activity, and Android requires
     * FLAG_ACTIVITY_NEW_TASK to start an activity from such a context; callers that are activities
     * start it in their own task. Every launch through here carries remind_open_success=true,
     * which onCreate or onNewIntent turns into the stored remind flag.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NotificationCleanMainActivity.class);

        if (context instanceof NotificationListenerService) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra("remind_open_success", true);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The interstitial is requested with the id from getInterstitialAdId before the layout is
        // set.
        loadTaskResultInterstitialAd(getInterstitialAdId());
        setContentView(R.layout.activity_notification_clean_main);

        List<TitleBar.TitleButtonData> titleButtons = new ArrayList<>();
        TitleBar.TitleButtonData settingsButton = new TitleBar.TitleButtonData(new TitleBar.IconSource(R.drawable.ic_vector_setting),
                new TitleBar.TitleText(R.string.settings), new SettingsButtonClickListener(this));
        titleButtons.add(settingsButton);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure titleBarConfigure = titleBar.getConfigure();
        titleBarConfigure.setTitleText(TitleBar.TitleMode.View, titleBar.getContext().getString(R.string.title_notification_clean));
        titleBarConfigure.setLeftButton(new BackButtonClickListener(this));
        // The button list is assigned straight to the field before configure.build() runs.
        titleBar.titleButtons = titleButtons;
        titleBarConfigure.build();

        junkRecyclerView = findViewById(R.id.rv_junk_notifications);
        junkRecyclerView.setHasFixedSize(true);
        junkRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        junkAdapter = new JunkNotificationAdapter(this);
        junkAdapter.setJunkNotificationAdapterListener(junkItemListener);
        junkRecyclerView.setAdapter(junkAdapter);
        // The empty view stays attached until the clean-all click detaches it.
        junkRecyclerView.setEmptyView(findViewById(R.id.rl_empty_view));

        successLayout = findViewById(R.id.rl_success);
        successText = findViewById(R.id.tv_success);
        successImage = findViewById(R.id.iv_ok);

        // Row gestures go through a RecyclerViewItemTouchHelper wrapping the same adapter that
        // backs the list.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new RecyclerViewItemTouchHelper(junkAdapter));
        itemTouchHelper.attachToRecyclerView(junkRecyclerView);

        cleanAllButton = findViewById(R.id.btn_clean_all);
        cleanAllButton.setOnClickListener(cleanAllClickListener);
        handler = new Handler(Looper.getMainLooper());

        // Setup continues either way; the guide is started for result with code 101, which
        // onActivityResult checks.
        if (!CysaRelNavigator.hasNotificationAccess(this) || !NotificationCacheManager.getInstance(this).isEnabled()) {
            Intent intent = new Intent(this, NotificationCleanGuideActivity.class);
            startActivityForResult(intent, 101);
        }

        Intent intent = getIntent();
        // The flag is only ever set to true here, never cleared; intents without the extra leave
        // it as it was.
        if (intent != null && intent.getBooleanExtra("remind_open_success", false)) {
            NotificationCleanPrefs.setRemindOpenSuccess(this, true);
        }
    }

    @Override
    public void onDestroy() {
        if (junkAdapter != null) {
            // Dropping the data on destroy stops the adapter from holding the cursor past this
            // activity's life.
            junkAdapter.setData(null);
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Repeats the onCreate check for when an existing instance receives a new launch intent.
        if (intent != null && intent.getBooleanExtra("remind_open_success", false)) {
            NotificationCleanPrefs.setRemindOpenSuccess(this, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only code 101 is handled here: RESULT_OK from the guide finishes this screen, any other
        // result keeps it open. Other codes go to the superclass.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showJunkNotifications(CursorWrapper cursor) {
        // When the cache manager is off, the incoming cursor is ignored and the list and header
        // are cleared.
        if (NotificationCacheManager.getInstance(this).isEnabled()) {
            LOG.debug("=> showJunkNotifications with list size: " + cursor.getCount());
            SharedPreferences sharedPreferences = getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
            // The header is only switched on here, never off, so once shown it stays until the
            // disabled branch runs.
            if (sharedPreferences != null && sharedPreferences.getBoolean("show_open_success_in_list", false)) {
                junkAdapter.setHasHeader(true);
            }
            // The cast requires the presenter to pass a NotificationCursor; any other
            // CursorWrapper throws ClassCastException.
            junkAdapter.setData((NotificationCursor) cursor);
            junkAdapter.notifyDataSetChanged();
            // The button visibility follows the adapter's total item count after the new data is
            // set: 0 hides it, 1 or more shows it.
            boolean isEmpty = !(junkAdapter.getItemCount() > 0);
            if (isEmpty) {
                cleanAllButton.setVisibility(View.GONE);
            } else {
                cleanAllButton.setVisibility(View.VISIBLE);
            }
        } else {
            junkAdapter.setData(null);
            junkAdapter.setHasHeader(false);
            junkAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStartCleaning() {
        // Scrolls to the top and locks the list before the counts are captured, so the delayed
        // cleaning runnable starts from position 0 with a fixed count, e.g. 7 items gives
        // itemCountBefore = itemCount = 7.
        junkRecyclerView.smoothScrollToPosition(0);
        junkRecyclerView.setIsInteractive(false);
        itemCountBefore = junkAdapter.getItemCount();
        itemCount = junkAdapter.getItemCount();

        pendingState = 1;
        handler.postDelayed(new CleaningAnimationRunnable(this), 300);
    }

    @Override
    public void onCleanFinished() {
        // Asks the presenter to reload once cleaning ends; the list is refreshed only through that
        // reload.
        getPresenter().reloadJunkNotifications();
    }

    @Override
    public void openTaskResult() {
        openTaskResult(5, R.id.main, adManager, tracer, successImage);
    }

    @Override
    public void showAdAfterCleaning() {
        // Same arguments as openTaskResult plus a 500 ms delay.
        showTaskResultPage(5, R.id.main, adManager, tracer, successImage, 500);
    }

    /**
     * Header removal is posted to the handler instead of run inside the adapter callback; clicks
     * and swipes are forwarded to the presenter by notification id, and packageName is not used.
     */
    public final JunkNotificationAdapter.JunkNotificationAdapterListener junkItemListener = new JunkNotificationAdapter.JunkNotificationAdapterListener() {
        @Override
        public void onHeaderRemove() {
            handler.post(new HideOpenSuccessRunnable(NotificationCleanMainActivity.this));
        }

        @Override
        public void onItemClick(int notificationId, String packageName) {
            getPresenter().openJunkNotification(notificationId);
        }

        @Override
        public void onItemRemove(int notificationId) {
            getPresenter().deleteJunkNotification(notificationId);
        }
    };

    @Override
    public String getInterstitialAdId() {
        return "I_TR_NotificationClean";
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Resets the adapter's deleted count before emptying it, refreshes the list, then posts
     * JunkListClearedRunnable 500 ms later.
     */
    public final void clearJunkList() {
        junkAdapter.setHackDeletedCount(0);
        junkAdapter.setData(null);
        junkAdapter.notifyDataSetChanged();

        handler.postDelayed(new JunkListClearedRunnable(this), 500);
    }

    @Override
    public void onBackPressed() {
        if (!isCleaning) {
            super.onBackPressed();
        }
    }

    public final View.OnClickListener cleanAllClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Order matters: the slide-in animator is set before the presenter starts removing
            // items, and the empty view is detached so it does not appear while the list drains.
            // The header runnable waits 200 ms. The button area then slides down by its own height
            // over 500 ms, e.g. a 160 px area goes from translationY 0 to 160.
            if (v.getId() == R.id.btn_clean_all) {
                junkRecyclerView.setItemAnimator(new SlideInRightAnimator());
                junkRecyclerView.setEmptyView(null);
                SharedPreferences sharedPreferences = getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
                if (sharedPreferences != null && sharedPreferences.getBoolean("show_open_success_in_list", false)) {
                    handler.postDelayed(new HideOpenSuccessRunnable(NotificationCleanMainActivity.this), 200);
                }
                getPresenter().cleanJunkNotifications();
                View cleanAllButtonAreaView = findViewById(R.id.v_clean_all_button_area);
                ObjectAnimator animator = ObjectAnimator.ofFloat(cleanAllButtonAreaView, View.TRANSLATION_Y, 0.0F, cleanAllButtonAreaView.getHeight());
                animator.setDuration(500);
                animator.start();
            }
        }
    };
}
