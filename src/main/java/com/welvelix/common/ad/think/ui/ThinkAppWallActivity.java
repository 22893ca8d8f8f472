/*
 * Lists sponsored promoted apps in a grid. onCreate sets up the title bar and the RecyclerView
 * with an AppAdapter, then starts a LoadPromotionTask. The task reads PromotionItems from
 * PromotionManager in the background, gives them to the adapter on the main thread and then asks
 * PromotionManager to refresh its data. Reloads come from package add or remove broadcasts and
 * from PromotionManager.DataRefreshedEvent on EventBus. Either trigger is skipped while
 * mIsLoadingData is set. Tapping an item's primary button passes that item to
 * PromotionManager.handleItemClick.
 */
package com.welvelix.common.ad.think.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import com.welvelix.common.util.ViewInflater;
import com.welvelix.common.TaskExecutor;
import app.core.common.ad.image.PicSteadyGoBackup;
import app.core.common.ad.promotion.PromotionManager;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThinkAppWallActivity extends ThemedBaseActivity {

    /**
     * An optional int extra for the title bar's elevation in pixels; without it, the
     * th_title_elevation dimension is used.
     */
    public static final String INTENT_KEY_TITLE_ELEVATION = "title_elevation";
    /**
     * Set in onPreExecute and cleared in onPostExecute; the broadcast receiver and the EventBus
     * handler check it so that loads don't overlap.
     */
    private boolean mIsLoadingData;
    private ThinkRecyclerView mThinkRecyclerView;
    private AppAdapter mAppAdapter;
    /**
     * Holds the most recent task, so that onDestroy can cancel it.
     */
    private LoadPromotionTask mLoadPromotionAsyncTask;
    private int mTitleElevation = -1;

    /**
     * Installing or removing an app can change the items and their installed state, which picks
     * "Launch" or "Get it". The receiver is registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver mPackageAddEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null
                    && (action.equals(Intent.ACTION_PACKAGE_ADDED) || action.equals(Intent.ACTION_PACKAGE_REMOVED))
                    && !mIsLoadingData) {
                mLoadPromotionAsyncTask = new LoadPromotionTask();
                // THREAD_POOL_EXECUTOR runs the load in parallel instead of queueing it behind
                // other AsyncTasks on the default serial executor.
                mLoadPromotionAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    };

    private void fillData() {
        mThinkRecyclerView = (ThinkRecyclerView) findViewById(R.id.rv_apps);
        mThinkRecyclerView.setHasFixedSize(true);

        // The column count comes from a resource, so it can differ by configuration;
        // onConfigurationChanged reads it again.
        int spanCount = getResources().getInteger(R.integer.grid_span_count_app_promotion);
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        mThinkRecyclerView.setLayoutManager(layoutManager);

        // The adapter starts with no list, so getItemCount returns 0 and the grid stays empty
        // until the first load finishes.
        mAppAdapter = new AppAdapter(this, null, new AppClickListener() {
        });
        mThinkRecyclerView.setAdapter(mAppAdapter);

        mLoadPromotionAsyncTask = new LoadPromotionTask();
        TaskExecutor.execute(mLoadPromotionAsyncTask, new Void[0]);
    }

    private void setupTitle() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View,
                getResources().getString(R.string.cool_apps) + " (" + getResources().getString(R.string.sponsored) + ")");

        configure.setLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The elevation has to be set before build() applies the configuration.
        titleBar.elevation = mTitleElevation;
        configure.build();
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, where it is safe to start an AsyncTask
     * and change the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppPromotionDataRefreshedEvent(PromotionManager.DataRefreshedEvent event) {
        if (!mIsLoadingData) {
            mLoadPromotionAsyncTask = new LoadPromotionTask();
            mLoadPromotionAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // When the system hands a configuration change to this activity instead of recreating it,
        // the grid's column count is updated in place.
        int spanCount = getResources().getInteger(R.integer.grid_span_count_app_promotion);

        RecyclerView.LayoutManager layoutManager = mThinkRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanCount(spanCount);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_promotion);

        // getDimension returns pixels as a float; the cast drops the fraction.
        mTitleElevation = getIntent().getIntExtra(INTENT_KEY_TITLE_ELEVATION, (int) getResources().getDimension(R.dimen.th_title_elevation));
        setupTitle();

        fillData();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a "package:" data URI, and a filter without this data scheme
        // would not match them.
        intentFilter.addDataScheme("package");
        registerReceiver(mPackageAddEventReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mPackageAddEventReceiver);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // cancel(false) doesn't interrupt the background load, but AsyncTask then skips
        // onPostExecute, so the adapter isn't touched after destroy.
        if (mLoadPromotionAsyncTask != null) {
            mLoadPromotionAsyncTask.cancel(false);
            mLoadPromotionAsyncTask = null;
        }

        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check keeps repeated onStart calls from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Binds PromotionItems to card views. LoadPromotionTask replaces the public promotionItems
     * list as a whole and then calls notifyDataSetChanged.
     */
    public static class AppAdapter extends RecyclerView.Adapter {

        public List<PromotionManager.PromotionItem> promotionItems;
        public Context appContext;
        public AppClickListener listener;
        public Activity activity;

        public AppAdapter(Activity activity, List<PromotionManager.PromotionItem> promotionItems, AppClickListener listener) {
            this.activity = activity;
            this.appContext = activity.getApplicationContext();
            this.promotionItems = null;
            this.listener = listener;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The cast requires the root of grid_item_promotion_app to be a CardView; turning off
            // corner-overlap prevention stops the card from padding its content inward for the
            // rounded corners.
            CardView itemView = (CardView) ViewInflater.inflate(parent, R.layout.grid_item_promotion_app, parent, false);
            itemView.setPreventCornerOverlap(false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder h = (ViewHolder) holder;

            // This is reached only when the list is non-null, because getItemCount returns 0 for
            // null.
            PromotionManager.PromotionItem promotionItem = promotionItems.get(position);

            // Promotion pic
            if (position < 20 && !TextUtils.isEmpty(promotionItem.promotionPicUrl)) {
                h.promotionPic.setVisibility(View.VISIBLE);
                h.adFlag.setVisibility(View.VISIBLE);
                h.adFlag.setClickable(false);
                PicSteadyGoBackup.getInstance().loadImage(h.promotionPic, promotionItem.promotionPicUrl);
            } else {
                h.promotionPic.setVisibility(View.GONE);
                h.adFlag.setVisibility(View.GONE);
            }

            // App Icon
            PicSteadyGoBackup.getInstance().loadImage(h.appIcon, promotionItem.iconUrl);

            // App name
            h.displayName.setText(promotionItem.displayName);

            // Promotion text
            if (TextUtils.isEmpty(promotionItem.promotionText)) {
                h.promotionText.setVisibility(View.GONE);
            } else {
                h.promotionText.setVisibility(View.VISIBLE);
                h.promotionText.setText(promotionItem.promotionText);
            }

            if (!TextUtils.isEmpty(promotionItem.buttonText)) {
                h.primaryButton.setText(promotionItem.buttonText);
            } else {
                // Without a custom button text, the label depends on whether the promoted app is
                // already installed.
                h.primaryButton.setText(promotionItem.installed ? R.string.launch : R.string.get_it);
            }
            // The holder is the listener, and onClick routes only this button to
            // onPrimaryButtonClick.
            h.primaryButton.setOnClickListener(h);

            // Description text
            if (TextUtils.isEmpty(promotionItem.description)) {
                h.descriptionAreaView.setVisibility(View.GONE);
                h.descriptionText.setVisibility(View.GONE);
            } else {
                h.descriptionAreaView.setVisibility(View.VISIBLE);
                h.descriptionText.setVisibility(View.VISIBLE);
                h.descriptionText.setText(promotionItem.description);
            }
        }

        @Override
        public int getItemCount() {
            if (promotionItems == null) {
                return 0;
            }

            return promotionItems.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public View wholeView;
            public ImageView promotionPic;
            public View adFlag;
            public ImageView appIcon;
            public TextView displayName;
            public TextView promotionText;
            public Button primaryButton;
            public TextView descriptionText;
            public View descriptionAreaView;

            public ViewHolder(View itemView) {
                super(itemView);
                wholeView = itemView;

                promotionPic = (ImageView) itemView.findViewById(R.id.iv_promotion_pic);
                adFlag = itemView.findViewById(R.id.v_ad_flag);
                appIcon = (ImageView) itemView.findViewById(R.id.iv_app_icon);
                displayName = (TextView) itemView.findViewById(R.id.tv_display_name);
                promotionText = (TextView) itemView.findViewById(R.id.tv_promotion_text);
                primaryButton = (Button) itemView.findViewById(R.id.btn_primary);
                descriptionText = (TextView) itemView.findViewById(R.id.tv_description);
                descriptionAreaView = itemView.findViewById(R.id.v_description_area);

                adFlag.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Only the primary button leads to an action; any other view routed to this
                // listener does nothing.
                if (v == primaryButton) {
                    // getAdapterPosition can return a negative value while the adapter is
                    // updating, and onPrimaryButtonClick ignores it.
                    onPrimaryButtonClick(getAdapterPosition());
                }
            }
        }

        private void onPrimaryButtonClick(int position) {
            if (position < 0) {
                return;
            }

            PromotionManager.PromotionItem item = promotionItems.get(position);

            PromotionManager adManager = PromotionManager.getInstance(activity);
            adManager.handleItemClick(activity, item);
        }
    }

    public interface AppClickListener {
    }

    /**
     * An inner class, so that onPostExecute can reach the activity's adapter and loading flag.
     */
    public class LoadPromotionTask extends AsyncTask<Void, Void, List<PromotionManager.PromotionItem>> {

        @Override
        public List<PromotionManager.PromotionItem> doInBackground(Void... params) {
            // Runs on a background thread, away from the UI.
            return PromotionManager.getInstance(ThinkAppWallActivity.this).getPromotionItems();
        }

        @Override
        public void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the flag is set before any second
            // trigger can be checked.
            mIsLoadingData = true;
        }

        @Override
        public void onPostExecute(List<PromotionManager.PromotionItem> promotionItems) {
            // The whole list is swapped and every visible card is bound again; no per-item diff is
            // made.
            mAppAdapter.promotionItems = promotionItems;
            mAppAdapter.notifyDataSetChanged();
            mIsLoadingData = false;

            // The refresh is requested after mIsLoadingData is cleared, so a DataRefreshedEvent
            // that arrives afterwards can start a new load.
            PromotionManager.getInstance(ThinkAppWallActivity.this).refreshPromotionData(null);
        }
    }
}
