/*
 * Shows battery-saver candidate apps in a grid, each cell with icon, name and a check mark, and
 * tracks the selected apps in a set keyed by the BatteryApp objects. A cell click reaches
 * onItemClicked, which toggles selection through toggleCheck when a listener is set. The
 * payload-aware bind repaints only the check mark for a toggle payload. Item ids come from each
 * app's hashCode, with stable ids turned on.
 */
package com.alsato.boost.batterysaver.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.common.ui.adapter.EditableAdapter;

import shared.feature.core.batterysaver.model.BatteryApp;
import com.alsato.boost.common.glide.ImageLoader;
import com.welvelix.common.util.ViewInflater;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BatterySaverAppAdapter extends EditableAdapter<RecyclerView.ViewHolder> {

    /**
     * Never null, since it is created once and only cleared or refilled; it matches apps by
     * equality, so it relies on BatteryApp's equals and hashCode.
     */
    @NonNull
    private Set<BatteryApp> mSelectedApps;
    private List<BatteryApp> mApps;
    private Activity mHostActivity;
    private Listener mListener;

    public BatterySaverAppAdapter(@NonNull Activity activity) {
        mHostActivity = activity;
        mSelectedApps = new HashSet<>();

        setHasStableIds(true);
    }

    @Override
    public boolean doToggleCheck(int position) {
        // Out-of-range positions, including RecyclerView's NO_POSITION of -1 and any position when
        // no list is set, are rejected with false.
        if (position < 0 || position >= getItemCount()) {
            return false;
        }

        // Flips membership: a selected app is removed, otherwise it is added, and true reports a
        // change.
        BatteryApp app = mApps.get(position);
        if (mSelectedApps.contains(app)) {
            mSelectedApps.remove(app);
        } else {
            mSelectedApps.add(app);
        }
        return true;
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
    public boolean isAllSelected() {
        return false;
    }

    @Override
    public int getItemCount() {
        return mApps == null ? 0 : mApps.size();
    }

    @Override
    public long getItemId(int position) {
        BatteryApp data = mApps.get(position);
        // The id is the app's hashCode, so two apps with equal hash codes share an id.
        return data.hashCode();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = ViewInflater.inflate(parent, R.layout.grid_item_applock_app, parent, false);
        return new AppViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppViewHolder viewHolder = (AppViewHolder) holder;
        final BatteryApp data = mApps.get(position);

        ImageLoader.with(mHostActivity)
                .loadModel(data).into(viewHolder.iconView);

        if (mSelectedApps.contains(data)) {
            viewHolder.checkView.setImageResource(R.drawable.ic_vector_check_primary);
        } else {
            viewHolder.checkView.setImageResource(R.drawable.ic_vector_gray_check);
        }

        // loadAppName runs before appName is read so the label shows the loaded name.
        data.loadAppName(mHostActivity);
        viewHolder.nameView.setText(data.appName);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A toggle payload repaints only the check icon and skips the icon and name reload; any
        // other payload falls back to a full bind.
        if (isToggleCheckPayload(payloads)) {
            AppViewHolder viewHolder = (AppViewHolder) holder;
            final BatteryApp data = mApps.get(position);
            if (mSelectedApps.contains(data)) {
                viewHolder.checkView.setImageResource(R.drawable.ic_vector_check_primary);
            } else {
                viewHolder.checkView.setImageResource(R.drawable.ic_vector_gray_check);
            }
        } else {
            onBindViewHolder(holder, position);
        }
    }

    public void setBatterySaverAppAdapterListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Replacing the list also clears the selection, so no app from an earlier list stays selected;
     * the adapter is not notified here.
     */
    public void setData(List<BatteryApp> applications) {
        mApps = applications;
        mSelectedApps.clear();
    }

    @NonNull
    public Set<BatteryApp> getSelectedApps() {
        // Returns the live set, not a copy, so changes made by the caller alter what the adapter
        // shows as selected.
        return mSelectedApps;
    }

    public void setSelected(Set<BatteryApp> selectedApps) {
        // Copies the given apps into the existing set rather than keeping the caller's set, then
        // calls notifySelectChanged.
        mSelectedApps.clear();
        mSelectedApps.addAll(selectedApps);
        notifySelectChanged();
    }

    private void onItemClicked(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }

        // Selection only changes while a listener is attached
        if (mListener != null) {
            BatteryApp app = mApps.get(position);
            toggleCheck(position);
        }
    }

    public interface Listener {

    }

    public class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView iconView;
        public ImageView checkView;
        public TextView nameView;

        public AppViewHolder(View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.iv_icon);
            checkView = itemView.findViewById(R.id.iv_check);
            nameView = itemView.findViewById(R.id.tv_name);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be -1 while the layout is updating; the range check in
            // onItemClicked drops such clicks.
            onItemClicked(getAdapterPosition());
        }
    }
}
