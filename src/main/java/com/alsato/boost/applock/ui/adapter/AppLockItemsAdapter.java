/*
 * Shows app lock entries as a header followed by titled groups, whose children are either apps
 * (AppItemsGroup) or system lock entries (SystemLockItemsSection), on top of
 * HeaderGroupRecyclerAdapter, which maps flat positions to group/child pairs. setData keeps the
 * full group list as the raw source and hands it to update. The Filter searches app labels in that
 * raw list and publishes a reduced copy through update, so clearing the search restores the raw
 * list unchanged. Two sets of selected apps and system items decide the lock or unlock icon when
 * rows are bound, and mLockEnabled masks rows and ignores taps while false. App row taps go to
 * AppLockItemsListener with the current selection state, and the header button forwards the header
 * data.
 */
package com.alsato.boost.applock.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.adapter.HeaderGroupRecyclerAdapter;

import com.app.core.applock.model.AppIconInfo;
import com.app.core.applock.ui.model.AppItemsGroup;
import com.app.core.applock.ui.model.AppLockItemsHeader;
import com.app.core.applock.ui.model.ItemsGroup;
import com.app.core.applock.ui.model.SystemLockItem;
import com.app.core.applock.ui.model.SystemLockItemsSection;
import com.alsato.boost.common.glide.ImageLoader;
import com.app.core.common.image.GlideDrawableRequest;
import com.welvelix.common.Logger;

import d.d.a.h_2;
import d.j.d.n.i_2;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Adapter for grouped app lock items with a header.
 */
public class AppLockItemsAdapter
        extends HeaderGroupRecyclerAdapter<AppLockItemsHeader, AppLockItemsAdapter.ItemsHeaderViewHolder,
                ItemsGroup, AppLockItemsAdapter.GroupViewHolder2, AppLockItemsAdapter.ChildViewHolder>
        implements Filterable {

    private static final Logger gDebug = Logger.forClass(AppLockItemsAdapter.class);

    private Activity mHostActivity;
    /**
     * The unfiltered groups from setData; filtering reads only this list, never the list currently
     * shown.
     */
    private List<ItemsGroup> mRawData;
    private Set<AppIconInfo> mSelectedApps;
    private Set<SystemLockItem> mSelectedSystemLockItems;
    private AppLockItemsListener mListener;
    /**
     * Set to true in the constructor; while false, rows show their mask and onItemClicked returns
     * early.
     */
    private boolean mLockEnabled;

    /**
     * As with any android.widget.Filter, performFiltering runs on a worker thread and
     * publishResults on the main thread, which is where the adapter is updated.
     */
    private final Filter mFilter = new Filter() {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // With no data the result is null with count 0, which publishResults turns into an
            // empty list.
            if (mRawData == null || mRawData.isEmpty()) {
                filterResults.values = null;
                filterResults.count = 0;
                return filterResults;
            }

            // An empty query returns the raw list itself, which restores the full, unfiltered
            // view.
            if (TextUtils.isEmpty(constraint)) {
                filterResults.values = mRawData;
                filterResults.count = mRawData.size();
                return filterResults;
            }

            List<ItemsGroup> matchedData = new ArrayList<>();
            for (ItemsGroup itemsGroup: mRawData) {
                // System sections are skipped, so they disappear from the list during any
                // non-empty search.
                if (itemsGroup instanceof SystemLockItemsSection) {
                    // System lock items are left out of the search
                    continue;
                }

                List<AppIconInfo> apps = ((AppItemsGroup)itemsGroup).apps;
                ArrayList<AppIconInfo> matchApps = new ArrayList<>();
                for (AppIconInfo app: apps) {
                    // The label is loaded on demand, because it may not be set yet; an app whose
                    // label stays null never matches.
                    app.loadLabel(mHostActivity);
                    String label = app.label;
                    // Matching is a case-insensitive substring test: the query "CALC" matches the
                    // label "Calculator". Both sides are lowercased with the default locale.
                    if (label != null
                            && label.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        matchApps.add(app);
                    }
                }
                // Groups with no matches are dropped. Matching groups are rebuilt as new
                // AppItemsGroup objects with the same title and only the matched apps, so the raw
                // groups are left unchanged.
                if (!matchApps.isEmpty()) {
                    AppItemsGroup appItemsGroup = new AppItemsGroup();
                    appItemsGroup.title = itemsGroup.title;
                    appItemsGroup.apps = matchApps;
                    matchedData.add(appItemsGroup);
                }
            }

            filterResults.values = matchedData;
            filterResults.count = matchedData.size();
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            List<ItemsGroup> data = null;
            // A zero count, from no data or no matches, becomes an empty list, so update never
            // receives null from the filter.
            if (filterResults.count <= 0) {
                data = new ArrayList<>();
            } else {
                data = (List<ItemsGroup>) filterResults.values;
            }
            // update swaps in the groups to display, and notifyDataSetChanged then redraws every
            // row.
            update(data);
            notifyDataSetChanged();
        }
    };

    public AppLockItemsAdapter(Activity context) {
        super(null);
        mLockEnabled = true;
        mHostActivity = context;
        // Both selection sets are owned by the adapter and are filled only through the select and
        // setSelected methods.
        mSelectedApps = new HashSet<>();
        mSelectedSystemLockItems = new HashSet<>();
    }

    /**
     * The app label is loaded before it is shown. The selection icon is a lock tinted with
     * colorPrimary when the app is in mSelectedApps, and otherwise an unlock with a fixed color
     * filter.
     */
    private void onBindAppChildViewHolder(ChildViewHolder holder, AppIconInfo appEntity) {
        appEntity.loadLabel(mHostActivity);
        holder.name.setText(appEntity.label);

        h_2 request = ImageLoader.with(mHostActivity).newRequest();
        request.I(appEntity);
        ((GlideDrawableRequest) request).into(holder.icon);

        // Selection is checked by set membership, so it depends on AppIconInfo's equals and
        // hashCode.
        if (mSelectedApps.contains(appEntity)) {
            holder.selectIcon.setImageResource(R.drawable.ic_vector_lock);
            holder.selectIcon.setColorFilter(ContextCompat.getColor(mHostActivity, R.color.colorPrimary));
        } else {
            holder.selectIcon.setImageResource(R.drawable.ic_vector_unlock);
            holder.selectIcon.setColorFilter(0xFFD8D8D8);
        }
    }

    private void onBindSystemChildViewHolder(ChildViewHolder holder, SystemLockItem item) {
        holder.name.setText(null);
        ImageLoader.with(mHostActivity)
                .loadResource(0)
                .into(holder.icon);

        // The same lock or unlock rule as for apps, based on mSelectedSystemLockItems.
        if (mSelectedSystemLockItems.contains(item)) {
            holder.selectIcon.setImageResource(R.drawable.ic_vector_lock);
            holder.selectIcon.setColorFilter(ContextCompat.getColor(mHostActivity, R.color.colorPrimary));
        } else {
            holder.selectIcon.setImageResource(R.drawable.ic_vector_unlock);
            holder.selectIcon.setColorFilter(0xFFD8D8D8);
        }
    }

    private void onHeaderClicked() {
        if (mListener != null) {
            // The listener receives this adapter and the header data currently held by the base
            // class.
            mListener.onHeaderClicked2(this, getHeaderData());
        }
    }

    private void onItemClicked(int adapterPosition) {
        // The position received here already excludes the header, because ChildViewHolder.onClick
        // converts it before calling. Taps are ignored while locking is disabled.
        if (!mLockEnabled) {
            return;
        }

        // The base class splits the flat position into a group index and a child index within that
        // group.
        HeaderGroupRecyclerAdapter.GroupChildPosition position = getGroupChildPosition(adapterPosition);
        ItemsGroup itemsGroup = getGroup(position.group);
        if (!(itemsGroup instanceof AppItemsGroup)) {
            // System lock sections keep no child items to act on
            SystemLockItemsSection systemLockItemsSection = (SystemLockItemsSection) itemsGroup;
            throw new NullPointerException();
        }

        AppItemsGroup appItemsGroup = (AppItemsGroup) itemsGroup;
        // A child index outside the group's app list is logged, and an IllegalArgumentException is
        // passed on; the method then returns without calling the listener.
        if (position.child < 0 || appItemsGroup.apps.size() <= position.child) {
            String msg = "IllegalArgument, appLockItemsSection.apps size: " + appItemsGroup.apps.size() + " ,position.child: " + position.child;
            gDebug.log(msg, null);
            i_2.a().b(new IllegalArgumentException(msg));
            return;
        }

        AppIconInfo appEntity = appItemsGroup.apps.get(position.child);
        if (mListener != null) {
            // The listener learns whether the app is currently selected, but the adapter does not
            // change its own selection here; callers update it through selectApp or unSelectApp.
            mListener.onAppItemClicked(
                    this,
                    position.group,
                    position.child,
                    appEntity,
                    mSelectedApps.contains(appEntity));
        }
    }

    @Override
    public int getChildCount(ItemsGroup groupData) {
        return groupData.getChildCount();
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, int groupPosition, int childPosition) {
        ItemsGroup itemsGroup = getGroup(groupPosition);
        // System lock sections are not bound as children; only app groups reach
        // onBindAppChildViewHolder.
        if (!(itemsGroup instanceof AppItemsGroup)) {
            // System lock sections keep no child items to bind
            SystemLockItemsSection systemLockItemsSection = (SystemLockItemsSection) itemsGroup;
            throw new NullPointerException();
        } else {
            AppItemsGroup appItemsGroup = (AppItemsGroup)itemsGroup;
            AppIconInfo appEntity = appItemsGroup.apps.get(childPosition);
            onBindAppChildViewHolder(holder, appEntity);
        }


        // The mask covers the row while locking is disabled, matching the early return in
        // onItemClicked.
        if (mLockEnabled) {
            holder.mask.setVisibility(View.GONE);
        } else {
            holder.mask.setVisibility(View.VISIBLE);
        }

        // The divider is hidden under the last child of each group: with 3 children, only index 2
        // has none.
        if (childPosition == itemsGroup.getChildCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder2 holder, int groupPosition) {
        ItemsGroup itemsGroup = getGroup(groupPosition);

        // The first group hides its top gap so that it sits directly under the header; later
        // groups keep the gap as a separator.
        if (groupPosition == 0) {
            holder.headerGap.setVisibility(View.GONE);
        } else {
            holder.headerGap.setVisibility(View.VISIBLE);
        }

        holder.title.setText(itemsGroup.title);
    }

    @Override
    public void onBindHeaderViewHolder(ItemsHeaderViewHolder holder, AppLockItemsHeader headerData) {
        // The header row takes its icon, title and button text from the current header data.
        holder.icon.setImageResource(headerData.iconResId);
        holder.title.setText(headerData.title);
        holder.button.setText(headerData.buttonText);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_applock_item, parent, false);
        return new ChildViewHolder(itemView);
    }

    @Override
    public GroupViewHolder2 onCreateGroupViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_applock_section, parent, false);
        return new GroupViewHolder2(itemView);
    }

    @Override
    public ItemsHeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_applock_items_header, parent, false);
        return new ItemsHeaderViewHolder(itemView);
    }

    /**
     * The select and unselect methods each redraw the whole list; the set ignores duplicate adds
     * and removals of absent items.
     */
    public void selectApp(AppIconInfo appIconEntity) {
        mSelectedApps.add(appIconEntity);
        notifyDataSetChanged();
    }

    public void selectSystemLockItem(SystemLockItem systemLockItem) {
        mSelectedSystemLockItems.add(systemLockItem);
        notifyDataSetChanged();
    }

    public void setAppLockItemsAdapterListener(AppLockItemsListener listener) {
        mListener = listener;
    }

    /**
     * The list is stored as the filter's raw source and shown directly. This method itself calls
     * no notify method, unlike publishResults.
     */
    public void setData(List<ItemsGroup> data) {
        mRawData = data;
        update(data);
    }

    public void setLockEnabled(boolean lockEnabled) {
        // No redraw is requested here, so the mask and tap behavior change visibly only after rows
        // are rebound.
        this.mLockEnabled = lockEnabled;
    }

    /**
     * Set currently selected application.
     * @param appEntities Selected application entity.
     */
    public void setSelectedApps(Set<AppIconInfo> appEntities) {
        // The items are copied into the adapter's own set, and a null argument just clears the
        // selection. No redraw is requested.
        mSelectedApps.clear();
        if (appEntities != null) {
            mSelectedApps.addAll(appEntities);
        }
    }

    public void setSelectedSystemLockItems(Set<SystemLockItem> appEntities) {
        // The same copy-and-clear rule as setSelectedApps, applied to the system lock selection,
        // with no redraw.
        mSelectedSystemLockItems.clear();
        if (appEntities != null) {
            mSelectedSystemLockItems.addAll(appEntities);
        }
    }

    public void unSelectApp(AppIconInfo appIconEntity) {
        mSelectedApps.remove(appIconEntity);
        notifyDataSetChanged();
    }

    public void unSelectSystemLockItem(SystemLockItem systemLockItem) {
        mSelectedSystemLockItems.remove(systemLockItem);
        notifyDataSetChanged();
    }



    /**
     * Callbacks for the header button and for taps on app rows; the adapter does nothing more with
     * either event.
     */
    public interface AppLockItemsListener {
        void onHeaderClicked2(AppLockItemsAdapter adapter, AppLockItemsHeader header);
        void onAppItemClicked(AppLockItemsAdapter adapter, int groupPosition, int childPosition, AppIconInfo appEntity, boolean isSelected);
    }

    public class ItemsHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView icon;
        public TextView title;
        public Button button;

        public ItemsHeaderViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_title);
            button = itemView.findViewById(R.id.btn_action);
            // Only the action button is clickable, not the whole header row.
            button.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            onHeaderClicked();
        }
    }

    public class GroupViewHolder2 extends RecyclerView.ViewHolder {

        public View headerGap;
        public TextView title;

        public GroupViewHolder2(View itemView) {
            super(itemView);
            // The header gap view is shown or hidden per group in onBindGroupViewHolder.
            headerGap = itemView.findViewById(R.id.v_header_gap);
            title = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * ViewHolder for displaying an application item.
     */
    public class ChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View divider;
        public ImageView icon;
        public ImageView selectIcon;
        public TextView name;
        public View mask;

        public ChildViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.tv_name);
            selectIcon = itemView.findViewById(R.id.iv_select);
            divider = itemView.findViewById(R.id.v_divider);
            mask = itemView.findViewById(R.id.v_mask);
            // The whole row is the click target.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The header offset is removed from the adapter position before the group/child lookup
            // in onItemClicked.
            int itemPosition = getItemPositionExceptHeader(getAdapterPosition());
            onItemClicked(itemPosition);
        }
    }
}
