/*
 * Shows scanned junk as an expandable list of category headers, each with its junk items as
 * checkable child rows, and keeps which items are selected in one set that the adapter owns.
 * Tapping a child checkbox, a header checkbox or a call to cancelHiddenJunkChecked changes that
 * set, redraws the affected rows and, if a listener is set, passes the whole set to it. Header
 * checkbox states are never stored: each header bind derives checked, partial or unchecked from
 * the set. The registered listener is always cast to ScanJunkActivity.JunkSelectionListener, so it
 * must implement that type.
 */
package com.alsato.boost.mireria.ui.adapter;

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

import com.bumptech.glide.RequestBuilder;
import com.welvelix.common.Logger;
import com.welvelix.common.util.FileSizeFormatter;
import com.alsato.boost.common.glide.ImageLoader;
import com.alsato.boost.common.expandablecheckrecyclerview.listeners.OnCheckChildClickListener;
import com.alsato.boost.common.expandablecheckrecyclerview.models.ExpandableListPosition;
import com.alsato.boost.base.glide.GlideDrawableRequest;
import com.alsato.boost.base.glide.IconModel;
import com.alsato.boost.common.expandablecheckrecyclerview.CheckableChildRecyclerViewAdapter;
import com.alsato.boost.common.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.alsato.boost.common.expandablecheckrecyclerview.models.ExpandableGroup;
import com.alsato.boost.common.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder;
import com.alsato.boost.common.expandablecheckrecyclerview.viewholders.GroupViewHolder;
import com.alsato.boost.config.AppConfig;
import com.alsato.boost.mireria.model.JunkCategory;
import com.alsato.boost.mireria.model.junkItem.AdJunkItem;
import com.alsato.boost.mireria.model.junkItem.ApkJunkItem;
import com.alsato.boost.mireria.model.junkItem.CacheJunkItem;
import com.alsato.boost.mireria.model.junkItem.GalleryThumbnailJunkItem;
import com.alsato.boost.mireria.model.junkItem.HiddenCacheJunkItem;
import com.alsato.boost.mireria.model.junkItem.JunkItem;
import com.alsato.boost.mireria.model.junkItem.MemoryJunkItem;
import com.alsato.boost.mireria.model.junkItem.ResidualFilesJunkItem;
import com.alsato.boost.mireria.ui.activity.ScanJunkActivity;
import com.alsato.boost.mireria.ui.view.MireRiaPartialCheckBox;
import com.welvelix.common.ui.view.PartialCheckBox;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Group rows use HeaderViewHolder and child rows use JunkViewHolder, and the adapter registers
 * itself as its own child-click listener so checkbox taps reach onCheckChildCLick.
 */
public class JunksAdapter extends CheckableChildRecyclerViewAdapter<JunksAdapter.HeaderViewHolder,
        JunksAdapter.JunkViewHolder> implements OnCheckChildClickListener {

    private static final Logger gDebug = Logger.createLogger(JunksAdapter.class);

    /**
     * This interface has no methods; every call site casts the stored listener to
     * ScanJunkActivity.JunkSelectionListener, so any other implementation fails with
     * ClassCastException once a selection changes or a child row is long-pressed.
     */
    public interface JunksAdapterListener {
    }

    /**
     * Never null after construction. When the caller passes a set, this field holds that same
     * reference, so selection changes made here are visible to the caller's set too.
     */
    private Set<JunkItem> mSelectedJunkItems;

    public JunksAdapter(List<JunkCategory> groups, Set<JunkItem> selectedJunkItems) {
        super(groups);
        if (selectedJunkItems != null) {
            mSelectedJunkItems = selectedJunkItems;
        } else {
            mSelectedJunkItems = new HashSet<>();
        }

        // The adapter handles its own child checkbox clicks, which keeps child selection and
        // header state in step.
        setChildClickListener(this);
        // Stable ids come from getItemId, which builds them from positions in the expandable list.
        setHasStableIds(true);
    }

    private JunksAdapterListener mJunksAdapterListener;

    /**
     * Header row for one JunkCategory, with an expand arrow and a three-state checkbox that
     * selects or clears all items in the group.
     */
    public class HeaderViewHolder extends GroupViewHolder {

        public ImageView arrowImageView;
        public ImageView iconImageView;
        public ImageView premiumImageView;
        public TextView titleTextView;
        public TextView sizeTextView;
        public PartialCheckBox partialCheckBox;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            arrowImageView = (ImageView) itemView.findViewById(R.id.iv_arrow);
            iconImageView = (ImageView) itemView.findViewById(R.id.iv_icon);
            premiumImageView = (ImageView) itemView.findViewById(R.id.iv_premium);
            titleTextView = (TextView) itemView.findViewById(R.id.tv_title);
            sizeTextView = (TextView) itemView.findViewById(R.id.tv_size);
            partialCheckBox = (PartialCheckBox) itemView.findViewById(R.id.cb_select);
            // Checkbox clicks come to onClick below, which routes them separately from clicks
            // elsewhere on the row that expand or collapse the group.
            partialCheckBox.setOnClickListener(this);

        }

        @Override
        public void expand() {
            animateExpand();
        }

        @Override
        public void collapse() {
            animateCollapse();
        }

        private void animateExpand() {
            // 180 degrees means expanded and 360 means collapsed, matching the rotation
            // onBindGroupViewHolder sets, so a rebound row starts where the animation ends.
            ObjectAnimator animator = ObjectAnimator.ofFloat(arrowImageView, View.ROTATION, new float[]{360f, 180f});
            animator.setDuration(300);
            animator.start();
        }

        private void animateCollapse() {
            ObjectAnimator animator = ObjectAnimator.ofFloat(arrowImageView, View.ROTATION, new float[]{180f, 360f});
            animator.setDuration(300);
            animator.start();
        }

        @Override
        public void onClick(View view) {
            // Partial or unchecked go to checked, so tapping a half-selected header selects every
            // item; only a fully checked header clears the group.
            if (view == partialCheckBox) {
                int checkState = partialCheckBox.getCheckState();
                // 3: partially checked, 2: unchecked, 1: checked
                if (checkState == 3 || checkState == 2) {
                    partialCheckBox.setCheckState(1);
                    // The visible box is set first, then the selection set is changed; the adapter
                    // position is the header's flat position, which onHeaderChecked needs.
                    onHeaderChecked(getAdapterPosition(), true);
                } else {
                    partialCheckBox.setCheckState(2);
                    onHeaderChecked(getAdapterPosition(), false);
                }
            } else {
                super.onClick(view);
            }
        }
    }

    /**
     * Child row for one JunkItem; its checkbox is the Checkable the base adapter toggles, and a
     * long press can open a path debug dialog.
     */
    public class JunkViewHolder extends CheckableChildViewHolder implements View.OnLongClickListener {
        public TextView titleTextView;
        public TextView subtitleTextView;
        public ImageView iconImageView;
        public TextView sizeTextView;
        public MireRiaPartialCheckBox statePartialCheckBox;

        public JunkViewHolder(View itemView) {
            super(itemView);

            iconImageView = (ImageView) itemView.findViewById(R.id.iv_icon);
            titleTextView = (TextView) itemView.findViewById(R.id.tv_title);
            subtitleTextView = (TextView) itemView.findViewById(R.id.tv_sub_title);
            sizeTextView = (TextView) itemView.findViewById(R.id.tv_size);
            statePartialCheckBox = (MireRiaPartialCheckBox) itemView.findViewById(R.id.pcb_state);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public Checkable getCheckable() {
            return statePartialCheckBox;
        }

        /**
         * Returns true only when the listener is set, the row is a child and debug mode is on;
         * otherwise the long press is not consumed.
         */
        @Override
        public boolean onLongClick(View v) {
            boolean handled = false;
            if (JunksAdapter.this.mJunksAdapterListener != null) {
                // The flat adapter position is turned into a group index and child index so the
                // JunkItem can be found in the group list.
                ExpandableListPosition listPosition = expandableList.getUnflattenedPosition(getAdapterPosition());
                // Type 2 is a group header, which has no junk item
                if (listPosition.type == 2) {
                    return false;
                }
                List<? extends JunkItem> junkItemList =
                        expandableList.groups.get(listPosition.groupPos).items;
                JunkItem junkItem = junkItemList.get(listPosition.childPos);

                ScanJunkActivity activity =
                        ((ScanJunkActivity.JunkSelectionListener) JunksAdapter.this.mJunksAdapterListener).getHostActivity();
                // Only show the debug dialog for the item's paths when debug mode is on
                if (AppConfig.isDebugEnabled(activity)) {
                    ScanJunkActivity.CheckPathsDebugDialogFragment.newInstance(junkItem)
                            .showSafely(activity, "CheckPathsDebugDialogFragment");
                    handled = true;
                }
            }

            return handled;
        }
    }

    @Override
    public HeaderViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_junk_header,
                parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public JunkViewHolder onCreateCheckChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_junk,
                parent, false);
        return new JunkViewHolder(view);
    }

    @Override
    public void onBindGroupViewHolder(HeaderViewHolder holder, int flatPosition, ExpandableGroup group) {
        JunkCategory category = (JunkCategory) group;
        loadGroupIcon(holder.iconImageView, category);

        // Category type 0 stays enabled even when empty; any other category with no size gets a
        // hidden arrow and a disabled checkbox.
        if (category.size <= 0 && category.type != 0) {
            holder.arrowImageView.setVisibility(View.INVISIBLE);
            holder.partialCheckBox.setEnabled(false);
        } else {
            holder.arrowImageView.setVisibility(View.VISIBLE);
            holder.partialCheckBox.setEnabled(true);
        }

        if (isGroupExpanded(group)) {
            holder.arrowImageView.setRotation(180);
        } else {
            holder.arrowImageView.setRotation(360);
        }

        if (TextUtils.isEmpty(category.title)) {
            holder.titleTextView.setText("");
        } else {
            holder.titleTextView.setText(category.title);
        }

        long size = category.size;
        // Type 0 headers always show the premium icon and show the size only when it is above
        // zero; the other types always show the size, even zero.
        if (category.type == 0) {
            holder.sizeTextView.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
            holder.premiumImageView.setVisibility(View.VISIBLE);
        } else {
            holder.sizeTextView.setVisibility(View.VISIBLE);
            holder.premiumImageView.setVisibility(View.GONE);
        }

        holder.sizeTextView.setText(FileSizeFormatter.format(size));

        // selected starts true and becomes false on the first unselected item; hasAnySelected
        // becomes true on the first selected one. An empty group keeps selected true and so shows
        // as checked.
        boolean selected = true;
        boolean hasAnySelected = false;
        for (Object item : group.items) {
            JunkItem junkItem = (JunkItem) item;
            if (!mSelectedJunkItems.contains(junkItem)) {
                selected = false;
            } else {
                hasAnySelected = true;
            }

            // The loop stops once both an unselected and a selected item are seen, since the
            // result must then be partial. Example: items A unselected and B selected: A makes
            // selected false, B makes hasAnySelected true, the loop breaks and the state is 3.
            if (!selected && hasAnySelected) {
                break;
            }
        }

        if (selected) {
            holder.partialCheckBox.setCheckState(1);
        } else if (hasAnySelected) {
            holder.partialCheckBox.setCheckState(3);
        } else {
            holder.partialCheckBox.setCheckState(2);
        }
    }

    @Override
    public void onBindCheckChildViewHolder(JunkViewHolder holder, int flatPosition, CheckedExpandableGroup group, int childIndex) {
        JunkItem junkItem = (JunkItem) group.items.get(childIndex);

        loadChildIcon(holder.iconImageView, junkItem);

        holder.titleTextView.setText(junkItem.title);

        if (!TextUtils.isEmpty(junkItem.subtitle)) {
            holder.subtitleTextView.setVisibility(View.VISIBLE);
            holder.subtitleTextView.setText(junkItem.subtitle);
        } else {
            holder.subtitleTextView.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE when the size is zero or less, so the row keeps its layout
        // width.
        long rootNodeSize = junkItem.size.get();
        if (rootNodeSize > 0) {
            holder.sizeTextView.setVisibility(View.VISIBLE);
            holder.sizeTextView.setText(FileSizeFormatter.format(rootNodeSize));
        } else {
            holder.sizeTextView.setVisibility(View.INVISIBLE);
        }

        // Child check state is always read from the selection set on bind, so recycled rows never
        // keep a stale check mark.
        if (mSelectedJunkItems.contains(junkItem)) {
            holder.statePartialCheckBox.setCheckState(1);
        } else {
            holder.statePartialCheckBox.setCheckState(2);
        }
    }

    /**
     * Chooses a child icon by item class: fixed drawables for ad, gallery and residual items and
     * for system cache or memory, Glide for app-linked items, and the APK file's own icon for
     * APKs. Unknown classes only log and leave the view's current drawable.
     */
    private void loadChildIcon(ImageView imageView, JunkItem junkItem) {
        // HiddenCacheJunkItem is tested before CacheJunkItem and always goes to Glide, with no
        // isSystem check.
        if (junkItem instanceof HiddenCacheJunkItem) {
            loadWithGlide(imageView, (HiddenCacheJunkItem) junkItem);

        } else if (junkItem instanceof CacheJunkItem) {
            CacheJunkItem cacheJunkItem = (CacheJunkItem) junkItem;

            if (cacheJunkItem.isSystem) {
                imageView.setImageResource(R.drawable.ic_vector_system_cache);
            } else {
                loadWithGlide(imageView, cacheJunkItem);
            }

        } else if (junkItem instanceof MemoryJunkItem) {
            MemoryJunkItem memoryJunkItem = (MemoryJunkItem) junkItem;

            if (memoryJunkItem.isSystem) {
                imageView.setImageResource(R.drawable.ic_vector_system_memory);
            } else {
                loadWithGlide(imageView, memoryJunkItem);
            }

        } else if (junkItem instanceof AdJunkItem) {
            imageView.setImageResource(R.drawable.ic_vector_ad);

        } else if (junkItem instanceof ApkJunkItem) {
            loadIconFromApk(imageView, (ApkJunkItem) junkItem);

        } else if (junkItem instanceof GalleryThumbnailJunkItem) {
            imageView.setImageResource(R.drawable.ic_vector_gallery);

        } else if (junkItem instanceof ResidualFilesJunkItem) {
            imageView.setImageResource(R.drawable.ic_vector_residual_file);

        } else {
            gDebug.error("Unknown junkItem when load icon, junkItem category: "
                    + junkItem.category, null);
        }
    }

    /**
     * Reads the icon of an APK file that is not installed by parsing the archive.
     */
    private void loadIconFromApk(ImageView imageView, ApkJunkItem junkItem) {
        PackageManager pm = imageView.getContext().getApplicationContext().getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(junkItem.filePath, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            // Pointing both source paths at the archive lets PackageManager load the icon
            // resources from the file itself; if the archive cannot be parsed, the placeholder is
            // shown.
            appInfo.sourceDir = junkItem.filePath;
            appInfo.publicSourceDir = junkItem.filePath;
            imageView.setImageDrawable(pm.getApplicationIcon(appInfo));
        } else {
            imageView.setImageResource(R.drawable.ic_vector_default_placeholder);
        }
    }

    /**
     * The model must be an IconModel; the placeholder shows until Glide resolves the icon.
     */
    private void loadWithGlide(ImageView imageView, IconModel glideModel) {
        RequestBuilder glideRequest = ImageLoader.with(imageView.getContext()).asDrawable();
        glideRequest.load(glideModel);
        ((GlideDrawableRequest) glideRequest)
                .placeholder(R.drawable.ic_vector_default_placeholder)
                .into(imageView);

    }

    /**
     * Maps category type 0 to 6 to a header icon, with 0 and 1 sharing the cache icon. Any other
     * type leaves the image unchanged and logs an error, so a recycled row keeps its previous
     * icon.
     */
    private void loadGroupIcon(ImageView imageView, JunkCategory category) {
        int iconRes = 0;

        int junkCategory = category.type;
        switch (junkCategory) {
            case 0:
                iconRes = R.drawable.ic_vector_item_cache;
                break;
            case 1:
                iconRes = R.drawable.ic_vector_item_cache;
                break;
            case 2:
                iconRes = R.drawable.ic_vector_item_ad;
                break;
            case 3:
                iconRes = R.drawable.ic_vector_item_apk;
                break;
            case 4:
                iconRes = R.drawable.ic_vector_item_memory;
                break;
            case 5:
                iconRes = R.drawable.ic_vector_item_residual_file;
                break;
            case 6:
                iconRes = R.drawable.ic_vector_item_more;
                break;
        }

        if (iconRes != 0) {
            imageView.setImageResource(iconRes);
        } else {
            gDebug.error("Unknown category when load group icon, category: "
                    + junkCategory, null);
        }
    }

    /**
     * The set is changed opposite to isChecked: false adds the item and true removes it.
     */
    @Override
    public void onCheckChildCLick(View v, boolean isChecked, CheckedExpandableGroup group, int childIndex) {
        // A negative child index has no item, so the tap is ignored and nothing is notified.
        if (childIndex < 0) {
            return;
        }

        JunkItem junkItem = (JunkItem) group.items.get(childIndex);

        if (!isChecked) {
            // Select
            mSelectedJunkItems.add(junkItem);

        } else {
            // UnSelect
            mSelectedJunkItems.remove(junkItem);

        }

        // Only the group header is redrawn, because its three-state checkbox is recomputed from
        // the set on bind.
        int groupIndex = expandableList.getFlattenedGroupIndex(group);
        notifyItemChanged(groupIndex);

        if (mJunksAdapterListener != null) {
            ((ScanJunkActivity.JunkSelectionListener) mJunksAdapterListener).onJunkItemsSelected(mSelectedJunkItems);
        }
    }

    /**
     * Adds or removes every item of the group at flatPos; positions that are not headers (type 2)
     * are ignored. Duplicate adds and removals of absent items leave the set unchanged.
     */
    public void onHeaderChecked(int flatPos, boolean isChecked) {
        ExpandableListPosition pos = expandableList.getUnflattenedPosition(flatPos);
        if (pos.type != 2) {
            return;
        }

        List<? extends JunkItem> itemList = expandableList.groups.get(pos.groupPos).items;

        if (isChecked) {
            mSelectedJunkItems.addAll(itemList);
        } else {
            mSelectedJunkItems.removeAll(itemList);
        }

        // The range starts just below the header so the group's child rows rebind and show the new
        // check states.
        notifyItemRangeChanged(flatPos + 1, flatPos + 1 + itemList.size());
        if (mJunksAdapterListener != null) {
            ((ScanJunkActivity.JunkSelectionListener) mJunksAdapterListener).onJunkItemsSelected(mSelectedJunkItems);
        }
    }

    /**
     * Returns the live set, not a copy, so changes by the caller show up in later binds.
     */
    public Set<JunkItem> getSelectedJunkItems() {
        return mSelectedJunkItems;
    }

    @Override
    public long getItemId(int position) {
        ExpandableListPosition pos = expandableList.getUnflattenedPosition(position);
        return pos.type == 2 ?
                ("group://" + pos.groupPos).hashCode() :
                ("child://" + pos.groupPos + "/" + pos.childPos).hashCode();
    }

    /**
     * Stops at the first selected HiddenCacheJunkItem; false for an empty selection.
     */
    public boolean hasHiddenJunkSelected() {
        boolean hasHiddenJunkSelected = false;

        for (JunkItem junkItem : getSelectedJunkItems()) {
            if (junkItem instanceof HiddenCacheJunkItem) {
                hasHiddenJunkSelected = true;
                break;
            }
        }
        return hasHiddenJunkSelected;
    }

    /**
     * Finds the first JunkCategory of type 0, clears its items through onHeaderChecked and redraws
     * row i. The loop index i is passed as a flat position, so onHeaderChecked acts only if row i
     * is a header.
     */
    public void cancelHiddenJunkChecked() {
        List<? extends ExpandableGroup> groups =  expandableList.groups;
        for (int i = 0; i < groups.size(); i++) {
            ExpandableGroup expandableGroup  = groups.get(i);
            if (expandableGroup instanceof JunkCategory) {
                if (((JunkCategory) expandableGroup).type == 0) {
                    onHeaderChecked(i, false);
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * May be null, in which case selection changes and long presses send nothing to a listener.
     */
    public void setJunksAdapterListener(JunksAdapterListener listener) {
        mJunksAdapterListener = listener;
    }
}
