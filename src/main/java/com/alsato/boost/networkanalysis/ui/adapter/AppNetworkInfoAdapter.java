/*
 * Backs a RecyclerView list of apps with their upload and download byte totals, each row carrying
 * a checkbox. The selection is a set of AppNetworkInfo objects kept apart from the row list, so
 * toggling, select-all and clear change only that set, and onBindViewHolder reads it to tick each
 * box. Rows come from setData, and setHasNetwork decides whether real totals or zero bytes are
 * drawn. A row tap passes the holder's adapter position to toggleCheck from EditableAdapter.
 */
package com.alsato.boost.networkanalysis.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.common.ui.adapter.EditableAdapter;

import com.alsato.boost.common.glide.ImageLoader;
import d.h.a.u.c.AppNetworkInfo;
import com.welvelix.common.util.ViewInflater;
import com.welvelix.common.util.FileSizeFormatter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppNetworkInfoAdapter extends EditableAdapter<RecyclerView.ViewHolder> {
    private List<AppNetworkInfo> mAppNetworkInfos;
    private Activity mHostActivity;
    /**
     * Selected apps, matched by AppNetworkInfo equality; setData does not touch it, so entries for
     * apps no longer in the list stay until cleared or replaced.
     */
    private Set<AppNetworkInfo> mSelectedApps;
    /**
     * When false, every row shows zero for both totals instead of the app's byte counts.
     */
    private boolean mHasNetwork = true;

    public AppNetworkInfoAdapter(@NonNull Activity hostActivity) {
        mHostActivity = hostActivity;
        mSelectedApps = new HashSet<>();
        mAppNetworkInfos = new ArrayList<>();
        // Stable ids rely on getItemId giving each row a fixed id, which it takes from the package
        // name's hash.
        setHasStableIds(true);
    }

    @Override
    public boolean doSelectAll() {
        // When ImageLoader.isEmpty reports the list empty, nothing is added to the selection.
        if (ImageLoader.isEmpty(mAppNetworkInfos)) {
            return false;
        }
        mSelectedApps.addAll(mAppNetworkInfos);
        return false;
    }

    @Override
    public boolean doToggleCheck(int position) {
        if (ImageLoader.isEmpty(mAppNetworkInfos)) {
            return false;
        }
        // A negative position, such as the -1 (NO_POSITION) that getAdapterPosition gives for a
        // row no longer bound, is ignored.
        if (position < 0) {
            return false;
        }

        AppNetworkInfo app = mAppNetworkInfos.get(position);
        // Flips membership: a selected app is removed, any other is added, and true is returned
        // after either branch.
        if (mSelectedApps.contains(app)) {
            mSelectedApps.remove(app);
        } else {
            mSelectedApps.add(app);
        }
        return true;
    }

    @Override
    public boolean doUnSelectAll() {
        mSelectedApps.clear();
        return false;
    }

    @Override
    public int getItemCount() {
        return mAppNetworkInfos == null ? 0 : mAppNetworkInfos.size();
    }

    @Override
    public long getItemId(int position) {
        AppNetworkInfo app = mAppNetworkInfos.get(position);
        return app.packageName.hashCode();
    }

    public Set<AppNetworkInfo> getSelectedApps() {
        return mSelectedApps;
    }

    @Override
    public boolean isAllSelected() {
        return false;
    }

    public boolean isLoading() {
        // An empty list also counts as loading, so a finished scan that found no apps reads the
        // same as one still running.
        return mAppNetworkInfos == null || mAppNetworkInfos.isEmpty();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppNetworkInfo app = mAppNetworkInfos.get(position);

        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mName.setText(app.appName);
        // Example: with mHasNetwork false, an app with 2048 upload bytes shows the formatted size
        // of 0 bytes.
        viewHolder.mNetworkUploadStats.setText(
                FileSizeFormatter.formatFileSize(mHasNetwork ? app.uploadBytes : 0));
        viewHolder.mNetworkDownloadStats.setText(
                FileSizeFormatter.formatFileSize(mHasNetwork ? app.downloadBytes : 0));

        //选中状态
        viewHolder.mCheckBox.setChecked(mSelectedApps.contains(app));

        //应用图标
        ImageLoader.with(mHostActivity).load(app).into(viewHolder.mIcon);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.list_item_network_analysis_app, parent, false);
        return new ViewHolder(view);
    }

    public void setData(List<AppNetworkInfo> appNetworkInfos) {
        // A null list is swapped for an empty one so getItemCount and binding always have a list;
        // the caller's list is kept by reference and no change notice is sent here.
        mAppNetworkInfos = appNetworkInfos == null ? new ArrayList<>() : appNetworkInfos;
    }

    public void setHasNetwork(boolean flag) {
        mHasNetwork = flag;
    }

    /**
     * Replaces the selection with the given set's contents; selectedApps must not be null, since
     * addAll iterates it.
     */
    public void setSelected(Set<AppNetworkInfo> selectedApps) {
        mSelectedApps.clear();
        mSelectedApps.addAll(selectedApps);
        notifySelectChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CheckBox mCheckBox;
        public ImageView mIcon;
        public TextView mName;
        public TextView mNetworkUploadStats;
        public TextView mNetworkDownloadStats;

        public ViewHolder(View itemView) {
            super(itemView);

            mIcon = itemView.findViewById(R.id.iv_app_icon);
            mName = itemView.findViewById(R.id.tv_app_name);
            mNetworkUploadStats = itemView.findViewById(R.id.tv_network_upload_stats);
            mNetworkDownloadStats = itemView.findViewById(R.id.tv_network_download_stats);
            mCheckBox = itemView.findViewById(R.id.cb_select);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The current adapter position is read at tap time, so it follows rows that moved
            // after binding.
            toggleCheck(getAdapterPosition());
        }
    }
}
