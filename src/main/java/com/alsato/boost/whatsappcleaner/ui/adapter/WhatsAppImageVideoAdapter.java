/*
 * Shows groups of junk image and video files in an expandable RecyclerView, with a header row per
 * group and a thumbnail row per file. Each header carries a three-state check box, and each file
 * row carries a check icon. Which files are selected is stored in each JunkGroup's selectedItems
 * set. The adapter keeps a running byte total of those files in mSelectedFilesSize. Child clicks
 * and header clicks adjust that total by the amount that changed, notifySelectionChanged
 * recomputes it from scratch, and every change is reported to the registered listener through
 * onSelectionChanged.
 */
package com.alsato.boost.whatsappcleaner.ui.adapter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsato.boost.common.expandablecheckrecyclerview.CheckableChildRecyclerViewAdapter;
import com.alsato.boost.common.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.alsato.boost.common.expandablecheckrecyclerview.models.ExpandableGroup;
import com.alsato.boost.common.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder;
import com.alsato.boost.common.expandablecheckrecyclerview.viewholders.GroupViewHolder;
import com.alsato.boost.whatsappcleaner.model.JunkGroup;
import com.alsato.boost.whatsappcleaner.ui.CheckableImageView;
import com.alsato.boost.whatsappcleaner.ui.activity.WhatsAppCleanerJunkMessageActivity.SelectedSizeListener;
import com.welvelix.common.ui.view.PartialCheckBox;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import com.alsato.boost.common.glide.ImageLoader;
import com.alsato.boost.common.expandablecheckrecyclerview.listeners.OnCheckChildClickListener;
import com.alsato.boost.common.expandablecheckrecyclerview.models.ExpandableListPosition;
import app.cleaner.core.whatsapp.model.JunkFile;
import com.welvelix.common.Logger;
import com.welvelix.common.util.FileSizeFormatter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WhatsAppImageVideoAdapter extends CheckableChildRecyclerViewAdapter<WhatsAppImageVideoAdapter.HeaderViewHolder, WhatsAppImageVideoAdapter.FileViewHolder> implements OnCheckChildClickListener, ThinkRecyclerView.EmptyStateListener {
    private static final Logger gDebug = Logger.forClass(WhatsAppImageVideoAdapter.class);
    private Activity mHostActivity;
    /**
     * Category passed in by the caller; category 2 hides the play overlay on file rows, and it is
     * forwarded unchanged with each row click.
     */
    private int mJunkCategory;
    private WhatsAppImageVideoAdapter.WhatsAppImageVideoAdapterListener mWhatsAppImageVideoAdapterListener;
    /**
     * Running sum of sizes of selected files across all groups; it must match the selectedItems
     * sets, which every path keeps by adding or subtracting exactly the sizes whose membership
     * changed.
     */
    private long mSelectedFilesSize = 0;

    /**
     * The listener is still null at this point, so notifySelectionChanged only seeds the total
     * from files that were already selected and reports nothing.
     */
    public WhatsAppImageVideoAdapter(Activity activity, List<JunkGroup> groupList, int junkCategory) {
        super(groupList);
        mHostActivity = activity;
        mJunkCategory = junkCategory;
        setChildClickListener(this);
        // Stable ids require the getItemId override below.
        setHasStableIds(true);
        notifySelectionChanged();
    }

    @Override
    public HeaderViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_whatsapp_junk_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public FileViewHolder onCreateCheckChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_whatsapp_junk_image_video, parent, false);
        return new FileViewHolder(view);
    }

    @Override
    public void onBindCheckChildViewHolder(FileViewHolder holder, final int groupPosition, CheckedExpandableGroup group, final int childIndex) {
        // The check icon state is read from the group's selectedItems on every bind, so a recycled
        // row never keeps another file's check mark.
        final JunkFile file = (JunkFile) group.items.get(childIndex);

        ImageLoader.with(mHostActivity).load(file.path).centerCrop().into(holder.imageView);
        holder.sizeTextView.setText(FileSizeFormatter.format(file.size));
        // Category 2 hides the play overlay; every other value shows it.
        if (mJunkCategory == 2) {
            holder.playImageView.setVisibility(View.GONE);
        } else {
            holder.playImageView.setVisibility(View.VISIBLE);
        }
        boolean selected = ((JunkGroup) group).selectedItems.contains(file);
        holder.selectImageView.setChecked(selected);
    }

    @Override
    public void onBindGroupViewHolder(HeaderViewHolder holder, int flatPosition, ExpandableGroup group) {
        int judgeGroupPosition = flatPosition;
        JunkGroup whatsAppJunkGroup = (JunkGroup) group;
        // Only the row at flat position 0 hides its divider, so the first header has no line above
        // it.
        if (judgeGroupPosition == 0) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        // Expanded headers sit at 180 degrees and collapsed ones at 360, the same end values the
        // expand and collapse animators use.
        if (isGroupExpanded(group)) {
            holder.arrowImageView.setRotation(180);
        } else {
            holder.arrowImageView.setRotation(360);
        }

        if (TextUtils.isEmpty(whatsAppJunkGroup.title)) {
            holder.titleTextView.setText("");
        } else {
            holder.titleTextView.setText(whatsAppJunkGroup.title);
        }

        boolean isAllChecked = true;
        boolean isPartialChecked = false;

        // The loop records whether any file is missing from the selection and whether any is
        // present, and stops once both are known. For files A, B, C with only B selected, A clears
        // isAllChecked, B sets isPartialChecked, and the loop breaks before C, giving state 3. An
        // empty group never enters the loop and gets state 1.
        for (JunkFile file : (List<JunkFile>) group.items) {
            if (!((JunkGroup) group).selectedItems.contains(file)) {
                isAllChecked = false;
            } else {
                isPartialChecked = true;
            }
            if (!isAllChecked && isPartialChecked) {
                break;
            }
        }

        if (isAllChecked) {
            holder.partialCheckBox.setCheckState(1);
        } else if (isPartialChecked) {
            holder.partialCheckBox.setCheckState(3);
        } else {
            holder.partialCheckBox.setCheckState(2);
        }
    }

    /***
     * 根据分组和子项的位置生成稳定的 id。
     * ***/
    @Override
    public long getItemId(int flatPosition) {
        ExpandableListPosition elp = expandableList.getUnflattenedPosition(flatPosition);
        long lp;
        if (elp.type == 2) {
            lp = new StringBuilder("group://").append(elp.groupPos).toString().hashCode();
        } else {
            lp = new StringBuilder("child://").append(elp.groupPos).append("/").append(elp.childPos).toString().hashCode();
        }
        return lp;
    }

    @Override
    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * getItemCount() is read again on each pass, so children inserted by an expansion are visited
     * too. Those children belong to a group that is already expanded and are skipped. Any row
     * whose group is still collapsed must be that group's header, so toggleGroup always receives a
     * header's flat position.
     */
    public void expandAll() {
        for (int i = 0; i < getItemCount(); ++i) {
            if (!isGroupExpanded(expandableList.groups.get(expandableList.getUnflattenedPosition(i).groupPos))) {
                toggleGroup(i);
            }
        }
    }

    /***
     * 统计已选择的文件大小。
     * ***/
    public void notifySelectionChanged() {
        // The total is reset before summing so that repeated calls do not add onto the previous
        // sum.
        mSelectedFilesSize = 0;

        List<JunkGroup> junkGroups = (List<JunkGroup>) getGroups();
        for (JunkGroup junkGroup : junkGroups) {
            for (JunkFile junkFile : junkGroup.selectedItems) {
                mSelectedFilesSize += junkFile.size;
            }
        }

        if (mWhatsAppImageVideoAdapterListener != null) {
            ((SelectedSizeListener) mWhatsAppImageVideoAdapterListener).onSelectionChanged(mSelectedFilesSize);
        }
    }

    public boolean isGroup(int flatPosition) {
        boolean isGroup = false;
        // Any exception thrown by getItemViewType is swallowed, and the position is reported as
        // not a group.
        try {
            if (getItemViewType(flatPosition) == 2) {
                isGroup = true;
            }
        } catch (Exception e) {
        }

        return isGroup;
    }

    public Set<JunkFile> getSelectedFiles() {
        List<? extends ExpandableGroup> groups = getGroups();
        // All groups feed one set, so a file held by two groups appears once according to
        // JunkFile's equality.
        Set<JunkFile> selectedFiles = new HashSet<>();

        for (ExpandableGroup expandableGroup : groups) {
            JunkGroup junkGroup = (JunkGroup) expandableGroup;
            selectedFiles.addAll(junkGroup.selectedItems);
        }

        return selectedFiles;
    }

    @Override
    public void onCheckChildCLick(View v, boolean isChecked, CheckedExpandableGroup group, int childIndex) {
        // A negative child index is ignored, leaving both the selection and the total unchanged.
        if (childIndex < 0) {
            return;
        }

        JunkFile file = (JunkFile) group.items.get(childIndex);
        JunkGroup junkGroup = (JunkGroup) group;

        // A false isChecked adds the file and its size; a true isChecked removes them. The total
        // is adjusted by this one file rather than recomputed.
        if (!isChecked) {
            junkGroup.selectedItems.add(file);
            mSelectedFilesSize += file.size;
        } else {
            junkGroup.selectedItems.remove(file);
            mSelectedFilesSize -= file.size;
        }
        // The child's row is the header's flat position plus one plus childIndex; a header at 5
        // and child 2 give row 8. The header row is refreshed as well so that its three-state box
        // is recalculated.
        int groupFlatPosition = expandableList.getFlattenedGroupIndex(group);
        notifyItemChanged(groupFlatPosition);
        notifyItemChanged(groupFlatPosition + 1 + childIndex);

        if (mWhatsAppImageVideoAdapterListener != null) {
            ((SelectedSizeListener) mWhatsAppImageVideoAdapterListener).onSelectionChanged(mSelectedFilesSize);
        }
    }

    private void onHeaderChecked(int groupFlatPosition, boolean isChecked) {
        ExpandableListPosition elp = expandableList.getUnflattenedPosition(groupFlatPosition);
        int type = elp.type;
        if (type != 2) {
            return;
        }

        ExpandableGroup group = expandableList.groups.get(elp.groupPos);
        JunkGroup imageVideoJunkGroup = (JunkGroup) group;
        List<JunkFile> junkFiles = group.items;

        // Sizes are summed before the bulk addAll or removeAll, and only for files whose
        // membership actually changes. With three files of 10, 20 and 30 bytes where the 20-byte
        // one is already selected, checking the header adds 40, not 60.
        if (isChecked) {
            for (JunkFile obj : junkFiles) {
                if (!imageVideoJunkGroup.selectedItems.contains(obj)) {
                    mSelectedFilesSize += obj.size;
                }
            }
            imageVideoJunkGroup.selectedItems.addAll(junkFiles);
        } else {
            for (JunkFile obj : junkFiles) {
                if (imageVideoJunkGroup.selectedItems.contains(obj)) {
                    mSelectedFilesSize -= obj.size;
                }
            }
            imageVideoJunkGroup.selectedItems.removeAll(junkFiles);
        }
        // Only the child rows are refreshed here, because the header's onClick has already set its
        // own box state.
        int childStartPosition = groupFlatPosition + 1;
        notifyItemRangeChanged(childStartPosition, junkFiles.size());

        if (mWhatsAppImageVideoAdapterListener != null) {
            ((SelectedSizeListener) mWhatsAppImageVideoAdapterListener).onSelectionChanged(mSelectedFilesSize);
        }
    }

    public class HeaderViewHolder extends GroupViewHolder {

        public ImageView arrowImageView;
        public TextView titleTextView;
        public PartialCheckBox partialCheckBox;
        public View dividerView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            arrowImageView = (ImageView) itemView.findViewById(R.id.iv_arrow);
            titleTextView = (TextView) itemView.findViewById(R.id.tv_title);
            dividerView = itemView.findViewById(R.id.v_divider);
            partialCheckBox = (PartialCheckBox) itemView.findViewById(R.id.cb_select);
            // The check box click is routed through this holder's onClick, which tells a box click
            // apart from a click on the rest of the header.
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
            ObjectAnimator rotate = ObjectAnimator.ofFloat(arrowImageView, View.ROTATION, 360, 180);
            rotate.setDuration(300);
            rotate.start();
        }

        private void animateCollapse() {
            ObjectAnimator rotate = ObjectAnimator.ofFloat(arrowImageView, View.ROTATION, 180, 360);
            rotate.setDuration(300);
            rotate.start();
        }

        @Override
        public void onClick(View v) {
            if (v == partialCheckBox) {
                int checkState = partialCheckBox.getCheckState();
                // A box showing state 3 or 2, which bind sets for some selected or none selected,
                // moves to 1 and selects every file. State 1 moves to 2 and clears the group. The
                // box is updated first and the model afterwards.
                if (checkState == 3 || checkState == 2) {
                    partialCheckBox.setCheckState(1);
                    onHeaderChecked(getAdapterPosition(), true);
                } else {
                    partialCheckBox.setCheckState(2);
                    onHeaderChecked(getAdapterPosition(), false);
                }
            } else {
                // Clicks elsewhere on the header are left to GroupViewHolder.
                super.onClick(v);
            }
        }
    }

    public class FileViewHolder extends CheckableChildViewHolder implements View.OnLongClickListener, View.OnClickListener {
        public ImageView imageView;
        public ImageView playImageView;
        public TextView sizeTextView;
        public CheckableImageView selectImageView;

        public FileViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.iv_image);
            playImageView = (ImageView) itemView.findViewById(R.id.iv_play);
            sizeTextView = (TextView) itemView.findViewById(R.id.tv_size);
            selectImageView = (CheckableImageView) itemView.findViewById(R.id.iv_select);

            itemView.setOnLongClickListener(this);
            itemView.setOnClickListener(this);
            // One listener serves both the whole row and the check icon; onClick tells the two
            // apart by the view that was clicked.
            selectImageView.setOnClickListener(this);
        }

        @Override
        public Checkable getCheckable() {
            return selectImageView;
        }

        @Override
        public void onClick(View v) {
            if (v == selectImageView) {
                // A click on the check icon goes through CheckableChildViewHolder's own handling.
                super.onClick(v);
            } else if (v == itemView) {
                if (mWhatsAppImageVideoAdapterListener != null) {
                    int adapterPosition = getAdapterPosition();
                    // The flat adapter position is mapped back to group and child indexes so that
                    // the listener receives the category, the group, the file and both indexes. A
                    // position that resolves to a header returns without a callback.
                    ExpandableListPosition elp = expandableList.getUnflattenedPosition(adapterPosition);
                    int type = elp.type;
                    if (type == 2) {
                        return;
                    }
                    ExpandableGroup group = expandableList.groups.get(elp.groupPos);
                    List<JunkFile> junkFiles = group.items;
                    ((SelectedSizeListener) mWhatsAppImageVideoAdapterListener).onClickItem(mJunkCategory, (JunkGroup) group, junkFiles.get(elp.childPos), elp.groupPos, elp.childPos);
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Every path returns false, so the long press is never consumed.
            if (mWhatsAppImageVideoAdapterListener != null) {
                int adapterPosition = getAdapterPosition();
                ExpandableListPosition elp = expandableList.getUnflattenedPosition(adapterPosition);
                int type = elp.type;
                if (type == 2) {
                    return false;
                }
                List<JunkFile> junkFiles = expandableList.groups.get(elp.groupPos).items;
                // 长按文件时不做处理
                JunkFile file = junkFiles.get(elp.childPos);
            }
            return false;
        }
    }

    /**
     * Declares no methods; the callbacks reach onSelectionChanged and onClickItem by casting the
     * stored listener to SelectedSizeListener.
     */
    public interface WhatsAppImageVideoAdapterListener {
    }

    /**
     * Until this is called, selection changes and row clicks are not reported.
     */
    public void setWhatsAppImageVideoAdapterListener(WhatsAppImageVideoAdapter.WhatsAppImageVideoAdapterListener whatsAppImageVideoAdapterListener) {
        mWhatsAppImageVideoAdapterListener = whatsAppImageVideoAdapterListener;
    }
}
