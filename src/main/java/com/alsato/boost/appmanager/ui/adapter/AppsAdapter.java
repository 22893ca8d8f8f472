/*
 * Shows a searchable, checkable list of installed apps in a RecyclerView, each row with name,
 * install date, icon and an optional storage size read from AppStorageSizeCache. setData replaces
 * the source list and copies it into the displayed list, which the filter from getFilter later
 * narrows with a case-insensitive match on appName or label. Check state lives outside the adapter
 * in a SelectedSetContainer keyed by package name, so toggling and rebinding read the same set.
 * Each full bind records a two-way mapping between position and package name, so callers can find
 * a row with getPositionByPackageName and refresh only its size with the PAYLOAD_SIZE_DATA
 * payload.
 */
package com.alsato.boost.appmanager.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.common.ui.adapter.EditableAdapter;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import lib.main.app.appmanager.business.AppStorageSizeCache;
import lib.main.app.appmanager.model.AppInfo;
import lib.main.app.appmanager.model.AppSizeInfo;
import com.alsato.boost.common.glide.ImageLoader;
import lib.main.app.common.util.PathFormatter;
import com.welvelix.common.util.FileSizeFormatter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsAdapter extends EditableAdapter<RecyclerView.ViewHolder> implements ThinkRecyclerView.EmptyViewAdapter, Filterable {

    /**
     * Payload for a size-only refresh. The payload bind path compares it by reference, so callers
     * must pass this very constant for the partial update to happen.
     */
    public static final String PAYLOAD_SIZE_DATA = "app_size";

    /**
     * Full list from setData. Filtering never changes it; it only picks which of its items are
     * shown.
     */
    private List<AppInfo> mSourceAppList;
    /**
     * Rows actually shown. Every position-based method indexes this list, never the source list.
     */
    private List<AppInfo> mFilteredAppList;

    /**
     * Position-to-package and package-to-position maps. Full binds fill both and setData clears
     * both. The pair lets a rebind at a position evict that position's previous package from the
     * reverse map.
     */
    private SparseArray<String> mDataPositionToPackageName;
    private Map<String, Integer> mPackageNameToDataPosition;

    private AppsAdapterListener mAppsAdapterListener;
    private Activity mActivity;
    private SelectedSetContainer mSelectedSetContainer;
    /**
     * Starts true, so isEmpty stays false until the owner calls setLoading(false).
     */
    private boolean mLoading = true;
    private boolean mShowAppSize = true;

    public AppsAdapter(@NonNull Activity activity, @NonNull SelectedSetContainer container) {
        super();
        mActivity = activity;
        mSelectedSetContainer = container;
        mSourceAppList = new ArrayList<>();
        mFilteredAppList = new ArrayList<>();
        // Stable ids come from getItemId, which hashes the package name.
        setHasStableIds(true);

        mDataPositionToPackageName = new SparseArray<>();
        mPackageNameToDataPosition = new HashMap<>();
    }

    public void setAppsAdapterListener(AppsAdapterListener appsAdapterListener) {
        mAppsAdapterListener = appsAdapterListener;
    }

    private void onItemClicked(int position) {
        // Ignores clicks when no listener is set, and ignores stale positions such as
        // RecyclerView.NO_POSITION (-1) from a holder that is being removed.
        if (mAppsAdapterListener == null) {
            return;
        }

        if (position < 0 || position >= getItemCount()) {
            return;
        }

        AppInfo appInfo = mFilteredAppList.get(position);
        mAppsAdapterListener.onAppItemSelected(appInfo);
    }

    @Override
    public boolean doToggleCheck(int position) {
        // Returns false for an empty list or a negative position, so the caller knows nothing
        // changed. Otherwise it flips the package name's membership in the shared container and
        // reports true.
        if (mFilteredAppList == null || mFilteredAppList.isEmpty()) {
            return false;
        }

        if (position < 0) {
            return false;
        }

        AppInfo appInfo = mFilteredAppList.get(position);
        if (mSelectedSetContainer.contains(appInfo.packageName)) {
            mSelectedSetContainer.remove(appInfo.packageName);
        } else {
            mSelectedSetContainer.add(appInfo.packageName);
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
    public boolean isEmpty() {
        // Empty only once loading has finished and no rows remain, for example after a search that
        // matches nothing.
        return !mLoading && getItemCount() <= 0;
    }

    public void setData(List<AppInfo> appList) {
        // A null list becomes an empty one. The displayed list is a copy, so filtering never
        // alters the caller's list. No notify call happens here.
        mSourceAppList = appList == null ? new ArrayList<>() : appList;
        mFilteredAppList = new ArrayList<>(mSourceAppList);

        // Reset the mappings, because the positions may change.
        mDataPositionToPackageName.clear();
        mPackageNameToDataPosition.clear();
    }

    public void setShowAppSize(boolean isShowAppSize) {
        mShowAppSize = isShowAppSize;
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
    }

    @Override
    public int getItemCount() {
        return mFilteredAppList == null ? 0 : mFilteredAppList.size();
    }

    @Override
    public long getItemId(int position) {
        AppInfo appInfo = mFilteredAppList.get(position);
        // The id comes from the package name, so it follows the app rather than its row when
        // filtering moves it.
        return appInfo.packageName.hashCode();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppInfo appInfo = mFilteredAppList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mName.setText(appInfo.appName);
        viewHolder.mInstallDate.setText(PathFormatter.formatDate(mActivity, appInfo.installDate));
        viewHolder.mCheckBox.setChecked(mSelectedSetContainer.contains(appInfo.packageName));

        // When sizes are hidden, the text is cleared so a recycled row does not keep another app's
        // size.
        if (mShowAppSize) {
            AppSizeInfo appSizeInfo = AppStorageSizeCache.getInstance().getAppSizeInfo(appInfo.packageName);
            if (appSizeInfo != null) {
                viewHolder.mAppSize.setText(FileSizeFormatter.formatSize(appSizeInfo.size));
            } else {
                // A cache miss shows the calculating text; a later PAYLOAD_SIZE_DATA update can
                // fill in the size.
                viewHolder.mAppSize.setText(R.string.app_size_calculating);

            }
        } else {
            viewHolder.mAppSize.setText(null);
        }

        ImageLoader.with(mActivity)
                .asDrawable()
                .load(appInfo)
                .into(viewHolder.mIcon);

        // Just like HashMap, only keep the new one item when duplicate.
        String oldPackageName = mDataPositionToPackageName.get(position);
        // Example: position 3 showed package a and now binds b. Here a is removed from the reverse
        // map, then 3→b and b→3 are stored, so getPositionByPackageName(a) returns -1.
        if (oldPackageName != null) {
            mPackageNameToDataPosition.remove(oldPackageName);
        }
        mDataPositionToPackageName.remove(position);
        mDataPositionToPackageName.put(position, appInfo.packageName);
        mPackageNameToDataPosition.put(appInfo.packageName, position);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payloads, do a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }

        Object obj = payloads.get(0);
        // Size-only refresh that rewrites just the size text and leaves the icon, checkbox and
        // mappings alone. Any other payload falls through to a full bind.
        if (obj == PAYLOAD_SIZE_DATA) {
            AppInfo appInfo = mFilteredAppList.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;

            AppSizeInfo appSizeInfo = AppStorageSizeCache.getInstance().getAppSizeInfo(appInfo.packageName);
            if (appSizeInfo != null) {
                viewHolder.mAppSize.setText(FileSizeFormatter.formatSize(appSizeInfo.size));
            } else {
                viewHolder.mAppSize.setText(R.string.app_size_calculating);
            }
            return;
        }

        onBindViewHolder(holder, position);
    }

    /**
     * Returns -1 for a package that has not been bound since the last setData.
     */
    public int getPositionByPackageName(String packageName) {
        Integer position = mPackageNameToDataPosition.get(packageName);
        return position != null ? position : -1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_app_manager_app, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                // Reads mSourceAppList at call time. An empty query returns the source list itself
                // rather than a copy.
                FilterResults results = new FilterResults();

                List<AppInfo> appList = mSourceAppList;
                if (TextUtils.isEmpty(constraint)) {
                    results.values = appList;
                    results.count = appList == null ? 0 : appList.size();
                } else {
                    // The query and both names are lowercased with the default locale, which makes
                    // this a case-insensitive substring match on appName or label.
                    String filterString = constraint.toString().toLowerCase();
                    ArrayList<AppInfo> filteredList = new ArrayList<>();
                    for (AppInfo appInfo : appList) {
                        if (appInfo.appName.toLowerCase().contains(filterString)
                                || appInfo.label.toLowerCase().contains(filterString)) {
                            filteredList.add(appInfo);
                        }
                    }

                    results.values = filteredList;
                    results.count = filteredList.size();
                }

                return results;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Zero matches yield a fresh empty list; either way, every row then redraws.
                if (results.count <= 0) {
                    mFilteredAppList = new ArrayList<>();
                } else {
                    mFilteredAppList = (ArrayList<AppInfo>) results.values;
                }
                notifyDataSetChanged();
            }
        };
    }

    /**
     * The caller owns this container, so selection survives setData and filtering. Items are
     * package names.
     */
    public interface SelectedSetContainer {
        boolean contains(String item);

        void remove(String item);

        void add(String item);
    }

    public interface AppsAdapterListener {
        void onAppItemSelected(AppInfo appInfo);
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView mIcon;
        public TextView mName;
        public TextView mInstallDate;
        public CheckBox mCheckBox;
        public TextView mAppSize;

        public ViewHolder(View itemView) {
            super(itemView);

            mIcon = itemView.findViewById(R.id.iv_app_icon);
            mName = itemView.findViewById(R.id.tv_app_name);
            mInstallDate = itemView.findViewById(R.id.tv_app_install_date);
            mCheckBox = itemView.findViewById(R.id.cb_app_select);
            mAppSize = itemView.findViewById(R.id.tv_app_size);

            // Both the row and its checkbox route through onClick, which tells them apart by the
            // clicked view.
            itemView.setOnClickListener(this);
            mCheckBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v == mCheckBox) {
                // Checkbox taps go to the inherited toggleCheck; taps elsewhere on the row report
                // the app to the listener.
                toggleCheck(getAdapterPosition());
            } else {
                onItemClicked(getAdapterPosition());
            }
        }
    }


}
