/*
 * Shows app sections as groups of app rows in a RecyclerView, with a checkbox on each row for
 * whether the app is in the selection set, and supports search by name through Filterable. setData
 * keeps the raw sections and shows them. The filter builds new sections that hold only apps whose
 * display name contains the query, ignoring case, and publishResults hands them to update. A row
 * click maps the position to a group and child, checks the bounds and reports the app and its
 * current selection to the listener. The click does not change the selection; the caller does that
 * through selectApp or unSelectApp, which redraw every row. Filtered sections reuse the same
 * AppIconInfo objects, so the selection still matches them after a search.
 */
package com.alsato.boost.applock.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.adapter.HeaderGroupRecyclerAdapter;

import d.d.a.h_2;
import d.j.d.n.i_2;
import lib.app.core.applock.model.AppIconInfo;
import lib.app.core.applock.ui.section.AppLockSection;
import lib.app.core.applock.ui.section.OtherAppsSection;
import lib.app.core.applock.ui.section.SuggestedAppsSection;
import com.alsato.boost.common.glide.ImageLoader;
import lib.app.core.common.image.ImageRequest;
import com.welvelix.common.Logger;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AddApplockItemsAdapter extends HeaderGroupRecyclerAdapter<AddApplockItemsAdapter.HeaderViewHolder, AddApplockItemsAdapter.HeaderViewHolder, AppLockSection, AddApplockItemsAdapter.GroupViewHolder, AddApplockItemsAdapter.ChildViewHolder>
        implements Filterable {
    private static final Logger gDebug = Logger.forClass(AppLockAppItemsAdapter.class);
    /**
     * Full unfiltered list from setData; every search filters from this list, never from the shown
     * one.
     */
    private List<AppLockSection> mRawData;
    private Activity mHostActivity;
    /**
     * HashSet, so selecting an app twice keeps one entry and removing an absent app does nothing.
     */
    private Set<AppIconInfo> mSelectedApps;
    private ItemsAdapterListener mListener;
    private final Filter mFilter = new Filter() {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // With no data the result is null with count 0; publishResults turns that into an
            // empty list, so update never receives null.
            if (mRawData == null || mRawData.isEmpty()) {
                results.values = null;
                results.count = 0;
                return results;
            }

            // An empty query returns the raw list itself, not a copy, and that restores the full
            // view.
            if (TextUtils.isEmpty(constraint)) {
                results.values = mRawData;
                results.count = mRawData.size();
                return results;
            }

            // Filter by name
            List<AppLockSection> filteredSections = new ArrayList<>();
            // Any section that is not a SuggestedAppsSection is cast to OtherAppsSection, so the
            // data may hold only these two kinds.
            for (AppLockSection section : mRawData) {
                if (section instanceof SuggestedAppsSection) {
                    SuggestedAppsSection suggestedAppsSection = (SuggestedAppsSection) section;

                    List<AppIconInfo> appIconInfoList = suggestedAppsSection.apps;
                    List<AppIconInfo> filteredAppIconInfoList = new ArrayList<>();
                    for (AppIconInfo appIconInfo : appIconInfoList) {
                        // Loads the display name before comparing it; apps whose name is still
                        // null are left out. For example, the query "Ma" becomes "ma" and keeps
                        // "Maps" and "Gmail" but not "Camera".
                        appIconInfo.loadDisplayName(mHostActivity);
                        if (appIconInfo.displayName != null && appIconInfo.displayName.toLowerCase().contains(constraint.toString().toLowerCase())) {
                            filteredAppIconInfoList.add(appIconInfo);
                        }
                    }

                    // Sections left with no matches are dropped, so their headers disappear during
                    // a search.
                    if (!filteredAppIconInfoList.isEmpty()) {
                        SuggestedAppsSection filteredSuggestedAppsSection = new SuggestedAppsSection();
                        filteredSuggestedAppsSection.title = suggestedAppsSection.title;
                        filteredSuggestedAppsSection.apps = filteredAppIconInfoList;
                        filteredSections.add(filteredSuggestedAppsSection);
                    }
                } else {
                    OtherAppsSection otherAppsSection = (OtherAppsSection) section;
                    List<AppIconInfo> appIconInfoList = otherAppsSection.apps;
                    List<AppIconInfo> filteredAppIconInfoList = new ArrayList<>();
                    for (AppIconInfo appIconInfo : appIconInfoList) {
                        appIconInfo.loadDisplayName(mHostActivity);
                        if (appIconInfo.displayName != null && appIconInfo.displayName.toLowerCase().contains(constraint.toString().toLowerCase())) {
                            filteredAppIconInfoList.add(appIconInfo);
                        }
                    }


                    if (!filteredAppIconInfoList.isEmpty()) {
                        OtherAppsSection filteredOtherAppsSection = new OtherAppsSection();
                        filteredOtherAppsSection.title = otherAppsSection.title;
                        filteredOtherAppsSection.apps = filteredAppIconInfoList;
                        filteredSections.add(filteredOtherAppsSection);
                    }
                }
            }
            results.values = filteredSections;
            results.count = filteredSections.size();
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            List<AppLockSection> filteredSections;
            // Count is zero both for no data and for no matches, and both show an empty list.
            if (results.count <= 0) {
                filteredSections = new ArrayList<>();
            } else {
                // Unchecked cast; performFiltering only ever puts a list of AppLockSection in
                // values.
                filteredSections = (List<AppLockSection>) results.values;
            }

            update(filteredSections);
            notifyDataSetChanged();
        }
    };


    public AddApplockItemsAdapter(Activity activity) {
        super(null);
        mHostActivity = activity;
        mSelectedApps = new HashSet<>();
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_applock_items_header, parent, false);
        return new HeaderViewHolder(headerView);
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        View groupView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_applock_section, parent, false);
        return new GroupViewHolder(groupView);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent) {
        View childView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_add_applock_item, parent, false);
        return new ChildViewHolder(childView);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, HeaderViewHolder header) {
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, int groupPosition) {
        AppLockSection group = getGroup(groupPosition);

        // The first group hides its top gap, and every later group shows it to separate it from
        // the rows above.
        if (groupPosition == 0) {
            holder.headerGap.setVisibility(View.GONE);
        } else {
            holder.headerGap.setVisibility(View.VISIBLE);
        }

        holder.title.setText(group.title);
    }

    @Override
    public int getChildCount(AppLockSection group) {
        return group.getAppCount();
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, int groupPosition, int childPosition) {
        AppLockSection group = getGroup(groupPosition);
        if (group instanceof SuggestedAppsSection) {
            SuggestedAppsSection suggestedAppsSection = (SuggestedAppsSection) group;
            onBindAppChildViewHolder(holder, suggestedAppsSection.apps.get(childPosition));
        } else {
            OtherAppsSection otherAppsSection = (OtherAppsSection) group;
            onBindAppChildViewHolder(holder, otherAppsSection.apps.get(childPosition));
        }

        // Hides the divider under the last row of a group. For example, in a group of 3 apps,
        // child 2 gets no divider.
        if (childPosition == group.getAppCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    private void onBindAppChildViewHolder(ChildViewHolder holder, AppIconInfo appIconInfo) {
        // Loads the display name again at bind time, so rows show names even when no search has
        // run.
        appIconInfo.loadDisplayName(mHostActivity);
        holder.name.setText(appIconInfo.displayName);

        h_2 glideRequestBuilder = ImageLoader.with(mHostActivity).k();
        glideRequestBuilder.I(appIconInfo);
        ((ImageRequest) glideRequestBuilder).F(holder.icon);

        // Both branches are needed because holders are reused, and a recycled row would otherwise
        // keep the last app's check state.
        if (mSelectedApps.contains(appIconInfo)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
    }

    public void setAppLockItemsAdapterListener(ItemsAdapterListener listener) {
        mListener = listener;
    }

    /**
     * The filter keeps reading this list until setData is called again.
     */
    public void setData(List<AppLockSection> appLockSectionList) {
        mRawData = appLockSectionList;
        update(mRawData);
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }


    /**
     * The position already excludes the header, because ChildViewHolder.onClick converts it before
     * calling this.
     */
    private void onItemClicked(int position) {
        GroupChildPosition groupChildIndex = getGroupChildPosition(position);
        AppLockSection section = getGroup(groupChildIndex.groupIndex);

        gDebug.debug("==> onItemClicked: " + section.title + " " + section.getAppCount());

        if (section instanceof SuggestedAppsSection) {
            SuggestedAppsSection appLockItemsSection = (SuggestedAppsSection) section;
            // A child index out of range is logged and passed as an IllegalArgumentException to
            // i_2.a().b() instead of being thrown, and the click is ignored.
            if (groupChildIndex.childIndex < 0 || appLockItemsSection.apps.size() <= groupChildIndex.childIndex) {
                String errMsg = "IllegalArgument, appLockItemsSection.apps size: " +
                        appLockItemsSection.apps.size() +
                        " ,position.child: " + groupChildIndex.childIndex;
                gDebug.error(errMsg, null);
                i_2.a().b(new IllegalArgumentException(errMsg));
                return;
            }

            AppIconInfo appIconInfo = appLockItemsSection.apps.get(groupChildIndex.childIndex);
            if (mListener != null) {
                // isSelected is the state before this click; the listener decides whether to call
                // selectApp or unSelectApp.
                boolean isSelected = mSelectedApps.contains(appIconInfo);
                mListener.onSuggestedAppClicked(appIconInfo, isSelected);
            }

        } else {
            OtherAppsSection otherItemsSection = (OtherAppsSection) section;
            if (groupChildIndex.childIndex < 0 || otherItemsSection.apps.size() <= groupChildIndex.childIndex) {
                String errMsg = "IllegalArgument, otherItemsSection.apps size: " +
                        otherItemsSection.apps.size() +
                        " ,position.child: " + groupChildIndex.childIndex;
                gDebug.error(errMsg, null);
                i_2.a().b(new IllegalArgumentException(errMsg));
                return;
            }

            AppIconInfo appIconInfo = otherItemsSection.apps.get(groupChildIndex.childIndex);
            if (mListener != null) {
                boolean isSelected = mSelectedApps.contains(appIconInfo);
                mListener.onOtherAppClicked(appIconInfo, isSelected);
            }
        }
    }

    public void selectApp(AppIconInfo appIconInfo) {
        mSelectedApps.add(appIconInfo);
        // Rebinds every row rather than just the changed one, because the same app may show in
        // more than one visible place.
        notifyDataSetChanged();
    }

    public void unSelectApp(AppIconInfo appIconInfo) {
        mSelectedApps.remove(appIconInfo);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own set, so a caller that changes it alters the check marks at the
     * next bind.
     */
    public Set<AppIconInfo> getSelectedApps() {
        return mSelectedApps;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {

        public View headerGap;
        public TextView title;

        public GroupViewHolder(View itemView) {
            super(itemView);
            headerGap = itemView.findViewById(R.id.v_header_gap);
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }

    }

    /**
     * The whole row takes the click, not only the checkbox.
     */
    public class ChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView icon;
        public TextView name;
        public CheckBox checkBox;
        public View divider;
        public View mask;

        public ChildViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            checkBox = (CheckBox) itemView.findViewById(R.id.iv_select);
            divider = itemView.findViewById(R.id.v_divider);
            mask = itemView.findViewById(R.id.v_mask);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            onItemClicked(getItemPositionExceptHeader(getAdapterPosition()));
        }
    }

    /**
     * isSelected in both callbacks is whether the app was in the selection set before the click.
     */
    public interface ItemsAdapterListener {

        void onSuggestedAppClicked(AppIconInfo appIconInfo, boolean isSelected);

        void onOtherAppClicked(AppIconInfo appIconInfo, boolean isSelected);
    }


}
