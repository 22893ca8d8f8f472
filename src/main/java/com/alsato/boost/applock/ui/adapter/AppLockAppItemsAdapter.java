/*
 * Adapter for a single system lock section: it shows one row per child of that section and tracks
 * a set of selected system lock items. The row count follows the section's child count and is 0
 * until setData is called. Binding a row throws, as does clicking a row inside the valid range,
 * per the existing comments that the section keeps no child items. An out-of-range click is
 * logged, and an IllegalArgumentException carrying the same message is passed on. Selecting or
 * unselecting one item redraws the list, while setSelectedSystemLockItems and setData send no
 * notification.
 */
package com.alsato.boost.applock.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.core.applock.ui.model.SystemLockItem;
import com.app.core.applock.ui.model.SystemLockItemsSection;
import com.welvelix.common.Logger;

import d.j.d.n.i_2;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.HashSet;
import java.util.Set;

/**
 * Adapter for system lock item display.
 */
public class AppLockAppItemsAdapter extends RecyclerView.Adapter<AppLockAppItemsAdapter.AppItemViewHolder> {

    private static final Logger gDebug = Logger.forClass(AppLockAppItemsAdapter.class);

    private Activity mHostActivity;
    private SystemLockItemsSection mSystemLockItemsSection;
    private AppLockAppItemsListener mListener;
    /**
     * A HashSet, so adding an item that is already selected, or removing one that is not, changes
     * nothing.
     */
    private Set<SystemLockItem> mSelectedSystemLockItems;

    public AppLockAppItemsAdapter(Activity hostActivity) {
        mHostActivity = hostActivity;
        mSelectedSystemLockItems = new HashSet<>();
    }

    private void onItemClicked(int adapterPosition) {
        // The position is checked against the section's child count. getAdapterPosition gives -1
        // when the row has no current position, so with 3 children, -1 or 3 take the logging path.
        if (adapterPosition < 0 || adapterPosition >= mSystemLockItemsSection.getChildCount()) {
            String msg = "IllegalArgument, SysLockItemsSection.apps size: " + mSystemLockItemsSection.getChildCount()
                    + " ,adapterPosition: " + adapterPosition;
            gDebug.log(msg, null);
            // The exception is built from the same message that was just logged and handed on
            // rather than thrown, so the click ends without an error.
            i_2.a().b(new IllegalArgumentException(msg));
        } else {
            // The system lock section keeps no child items to act on
            throw new NullPointerException();
        }

    }

    @Override
    public int getItemCount() {
        // Returns 0 until setData supplies a section.
        return mSystemLockItemsSection != null ? mSystemLockItemsSection.getChildCount(): 0;
    }

    @Override
    public void onBindViewHolder(@NonNull AppItemViewHolder holder, final int position) {
        // The system lock section keeps no child items to bind
        throw new NullPointerException();
    }

    @NonNull
    @Override
    public AppItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_applock_item, parent, false);
        return new AppItemViewHolder(itemView);
    }

    /**
     * Redraws the whole list after the set changes, so every row re-evaluates its selection.
     */
    public void selectSystemLockItem(SystemLockItem systemLockItem) {
        mSelectedSystemLockItems.add(systemLockItem);
        notifyDataSetChanged();
    }

    public void setAppLockItemsAdapterListener(AppLockAppItemsListener listener) {
        this.mListener = listener;
    }

    /**
     * No notification is sent here, so the new count shows only after a refresh, such as one
     * caused by a selection change.
     */
    public void setData(SystemLockItemsSection data) {
        mSystemLockItemsSection = data;
    }

    /**
     * Set currently selected system lock items.
     * @param appEntities Selected system lock items.
     */
    public void setSelectedSystemLockItems(Set<SystemLockItem> appEntities) {
        // The items are copied into the adapter's own set, so later changes to the caller's set
        // have no effect here. A null argument just clears the selection, and no redraw is
        // requested.
        mSelectedSystemLockItems.clear();
        if (appEntities != null) {
            mSelectedSystemLockItems.addAll(appEntities);
        }
    }

    public void unSelectSystemLockItem(SystemLockItem systemLockItem) {
        mSelectedSystemLockItems.remove(systemLockItem);
        notifyDataSetChanged();
    }

    public interface AppLockAppItemsListener {

    }

    /**
     * ViewHolder for displaying a system lock item.
     */
    public class AppItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View divider;
        public ImageView icon;
        public ImageView selectIcon;
        public TextView name;
        public View mask;

        /**
         * Views are looked up once per holder, and the whole row is the click target.
         */
        public AppItemViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.tv_name);
            selectIcon = itemView.findViewById(R.id.iv_select);
            divider = itemView.findViewById(R.id.v_divider);
            mask = itemView.findViewById(R.id.v_mask);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time and may be -1, which onItemClicked treats as out
            // of range.
            onItemClicked(getAdapterPosition());
        }
    }
}
