/*
 * Backs a grid of suggested apps to lock, where tapping a cell adds or removes its app from a
 * selection set and the check icon is redrawn to match. setData installs the app list and empties
 * the selection, and setSelected replaces the selection and then calls the base class's
 * notifySelectChanged. A click goes from the view holder to onItemClicked, which, when a listener
 * is set, hands the position to the base class's toggleCheck; doToggleCheck is where membership is
 * actually flipped. A bind carrying a toggle-check payload repaints only the check icon, while a
 * full bind also loads the icon and the app name.
 */
package com.alsato.boost.applock.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.applock.ui.activity.InitAppLockActivity;
import com.alsato.boost.common.ui.adapter.EditableAdapter;

import lib.app.base.applock.model.AppIconInfo;
import com.alsato.boost.common.glide.ImageLoader;
import com.welvelix.common.util.ViewInflater;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class AppLockSuggestAdapter extends EditableAdapter<RecyclerView.ViewHolder> {
    private Activity mHostActivity;
    private AppLockSuggestListener mListener;
    private List<AppIconInfo> mApps;
    /**
     * Selected apps live in a HashSet, so matching relies on AppIconInfo equality and hashCode;
     * setData clears it and setSelected replaces its contents.
     */
    private Set<AppIconInfo> mSelectedApps;

    public AppLockSuggestAdapter(@NonNull Activity hostActivity) {
        super();
        mHostActivity = hostActivity;
        mSelectedApps = new HashSet<>();
        // Stable ids are turned on, so getItemId must give each app a consistent id across data
        // refreshes.
        setHasStableIds(true);
    }

    private void onItemClicked(int pos) {
        // Clicks that arrive while a layout is pending can report a position of -1 or one past a
        // shrunken list; those are dropped.
        if (pos < 0 || pos >= getItemCount()) {
            return;
        }

        // Without a listener, taps change nothing; selection by tapping only works once
        // setAppLockSuggestAdapterListener has been called.
        if (mListener != null) {
            AppIconInfo appInfo = mApps.get(pos);
            // The listener is expected to be the init activity's suggestion listener
            Objects.requireNonNull((InitAppLockActivity.InitAppLockListener) mListener);
            toggleCheck(pos);
        }
    }

    /**
     * Select-all is not supported here: these three overrides report false and leave the selection
     * set untouched.
     */
    @Override
    public boolean isAllSelected() {
        return false;
    }

    @Override
    public boolean doSelectAll() {
        return false;
    }

    @Override
    public boolean doUnSelectAll() {
        return false;
    }

    @Override
    public boolean doToggleCheck(int pos) {
        // Returns false only for an out-of-range position; otherwise it flips the app and returns
        // true. Example: with three apps, pos 3 returns false, and pos 1 adds the second app,
        // while a second call with pos 1 removes it again.
        if (pos < 0 || pos >= getItemCount()) {
            return false;
        }

        AppIconInfo appInfo = mApps.get(pos);
        if (mSelectedApps.contains(appInfo)) {
            mSelectedApps.remove(appInfo);
        } else {
            mSelectedApps.add(appInfo);
        }

        return true;
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first setData, counts as zero items.
        return mApps == null ? 0 : mApps.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the app's hashCode widened to a long.
        return mApps.get(position).hashCode();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = ViewInflater.inflate(parent, R.layout.grid_item_applock_app, parent, false);
        return new AppLockSuggestViewHolder(itemView);
    }

    public Set<AppIconInfo> getSelectedApps() {
        return mSelectedApps;
    }

    /**
     * Replaces rather than merges: the set is cleared first, so passing an empty set deselects
     * everything.
     */
    public void setSelected(Set<AppIconInfo> selectedApps) {
        mSelectedApps.clear();
        mSelectedApps.addAll(selectedApps);
        notifySelectChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppLockSuggestViewHolder viewHolder = (AppLockSuggestViewHolder) holder;
        AppIconInfo appIconInfo = mApps.get(position);

        ImageLoader.withActivity(mHostActivity).v(appIconInfo).F(viewHolder.iconView);

        ImageView checkView = viewHolder.checkView;
        if (mSelectedApps.contains(appIconInfo)) {
            checkView.setImageResource(R.drawable.ic_vector_check_primary);
        } else {
            checkView.setImageResource(R.drawable.ic_vector_gray_check);
        }
        // The name is loaded on every full bind, with the host activity as context, before it is
        // shown.
        appIconInfo.loadAppName(mHostActivity);
        viewHolder.nameView.setText(appIconInfo.appName);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A toggle-check payload repaints only the check icon and skips the image and name
        // loading; any other payload list falls back to a full bind.
        if (isToggleCheckPayload(payloads)) {
            AppLockSuggestViewHolder viewHolder = (AppLockSuggestViewHolder) holder;
            AppIconInfo appIconInfo = mApps.get(position);

            ImageView checkView = viewHolder.checkView;
            if (mSelectedApps.contains(appIconInfo)) {
                checkView.setImageResource(R.drawable.ic_vector_check_primary);
            } else {
                checkView.setImageResource(R.drawable.ic_vector_gray_check);
            }
        } else {
            onBindViewHolder(holder, position);
        }
    }

    public void setAppLockSuggestAdapterListener(AppLockSuggestListener appLockSuggestListener) {
        mListener = appLockSuggestListener;
    }

    public void setData(List<AppIconInfo> appsInLauncher) {
        // The list is kept by reference and the selection is emptied; no notify call is made here.
        mApps = appsInLauncher;
        mSelectedApps.clear();
    }

    public interface AppLockSuggestListener {
    }

    public class AppLockSuggestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iconView;
        public ImageView checkView;
        public TextView nameView;

        public AppLockSuggestViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.iv_icon);
            checkView = view.findViewById(R.id.iv_check);
            nameView = view.findViewById(R.id.tv_name);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // onItemClicked filters out the -1 that getAdapterPosition returns while no position
            // is known.
            onItemClicked(getAdapterPosition());
        }
    }
}
