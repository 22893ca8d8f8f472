/*
 * Lists running apps, each with its icon, name, process count, memory size and a selection
 * checkbox. An optional ad view can be placed at position 0. When it is, every app row moves down
 * by one, and getDataPosition and getItemId map adapter positions back to list indexes. Selected
 * apps are kept in a set that setData clears and the select-all, unselect-all and toggle overrides
 * change. getSelectedApps, getSelectedAppsCount and getSelectedAppMemSize read that set. Row
 * clicks go to the host of the registered listener.
 */
package com.alsato.boost.phoneboost.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.common.ui.adapter.EditableAdapter;
import com.alsato.boost.phoneboost.model.RunningApp;

import com.alsato.boost.common.glide.ImageLoader;
import shared.app.main.phoneboost.ui.presenter.RunningAppActionHandler;
import com.welvelix.common.util.ViewInflater;
import com.welvelix.common.util.FileSizeFormatter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RunningAppsAdapter extends EditableAdapter<RecyclerView.ViewHolder> {

    /**
     * Position 0 uses the ad type only while an ad header is set; every other row uses the app
     * type.
     */
    private static final int ITEM_TYPE_AD = 1;
    private static final int ITEM_TYPE_APP = 2;

    /**
     * Selection is tracked by RunningApp identity as HashSet defines it, through equals and
     * hashCode, not by position, so it survives the shift caused by adding or removing the ad row.
     */
    private Set<RunningApp> mSelectedApps;
    private List<RunningApp> mApps;
    private Activity mHostActivity;
    private boolean mIsAppMode;
    private RunningAppsListener mRunningAppsAdapterListener;
    private boolean mIsAdShowing = false;
    /**
     * The single prebuilt view that every ad view holder wraps.
     */
    private View mAdHeaderView;

    public RunningAppsAdapter(Activity activity) {
        mHostActivity = activity;
        mSelectedApps = new HashSet<>();
        setHasStableIds(true);
    }

    @Override
    public boolean isAllSelected() {
        return false;
    }

    @Override
    public boolean doUnSelectAll() {
        mSelectedApps.clear();
        return false;
    }

    @Override
    public boolean doSelectAll() {
        // With no list or an empty list, nothing is selected and false is returned.
        if (mApps == null || mApps.isEmpty()) {
            return false;
        }

        mSelectedApps.addAll(mApps);
        return true;
    }

    @Override
    public boolean doToggleCheck(int position) {
        if (mApps == null || mApps.isEmpty()) {
            return false;
        }

        // Converts the adapter position to a list index; with the ad showing, position 3 maps to
        // mApps index 2.
        RunningApp runningApp = mApps.get(getDataPosition(position));
        if (mSelectedApps.contains(runningApp)) {
            mSelectedApps.remove(runningApp);
        } else {
            mSelectedApps.add(runningApp);
        }
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        if (mIsAdShowing && position == 0) {
            return ITEM_TYPE_AD;
        } else {
            return ITEM_TYPE_APP;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        // Ad rows need no binding because their view is supplied ready-made through
        // addAdHeaderView.
        if (itemViewType == ITEM_TYPE_APP) {
            RunningApp runningApp = mApps.get(getDataPosition(position));
            RunningAppViewHolder runningAppViewHolder = (RunningAppViewHolder) holder;
            ImageLoader.with(mHostActivity).v(runningApp).F(runningAppViewHolder.appIcon);
            runningAppViewHolder.appName.setText(runningApp.appName);
            int[] pids = runningApp.pids;
            // A null pid array hides the count row. Otherwise the array length picks the plural
            // form and is also the format argument, so 3 pids gives the plural string formatted
            // with 3.
            if (pids == null) {
                runningAppViewHolder.processCountView.setVisibility(View.GONE);
            } else {
                runningAppViewHolder.processCountView.setVisibility(View.VISIBLE);
                int _pidsCount = pids.length;
                String text = mHostActivity.getResources().getQuantityString(R.plurals.text_running_processes_count, _pidsCount, _pidsCount);
                runningAppViewHolder.processCountView.setText(text);
            }

            // Zero or negative memory sizes hide the size row instead of showing an empty amount.
            if (runningApp.memorySize <= 0) {
                runningAppViewHolder.sizeView.setVisibility(View.GONE);
            } else {
                runningAppViewHolder.sizeView.setVisibility(View.VISIBLE);
                runningAppViewHolder.sizeView.setText(FileSizeFormatter.formatSize(runningApp.memorySize));
            }

            // The checkbox is set on every bind, so a recycled holder never keeps the check state
            // of its previous app.
            runningAppViewHolder.selectCheckBox.setChecked(mSelectedApps.contains(runningApp));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_AD) {
            return new AdHeaderViewHolder(mAdHeaderView);
        }
        View itemView = ViewInflater.inflate(parent, R.layout.list_item_running_app, parent, false);
        return new RunningAppViewHolder(itemView);
    }

    @Override
    public long getItemId(int position) {
        // Without the ad, the id is the hash of the package name at that position. With the ad,
        // position 0 gets a fixed id and the rest shift by one, so position 1 uses mApps.get(0).
        if (!mIsAdShowing) {
            return mApps.get(position).packageName.hashCode();
        }

        if (position == 0) {
            return -2137403731;
        }
        return mApps.get(position - 1).packageName.hashCode();
    }

    @Override
    public int getItemCount() {
        if (mApps == null) {
            // The ad row is counted even before any app list is set; for example, 5 apps plus the
            // ad gives 6 rows.
            return mIsAdShowing ? 1 : 0;
        }

        return mApps.size() + (mIsAdShowing ? 1 : 0);
    }

    public void setData(List<RunningApp> runningApps, boolean isAppMode) {
        mApps = runningApps;
        mIsAppMode = isAppMode;
        // The selection is cleared because it refers to apps from the previous list.
        mSelectedApps.clear();
    }

    private void onItemClicked(int position) {
        if (mRunningAppsAdapterListener == null) {
            return;
        }

        // The range check rejects -1 from an unattached holder and any stale position past the
        // end.
        if (position >= 0 && position < getItemCount()) {
            RunningApp runningApp = mApps.get(getDataPosition(position));
            // The listener is expected to be the running app action handler
            ((RunningAppActionHandler) mRunningAppsAdapterListener).host.onRunningAppClicked(this, position, runningApp);
        }
    }

    public void addAdHeaderView(View adHeaderView) {
        mIsAdShowing = true;
        mAdHeaderView = adHeaderView;

        // A full refresh is used because inserting the ad moves every existing row down by one
        // position.
        notifyDataSetChanged();
    }

    public void removeAdHeaderView() {
        mIsAdShowing = false;
        mAdHeaderView = null;

        notifyDataSetChanged();
    }

    public Set<RunningApp> getSelectedApps() {
        // Returns a copy, so callers can change the result without touching the adapter's
        // selection.
        return new HashSet<>(mSelectedApps);
    }

    public int getSelectedAppsCount() {
        return mSelectedApps.size();
    }

    /**
     * Adds up memory only for selected apps that are in the current list; selected apps of 100 and
     * 250 bytes give 350.
     */
    public long getSelectedAppMemSize() {
        if (mApps == null) {
            return 0;
        }

        long size = 0;
        for (RunningApp runningApp : mApps) {
            if (mSelectedApps.contains(runningApp)) {
                size += runningApp.memorySize;
            }
        }
        return size;
    }

    private int getDataPosition(int realPosition) {
        // Inverse of the ad shift: with the ad showing, adapter position 1 is data index 0.
        return mIsAdShowing ? realPosition - 1 : realPosition;
    }

    public boolean isAppMode() {
        return mIsAppMode;
    }

    public void setRunningAppsAdapterListener(RunningAppsListener listener) {
        mRunningAppsAdapterListener = listener;
    }

    public interface RunningAppsListener {
    }

    public class RunningAppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView appIcon;
        public TextView appName;
        public TextView processCountView;
        public TextView sizeView;
        public CheckBox selectCheckBox;

        public RunningAppViewHolder(View view) {
            super(view);

            appIcon = view.findViewById(R.id.iv_app_icon);
            appName = view.findViewById(R.id.tv_app_name);
            processCountView = view.findViewById(R.id.tv_process_count);
            sizeView = view.findViewById(R.id.tv_size);
            selectCheckBox = view.findViewById(R.id.cb_select);

            // The whole row is clickable; onItemClicked receives the adapter position, not the
            // data index.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            onItemClicked(getAdapterPosition());
        }
    }

    public class AdHeaderViewHolder extends RecyclerView.ViewHolder {

        public AdHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

}
