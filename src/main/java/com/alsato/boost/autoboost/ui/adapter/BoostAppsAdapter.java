/*
 * Feeds a RecyclerView with one row per RunningApp, each row showing only the app's icon. The host
 * Activity given at construction is the context for ImageLoader, onCreateViewHolder inflates
 * list_item_auto_boost_app, and onBindViewHolder loads the app at the given index into the
 * holder's icon view.
 */
package com.alsato.boost.autoboost.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.phoneboost.model.RunningApp;

import com.alsato.boost.common.glide.ImageLoader;
import com.welvelix.common.util.ViewInflater;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.List;

public class BoostAppsAdapter extends RecyclerView.Adapter<BoostAppsAdapter.AppViewHolder> {

    private List<RunningApp> mApps;
    private Activity mHostActivity;

    public BoostAppsAdapter(Activity activity) {
        mHostActivity = activity;
    }

    @Override
    public int getItemCount() {
        // A list not yet set counts as empty, so binding never reads a null list.
        return mApps == null ? 0 : mApps.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder viewHolder, int index) {
        RunningApp data = mApps.get(index);
        ImageLoader.with(mHostActivity).load(data)
                .into(viewHolder.iconView);
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = ViewInflater.inflate(parent, R.layout.list_item_auto_boost_app, parent, false);
        return new AppViewHolder(itemView);
    }

    /**
     * Keeps the caller's list by reference and does not notify the adapter, so callers must notify
     * it for the change to appear.
     */
    public void setData(List<RunningApp> apps) {
        mApps = apps;
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;

        public AppViewHolder(View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.iv_app_icon);
        }
    }
}
