/*
 * Lists apps with a toggle for intercepting each app's notifications, plus a Filter that narrows
 * the list by app name. mRawData keeps the full list from setData and mAppList the rows on screen;
 * the filter reads the first and publishes into the second. Toggle taps reach
 * NotificationCleanSettingAdapterListener only while the adapter is enabled, and the whole list is
 * redrawn afterwards so every toggle is re-read from its app's interceptState. While disabled,
 * every toggle is drawn off whatever the app's state.
 */
package com.alsato.boost.notificationclean.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.torvetor.ThinkToggleButton;

import d.h.a.m.BoostSettings;
import com.alsato.boost.common.glide.ImageLoader;
import d.h.a.v.b.NotificationCleanHelper;
import d.h.a.v.d.NotificationAppInfo;
import com.welvelix.common.util.ViewInflater;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationCleanSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private Activity mHostActivity;
    private List<NotificationAppInfo> mAppList;
    private List<NotificationAppInfo> mRawData;
    /**
     * Off by default, so toggles show off and taps on them are ignored until setEnable(true).
     */
    private boolean mIsEnabled = false;
    private NotificationCleanSettingAdapterListener mNotificationCleanSettingAdapterListener;

    public NotificationCleanSettingAdapter(Activity context) {
        mHostActivity = context;
        setHasStableIds(true);
    }

    /**
     * Taps are dropped with no listener, while disabled, or for a stale position such as
     * NO_POSITION.
     */
    private void onSwitchClicked(int position) {
        if (mNotificationCleanSettingAdapterListener == null) {
            return;
        }

        if (!mIsEnabled) {
            return;
        }

        if (position < 0 || position >= getItemCount()) {
            return;
        }

        // The app is looked up in mAppList, the filtered rows, so positions match what is on
        // screen.
        mNotificationCleanSettingAdapterListener.onSwitchClick(mAppList.get(position));
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    @Override
    public int getItemCount() {
        return mAppList == null ? 0 : mAppList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the package name, so a row keeps its id when filtering moves it.
        return mAppList.get(position).packageName.hashCode();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        AppViewHolder appOptViewHolder = (AppViewHolder) viewHolder;
        NotificationAppInfo appInfo = mAppList.get(position);

        ImageLoader.with(mHostActivity).load(NotificationCleanHelper.getAppIcon(mHostActivity, appInfo.packageName)).into(appOptViewHolder.mIcon);

        appOptViewHolder.mName.setText(appInfo.appName);
        if (mIsEnabled) {
            // interceptState 1 turns the toggle on; any other value turns it off.
            if (appInfo.interceptState == 1) {
                appOptViewHolder.mInterceptToggle.turnOn(false);
            } else {
                appOptViewHolder.mInterceptToggle.turnOff(false);
            }
        } else {
            appOptViewHolder.mInterceptToggle.turnOff(false);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.list_item_notification_clean_app, parent, false);
        return new AppViewHolder(view);
    }

    /**
     * Both fields point at the same list, which drops any active filter; no change notice is sent
     * here.
     */
    public void setData(List<NotificationAppInfo> appList) {
        mRawData = appList;
        mAppList = mRawData;
    }

    public void setEnable(boolean enable) {
        mIsEnabled = enable;
        notifyDataSetChanged();
    }

    public void setNotificationCleanSettingAdapterListener(NotificationCleanSettingAdapterListener notificationCleanSettingAdapterListener) {
        mNotificationCleanSettingAdapterListener = notificationCleanSettingAdapterListener;
    }

    public interface NotificationCleanSettingAdapterListener {

        void onSwitchClick(NotificationAppInfo appInfo);
    }

    public class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView mIcon;
        public TextView mName;
        public ThinkToggleButton mInterceptToggle;

        public AppViewHolder(View itemView) {
            super(itemView);

            mIcon = (ImageView) itemView.findViewById(R.id.iv_app_icon);
            mName = (TextView) itemView.findViewById(R.id.tv_app_name);
            mInterceptToggle = (ThinkToggleButton) itemView.findViewById(R.id.sw_intercept);

            // The toggle has its own click listener, so onClick tells the two apart by view id.
            mInterceptToggle.setOnClickListener(AppViewHolder.this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.sw_intercept) {
                onSwitchClicked(getAdapterPosition());
            } else if (BoostSettings.isDebugMode(mHostActivity)) {
                Toast.makeText(mHostActivity, mAppList.get(getAdapterPosition()).packageName, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private final Filter mFilter = new Filter() {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // With no data the result is null with a count of 0.
            if (mRawData == null || mRawData.isEmpty()) {
                filterResults.values = null;
                filterResults.count = 0;
            } else {

                // An empty query gives back the full raw list.
                if (TextUtils.isEmpty(constraint)) {
                    filterResults.values = mRawData;
                    filterResults.count = mRawData.size();
                } else {
                    List<NotificationAppInfo> filteredAppInfoList = new ArrayList<>();

                    for (NotificationAppInfo appInfo : mRawData) {
                        String appName = appInfo.appName;
                        // Apps without a name never match a non-empty query.
                        if (TextUtils.isEmpty(appName)) {
                            continue;
                        }
                        // Case-insensitive substring match using the default locale. Example:
                        // query "MAP" becomes "map" and matches "Photo Map", lowered to "photo
                        // map".
                        if (appName.toLowerCase().contains(constraint.toString().toLowerCase())) {
                            filteredAppInfoList.add(appInfo);
                        }
                    }

                    filterResults.values = filteredAppInfoList;
                    filterResults.count = filteredAppInfoList.size();
                }
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<NotificationAppInfo> result;
            // No matches, or the null result for no data, publish a fresh empty list, so mAppList
            // is not null after any filter pass.
            if (results.count <= 0) {
                result = new ArrayList<>();
            } else {
                result = (List<NotificationAppInfo>) results.values;
            }
            mAppList = result;
            notifyDataSetChanged();
        }
    };
}
