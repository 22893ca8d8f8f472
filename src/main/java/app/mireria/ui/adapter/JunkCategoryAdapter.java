/*
 * Shows scanned junk as an expandable, checkable list: each JunkCategory is a header row with an
 * icon, a title, a total size and a three-state box, and each JunkItem is a child row. Selection
 * lives in one set of JunkItem objects, selectedItems, which every bind reads to draw check
 * states. Child checkbox events arrive through onChildCheckChanged, and header checkbox clicks go
 * through GroupViewHolder.onClick and updateChildrenSelection. Both paths refresh the affected
 * rows and hand the whole set to the SelectionListener. Flat adapter positions are mapped to group
 * and child positions by expandableList, where type 2 marks a group row.
 */
package app.mireria.ui.adapter;

import android.animation.ObjectAnimator;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsato.boost.common.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.alsato.boost.common.expandablecheckrecyclerview.models.ExpandableGroup;
import com.alsato.boost.mireria.model.JunkCategory;
import com.alsato.boost.mireria.model.junkItem.AdJunkItem;
import com.alsato.boost.mireria.model.junkItem.ApkJunkItem;
import com.alsato.boost.mireria.model.junkItem.CacheJunkItem;
import com.alsato.boost.mireria.model.junkItem.GalleryThumbnailJunkItem;
import com.alsato.boost.mireria.model.junkItem.JunkItem;
import com.alsato.boost.mireria.model.junkItem.MemoryJunkItem;
import com.alsato.boost.mireria.model.junkItem.ResidualFilesJunkItem;
import com.alsato.boost.mireria.ui.view.MireRiaPartialCheckBox;
import com.welvelix.common.ui.view.PartialCheckBox;

import app.common.appicon.AppIconModel;
import app.common.expandable.CheckableExpandableAdapter;
import app.common.expandable.listener.OnChildCheckChangedListener;
import com.alsato.boost.common.expandablecheckrecyclerview.models.ExpandableListPosition;
import com.alsato.boost.common.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder;
import app.common.expandable.viewholder.ExpandableGroupViewHolder;
import com.alsato.boost.common.glide.ImageLoader;
import com.welvelix.common.Logger2;
import app.file.util.FormatUtils;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Serves as its own child-check listener, so every child checkbox change goes through
 * onChildCheckChanged before selection listeners hear of it.
 */
public class JunkCategoryAdapter extends CheckableExpandableAdapter implements OnChildCheckChangedListener {
    public static final Logger2 logger = Logger2.create(JunkCategoryAdapter.class);

    /**
     * Membership here is the only record of what is selected, and binding reads check state from
     * it rather than from the views.
     */
    public final Set<JunkItem> selectedItems;
    /**
     * Optional; every use checks for null, so an adapter without a listener still tracks
     * selection.
     */
    public SelectionListener selectionListener;

    public JunkCategoryAdapter(List<JunkCategory> groups, Set<JunkItem> selectedItems) {
        super(groups);
        // A set passed in is kept by reference, so the caller and the adapter share the same
        // selection; null starts with an empty HashSet.
        if (selectedItems != null) {
            this.selectedItems = selectedItems;
        } else {
            this.selectedItems = new HashSet<>();
        }
        // Routes child checkbox events from the base adapter back into this class.
        childCheckListener = this;
        // Stable ids are only valid because getItemId is overridden below to derive an id from
        // each row's group and child position.
        setHasStableIds(true);
    }

    @Override
    public void onChildCheckChanged(View v, boolean checked, CheckedExpandableGroup group, int childIndex) {
        // A negative child index has no item behind it, so nothing is changed.
        if (childIndex < 0) {
            return;
        }
        JunkItem junkItem = (JunkItem) group.items.get(childIndex);
        // Locked items keep their current membership whatever the checkbox reports.
        if (junkItem.locked) {
            return;
        }

        if (!checked) {
            selectedItems.add(junkItem);
        } else {
            selectedItems.remove(junkItem);
        }
        // Rebinds the parent header so its three-state box is recomputed from selectedItems after
        // this child's membership changed.
        notifyItemChanged(expandableList.getFlattenedGroupIndex(group));

        if (selectionListener != null) {
            // The listener receives the live set, not a snapshot.
            Set<JunkItem> junkItems = selectedItems;
            selectionListener.onSelectionChanged(junkItems);
        }
    }

    @Override
    public ExpandableGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_junk_header, parent, false);
        return new GroupViewHolder(headerView);
    }

    @Override
    public CheckableChildViewHolder onCreateCheckChildViewHolder(ViewGroup parent, int viewType) {
        View childView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_junk, parent, false);
        return new ChildViewHolder(childView);
    }

    @Override
    public void onBindGroupViewHolder(ExpandableGroupViewHolder groupViewHolder, int groupIndex, ExpandableGroup group) {
        GroupViewHolder viewHolder = (GroupViewHolder) groupViewHolder;

        JunkCategory junkCategory = (JunkCategory) group;
        // Types 0 to 5 each map to one header icon; any other value keeps whatever icon the
        // recycled view already showed and is logged.
        switch (junkCategory.type) {
            case 0:
                viewHolder.iconView.setImageResource(R.drawable.ic_vector_item_cache);
                break;
            case 1:
                viewHolder.iconView.setImageResource(R.drawable.ic_vector_item_ad);
                break;
            case 2:
                viewHolder.iconView.setImageResource(R.drawable.ic_vector_item_apk);
                break;
            case 3:
                viewHolder.iconView.setImageResource(R.drawable.ic_vector_item_memory);
                break;
            case 4:
                viewHolder.iconView.setImageResource(R.drawable.ic_vector_item_residual_file);
                break;
            case 5:
                viewHolder.iconView.setImageResource(R.drawable.ic_vector_item_more);
                break;
            default:
                logger.error("Unknown category when load group icon, category: " + junkCategory.type, null);
                break;
        }

        // An empty category gets a hidden arrow and a disabled box, but the row keeps its layout
        // space because INVISIBLE is used rather than GONE.
        if (junkCategory.size > 0) {
            viewHolder.arrowView.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setEnabled(true);
        } else {
            viewHolder.arrowView.setVisibility(View.INVISIBLE);
            viewHolder.checkBox.setEnabled(false);
        }
        if (isGroupExpanded(group)) {
            // 360 for expanded and 180 for collapsed match the end values of the expand and
            // collapse animations, so a rebind does not make the arrow jump.
            viewHolder.arrowView.setRotation(360);
        } else {
            viewHolder.arrowView.setRotation(180);
        }

        if (TextUtils.isEmpty(junkCategory.title)) {
            viewHolder.titleView.setText("");
        } else {
            // For estimated sizes the string resource is appended to the title; an empty title
            // shows nothing, not even that suffix.
            if (junkCategory.estimated) {
                viewHolder.titleView.setText(junkCategory.title + viewHolder.itemView.getResources().getString(R.string.text_estimated_parentheses));
            } else {
                viewHolder.titleView.setText(junkCategory.title);
            }
        }

        viewHolder.sizeView.setText(FormatUtils.formatSize(junkCategory.size));

        // Starting with allChildSelected true means an empty group counts as fully selected.
        boolean hasSelectedChild = false;
        boolean allChildSelected = true;
        for (Object child : group.items) {
            JunkItem junk = (JunkItem) child;
            if (!selectedItems.contains(junk)) {
                allChildSelected = false;
            } else {
                hasSelectedChild = true;
            }
            // Stops once both answers are known: with children A (selected) and B (not), the loop
            // stops after B with hasSelectedChild true and allChildSelected false, giving the
            // partial state.
            if (!allChildSelected && hasSelectedChild) {
                break;
            }
        }

        // Check states: 1 checked, 3 partially checked, 2 unchecked
        if (allChildSelected) {
            viewHolder.checkBox.setCheckState(1);
        } else if (hasSelectedChild) {
            viewHolder.checkBox.setCheckState(3);
        } else {
            viewHolder.checkBox.setCheckState(2);
        }
    }

    @Override
    public void onBindCheckChildViewHolder(CheckableChildViewHolder holder, int groupIndex, CheckedExpandableGroup group, int childIndex) {
        ChildViewHolder viewHolder = (ChildViewHolder) holder;

        JunkItem junkItem = (JunkItem) group.items.get(childIndex);
        ImageView iconView = viewHolder.iconView;
        // The branches test item classes in order and pick an icon by item type; only app-backed
        // cache and memory items load an icon through ImageLoader.
        if (junkItem instanceof CacheJunkItem) {
            CacheJunkItem cacheJunkItem = (CacheJunkItem) junkItem;
            if (cacheJunkItem.isSystemCache) {
                iconView.setImageResource(R.drawable.ic_vector_system_cache);
            } else {
                // A cache item with no package name cannot be resolved to an app icon, so a
                // generic estimated-cache icon is used.
                if (TextUtils.isEmpty(cacheJunkItem.packageName)) {
                    iconView.setImageResource(R.drawable.ic_vector_estimated_apps_cache);
                } else {
                    loadJunkIcon(iconView, cacheJunkItem);
                }
            }
        } else if (junkItem instanceof MemoryJunkItem) {
            MemoryJunkItem memoryJunkItem = (MemoryJunkItem) junkItem;
            if (memoryJunkItem.isSystemMemory) {
                iconView.setImageResource(R.drawable.ic_vector_system_memory);
            } else {
                loadJunkIcon(iconView, memoryJunkItem);
            }
        } else if (junkItem instanceof AdJunkItem) {
            iconView.setImageResource(R.drawable.ic_vector_ad);
        } else if (junkItem instanceof ApkJunkItem) {
            ApkJunkItem apkJunkItem = (ApkJunkItem) junkItem;
            PackageManager packageManager = iconView.getContext().getApplicationContext().getPackageManager();
            // The APK is parsed on the UI thread during binding; a null result means the file
            // could not be read as a package and the placeholder is shown.
            PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(apkJunkItem.path, PackageManager.GET_ACTIVITIES);
            if (packageArchiveInfo != null) {
                ApplicationInfo appInfo = packageArchiveInfo.applicationInfo;
                // Pointing both source paths at the archive lets PackageManager load the icon from
                // the APK's own resources, because the package is not installed.
                appInfo.sourceDir = apkJunkItem.path;
                appInfo.publicSourceDir = apkJunkItem.path;

                iconView.setImageDrawable(packageManager.getApplicationIcon(appInfo));
            } else {
                iconView.setImageResource(R.drawable.ic_vector_default_placeholder);
            }
        } else if (junkItem instanceof GalleryThumbnailJunkItem) {
            iconView.setImageResource(R.drawable.ic_vector_gallery);
        } else if (junkItem instanceof ResidualFilesJunkItem) {
            iconView.setImageResource(R.drawable.ic_vector_residual_file);
        } else {
            // Unknown item types leave the recycled view's previous icon in place.
            logger.error("Unknown junkItem when load icon, junkItem category: " + junkItem.category, null);
        }

        viewHolder.titleView.setText(junkItem.title);
        final String subtitle = junkItem.subtitle;
        // GONE collapses the subtitle so titles without one take its space.
        if (!TextUtils.isEmpty(subtitle)) {
            viewHolder.subTitleView.setVisibility(View.VISIBLE);
            viewHolder.subTitleView.setText(subtitle);
        } else {
            viewHolder.subTitleView.setVisibility(View.GONE);
        }
        // The item size is read through get() at bind time, so the row shows the value current
        // when it is rebound.
        viewHolder.sizeView.setText(FormatUtils.formatSize(junkItem.size.get()));

        if (selectedItems.contains(junkItem)) {
            // Children only ever show checked (1) or unchecked (2), never the partial state.
            viewHolder.checkBox.setCheckState(1);
        } else {
            viewHolder.checkBox.setCheckState(2);
        }

        // Disabling the box for locked items matches the early return in onChildCheckChanged.
        viewHolder.checkBox.setEnabled(!junkItem.locked);
    }

    @Override
    public long getItemId(int position) {
        ExpandableListPosition flatPosition = expandableList.getUnflattenedPosition(position);
        // Type 2 marks a group row
        if (flatPosition.type == 2) {
            String groupStringKey = "group://" + flatPosition.groupPos;
            return groupStringKey.hashCode();
        } else {
            String childStringKey = "child://" + flatPosition.groupPos + "/" + flatPosition.childPos;
            return childStringKey.hashCode();
        }
    }

    /**
     * 根据选中情况更新子项
     */
    public static void updateChildrenSelection(JunkCategoryAdapter adapter, int groupPosition, boolean selected) {
        // groupPosition is a flat adapter position; a position that resolves to a child row is
        // ignored.
        ExpandableListPosition flatPosition = adapter.expandableList.getUnflattenedPosition(groupPosition);
        if (flatPosition.type != 2) {
            return;
        }

        List<JunkItem> junkItems = adapter.expandableList.groups.get(flatPosition.groupPos).items;

        if (selected) {
            // Adds or removes every child of the group at once, with no check on each item.
            adapter.selectedItems.addAll(junkItems);
        } else {
            adapter.selectedItems.removeAll(junkItems);
        }
        // Child rows sit right after their header, so the range starts at groupPosition + 1 and
        // spans one row per item; the header itself is not notified here because the caller has
        // already set its box.
        adapter.notifyItemRangeChanged(groupPosition + 1, junkItems.size());

        if (adapter.selectionListener != null) {
            Set<JunkItem> junkItems1 = adapter.selectedItems;
            adapter.selectionListener.onSelectionChanged(junkItems1);
        }
    }

    /**
     * ImageLoader accepts the item as an AppIconModel and shows the placeholder until its icon is
     * loaded.
     */
    public final void loadJunkIcon(ImageView iv, AppIconModel junkItem) {
        ImageLoader.with(iv.getContext()).load(junkItem)
                .placeholder(R.drawable.ic_vector_default_placeholder)
                .into(iv);
    }

    public interface SelectionListener {
        /**
         * Called with the live shared selection set after each change made through the checkboxes.
         */
        void onSelectionChanged(Set<JunkItem> selectedItems);

        /**
         * Its return value becomes the long-click result, so true marks the event as consumed.
         */
        boolean onJunkItemLongClicked(JunkItem junkItem);
    }

    /**
     * Inner class, so it reads the adapter's selectionListener and expandableList directly.
     */
    public class ChildViewHolder extends CheckableChildViewHolder implements View.OnLongClickListener {
        public ImageView iconView;
        public TextView titleView;
        public TextView subTitleView;
        public TextView sizeView;
        public MireRiaPartialCheckBox checkBox;

        public ChildViewHolder(View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.iv_icon);
            titleView = itemView.findViewById(R.id.tv_title);
            subTitleView = itemView.findViewById(R.id.tv_sub_title);
            sizeView = itemView.findViewById(R.id.tv_size);
            checkBox = itemView.findViewById(R.id.pcb_state);
            // Long press is on the whole row, separate from the checkbox toggle.
            itemView.setOnLongClickListener(this);
        }

        @Override
        public Checkable getCheckable() {
            return checkBox;
        }

        @Override
        public boolean onLongClick(View v) {
            if (selectionListener != null) {
                // Resolves the holder's current adapter position at click time so the right item
                // is found even after rows have shifted.
                ExpandableListPosition position = expandableList.getUnflattenedPosition(getAdapterPosition());
                if (position.type == 2) {
                    return false;
                }

                // childPos indexes the group's items in the same order used by
                // onBindCheckChildViewHolder.
                List items = expandableList.groups.get(position.groupPos).items;
                JunkItem mJunkItem = (JunkItem) items.get(position.childPos);
                return selectionListener.onJunkItemLongClicked(mJunkItem);
            }
            return false;
        }
    }

    /**
     * Expand and collapse only animate the arrow; the expansion itself is handled by the base
     * holder through super.onClick.
     */
    public class GroupViewHolder extends ExpandableGroupViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public TextView sizeView;
        public PartialCheckBox checkBox;
        public ImageView arrowView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            arrowView = itemView.findViewById(R.id.iv_arrow);
            iconView = itemView.findViewById(R.id.iv_icon);
            titleView = itemView.findViewById(R.id.tv_title);
            sizeView = itemView.findViewById(R.id.tv_size);
            checkBox = itemView.findViewById(R.id.cb_select);
            // The checkbox shares the holder's click handler, which tells a checkbox click from a
            // row click by comparing the view.
            checkBox.setOnClickListener(this);
        }

        @Override
        public void expand() {
            // Rotates from 180 to 360 over 300 ms, ending at the rotation onBindGroupViewHolder
            // sets for expanded groups.
            ObjectAnimator animator = ObjectAnimator.ofFloat(arrowView, View.ROTATION, new float[]{180, 360});
            animator.setDuration(300);
            animator.start();
        }

        @Override
        public void collapse() {
            ObjectAnimator animator = ObjectAnimator.ofFloat(arrowView, View.ROTATION, new float[]{360, 180});
            animator.setDuration(300);
            animator.start();
        }

        @Override
        public void onClick(View v) {
            if (v == checkBox) {
                int checkState = checkBox.getCheckState();
                // Partial and unchecked both move to fully checked, and only a fully checked box
                // clears, so a first click on a partly selected group selects all of its children.
                if (checkState == 3
                        || checkState == 2) {
                    checkBox.setCheckState(1);
                    // The box is set at once for immediate feedback, then the children and
                    // selectedItems are updated to match.
                    updateChildrenSelection(JunkCategoryAdapter.this, getAdapterPosition(), true);
                } else {
                    checkBox.setCheckState(2);
                    updateChildrenSelection(JunkCategoryAdapter.this, getAdapterPosition(), false);
                }
            } else {
                super.onClick(v);
            }
        }
    }
}
