/*
 * Shows junk files in collapsible groups, with a tri-state checkbox on each header and a checkbox
 * on each file row. Selection lives in each JunkGroup's selectedFiles set, and the adapter keeps a
 * running sum of the selected files' sizes that it reports to a SelectionListener after every
 * change. Header clicks go through onHeaderChecked and child clicks arrive in onCheckChildCLick;
 * both adjust the sum step by step, while notifySelectionChanged rebuilds it from all groups. Flat
 * list positions are resolved to group and child indexes through expandableList. Row clicks and
 * long clicks pass the file and the junk category to the listener.
 */
package com.alsato.boost.whatsappcleaner.ui.adapter;

import android.animation.ObjectAnimator;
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
import com.alsato.boost.mireria.ui.view.MireRiaPartialCheckBox;
import com.alsato.boost.whatsappcleaner.model.JunkGroup;
import com.welvelix.common.ui.view.PartialCheckBox;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import com.alsato.boost.common.expandablecheckrecyclerview.listeners.OnCheckChildClickListener;
import com.alsato.boost.common.expandablecheckrecyclerview.models.ExpandableListPosition;
import app.cleaner.core.whatsapp.model.JunkFile;
import com.welvelix.common.Logger;
import app.file.util.FormatUtils;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WhatsAppMessageAdapter extends CheckableChildRecyclerViewAdapter<WhatsAppMessageAdapter.HeaderViewHolder,
        WhatsAppMessageAdapter.FileViewHolder> implements OnCheckChildClickListener, ThinkRecyclerView.EmptyStateListener {
    private static final Logger gDebug = Logger.createLogger(WhatsAppMessageAdapter.class);

    /**
     * Sum of JunkFile.size over every file in every group's selectedFiles; it must move in step
     * with those sets, or the reported total drifts.
     */
    private long mSelectedFilesSize = 0;
    private SelectionListener mWhatsAppMessageAdapterListener;
    /**
     * Picks the row icon in child binding and is passed back with every click and long-click
     * event.
     */
    private int mJunkCategory;

    public WhatsAppMessageAdapter(List<JunkGroup> junkGroupList, int junkCategory) {
        super(junkGroupList);
        mJunkCategory = junkCategory;
        setChildClickListener(this);
        setHasStableIds(true);
        // Sums any selections already present in the groups; no listener can be set yet, so
        // nothing is reported until a later change.
        notifySelectionChanged();
    }

    /**
     * Selects or clears every file of the header's group. Only files whose membership actually
     * changes touch the sum, so nothing is counted twice: with files of sizes 10, 20 and 30 where
     * 20 is already selected, checking adds 10 + 30 and the total goes from 20 to 60.
     */
    private void onHeaderChecked(int flatPosition, boolean checked) {
        ExpandableListPosition expandableListPosition = expandableList.getPosition(flatPosition);
        // Type 2 is the header type throughout this adapter; any other row is ignored.
        if (expandableListPosition.type != 2) {
            return;
        }

        JunkGroup group = (JunkGroup) expandableList.groups.get(expandableListPosition.groupPos);
        List<JunkFile> files = group.items;
        Set<JunkFile> selectedFiles = group.selectedFiles;
        if (checked) {
            for (JunkFile file : files) {
                if (!selectedFiles.contains(file)) {
                    mSelectedFilesSize += file.size;
                }
            }
            selectedFiles.addAll(files);
        } else {
            for (JunkFile file : files) {
                if (selectedFiles.contains(file)) {
                    mSelectedFilesSize -= file.size;
                }
            }
            selectedFiles.removeAll(files);
        }
        // Redraws the rows after the header so each child checkbox shows the new group state.
        notifyItemRangeChanged(flatPosition + 1, flatPosition + 1 + files.size());

        if (mWhatsAppMessageAdapterListener != null) {
            mWhatsAppMessageAdapterListener.onSelectedFilesSizeChanged(mSelectedFilesSize);
        }
    }

    public void expandAll() {
        // The item count grows while groups are expanded, so it is read on every pass
        for (int i = 0; i < getItemCount(); i++) {
            // When the group at row i expands, its children are inserted right after it; the loop
            // then reaches those children, whose group is already expanded, so they are not
            // toggled again.
            if (!isGroupExpanded(expandableList.groups.get(expandableList.getUnflattenedPosition(i).groupPos))) {
                toggleGroup(i);
            }
        }
    }

    @Override
    public long getItemId(int flatPosition) {
        ExpandableListPosition position = expandableList.getPosition(flatPosition);
        if (position.type == 2) {
            return ("group://" + position.groupPos).hashCode();
        } else {
            return ("child://" + position.groupPos + "/" + position.childPos).hashCode();
        }
    }

    /**
     * Builds a new set that merges every group's selection, so changes to the result do not alter
     * the groups.
     */
    public Set<JunkFile> getSelectedFiles() {
        Set<JunkFile> selectedFiles = new HashSet<>();
        for (ExpandableGroup group : getGroups()) {
            JunkGroup junkGroup = (JunkGroup) group;
            selectedFiles.addAll(junkGroup.selectedFiles);
        }
        return selectedFiles;
    }

    @Override
    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * Rebuilds the total from scratch; call it after the groups' selectedFiles sets are changed
     * outside this adapter's click handlers.
     */
    public void notifySelectionChanged() {
        mSelectedFilesSize = 0;
        for (ExpandableGroup group : getGroups()) {
            JunkGroup junkGroup = (JunkGroup) group;
            for (JunkFile fileInfo : junkGroup.selectedFiles) {
                mSelectedFilesSize += fileInfo.size;
            }
        }
        if (mWhatsAppMessageAdapterListener != null) {
            mWhatsAppMessageAdapterListener.onSelectedFilesSizeChanged(mSelectedFilesSize);
        }
    }

    /**
     * @param childIndex position of the child within its group
     */
    @Override
    public void onBindCheckChildViewHolder(FileViewHolder holder, final int flatPosition, CheckedExpandableGroup group, int childIndex) {
        final JunkFile utilFile = (JunkFile) group.items.get(childIndex);
        // The divider is hidden only under the last file of a group.
        if (childIndex == (group.getItemCount() - 1)) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        holder.titleTextView.setText(utilFile.name);
        holder.sizeTextView.setText(FormatUtils.formatSize(utilFile.size));
        // Categories 3, 5 and 4 each get a fixed icon; for any other category the icon is not set
        // here.
        if (mJunkCategory == 3) {
            holder.iconImageView.setImageResource(R.drawable.ic_vector_icon_voice);
        } else if (mJunkCategory == 5) {
            holder.iconImageView.setImageResource(R.drawable.ic_vector_doc_default);
        } else if (mJunkCategory == 4) {
            holder.iconImageView.setImageResource(R.drawable.ic_vector_doc_audio);
        }
        Set<JunkFile> selectedFiles = ((JunkGroup) group).selectedFiles;
        // Check state 1 marks a selected file and 2 an unselected one, the same codes the header
        // uses.
        if (selectedFiles.contains(utilFile)) {
            holder.statePartialCheckBox.setCheckState(1);
        } else {
            holder.statePartialCheckBox.setCheckState(2);
        }
    }

    /**
     * @param flatPosition position of header
     */
    @Override
    public void onBindGroupViewHolder(HeaderViewHolder holder, int flatPosition, ExpandableGroup group) {
        JunkGroup typedGroup = (JunkGroup) group;
        // The first row of the list has no divider above it.
        if (flatPosition == 0) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        // These angles match the end values of the expand and collapse animations, so a rebound
        // header shows the same arrow the animation left.
        if (isGroupExpanded(group)) {
            holder.arrowImageView.setRotation(180f);
        } else {
            holder.arrowImageView.setRotation(360f);
        }

        if (TextUtils.isEmpty(typedGroup.title)) {
            holder.titleTextView.setText("");
        } else {
            holder.titleTextView.setText(typedGroup.title);
        }

        Set<JunkFile> selectedFiles = typedGroup.selectedFiles;
        List<JunkFile> files = typedGroup.items;

        // Scans until the group is known to be mixed. An empty group keeps isAllChecked true and
        // shows as fully checked.
        boolean isAllChecked = true;
        boolean isAnyChecked = false;
        for (JunkFile file : files) {
            if (selectedFiles.contains(file)) {
                isAnyChecked = true;
            } else {
                isAllChecked = false;
            }
            if (!isAllChecked && isAnyChecked) {
                break;
            }
        }

        if (isAllChecked) {
            holder.partialCheckBox.setCheckState(1);
        } else if (isAnyChecked) {
            // State 3 is the partial state, used when some but not all files are selected.
            holder.partialCheckBox.setCheckState(3);
        } else {
            holder.partialCheckBox.setCheckState(2);
        }
    }

    @Override
    public void onCheckChildCLick(View v, boolean checked, CheckedExpandableGroup group, int childIndex) {
        // A negative child index cannot address a file, so the click is dropped.
        if (childIndex < 0) {
            return;
        }
        JunkFile file = (JunkFile) group.items.get(childIndex);
        Set<JunkFile> selectedFiles = ((JunkGroup) group).selectedFiles;
        // The file is added when checked is false and removed when it is true, and the sum moves
        // by that file's size either way.
        if (!checked) {
            selectedFiles.add(file);
            mSelectedFilesSize = mSelectedFilesSize + file.size;
        } else {
            selectedFiles.remove(file);
            mSelectedFilesSize = mSelectedFilesSize - file.size;
        }

        // Both the header and the row are refreshed so the header's tri-state is recomputed; with
        // the header at row 4 and child index 2 the file row is 7.
        int flatPosition = expandableList.getFlatPosition(group);
        notifyItemChanged(flatPosition);
        notifyItemChanged(flatPosition + 1 + childIndex);

        if (mWhatsAppMessageAdapterListener != null) {
            mWhatsAppMessageAdapterListener.onSelectedFilesSizeChanged(mSelectedFilesSize);
        }
    }

    @Override
    public FileViewHolder onCreateCheckChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_whatsapp_junk_msg, parent, false);
        return new FileViewHolder(view);
    }

    @Override
    public HeaderViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_whatsapp_junk_header, parent, false);
        return new HeaderViewHolder(view);
    }

    public void setWhatsAppMessageAdapterListener(SelectionListener listener) {
        mWhatsAppMessageAdapterListener = listener;
    }

    /**
     * Holds one file row; its checkbox serves as the Checkable for the base child holder.
     */
    public class FileViewHolder extends CheckableChildViewHolder implements View.OnLongClickListener, View.OnClickListener {
        public ImageView iconImageView;
        public TextView titleTextView;
        public TextView sizeTextView;
        public MireRiaPartialCheckBox statePartialCheckBox;
        public View dividerView;

        public FileViewHolder(View itemView) {
            super(itemView);

            iconImageView = itemView.findViewById(R.id.iv_image);
            titleTextView = itemView.findViewById(R.id.tv_title);
            sizeTextView = itemView.findViewById(R.id.tv_size);
            statePartialCheckBox = itemView.findViewById(R.id.pcb_state);
            statePartialCheckBox.setOnClickListener(this);
            dividerView = itemView.findViewById(R.id.v_divider);

            itemView.setOnLongClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public Checkable getCheckable() {
            return statePartialCheckBox;
        }

        /**
         * @return false让其它事件触发，这里需要触发单击
         */
        @Override
        public boolean onLongClick(View v) {
            if (mWhatsAppMessageAdapterListener == null) {
                return false;
            }
            int adapterPosition = getAdapterPosition();
            ExpandableListPosition position = expandableList.getPosition(adapterPosition);
            // The position can resolve to a header, in which case there is no file to report.
            if (position.type == 2) {
                return false;
            }
            List<JunkFile> mFiles = expandableList.groups.get(position.groupPos).items;
            mWhatsAppMessageAdapterListener.onLongClickItem(mJunkCategory, mFiles.get(position.childPos));
            return false;
        }

        @Override
        public void onClick(View v) {
            // Checkbox taps go to the base holder's click handling, while taps elsewhere on the
            // row are only reported to the listener and leave the selection unchanged.
            if (v == statePartialCheckBox) {
                super.onClick(v);
                return;
            } else if (v == itemView) {
                if (mWhatsAppMessageAdapterListener == null) {
                    return;
                }
                int adapterPosition = getAdapterPosition();
                ExpandableListPosition position = expandableList.getPosition(adapterPosition);
                if (position.type == 2) {
                    return;
                }
                List<JunkFile> mFiles = expandableList.groups.get(position.groupPos).items;
                mWhatsAppMessageAdapterListener.onClickItem(mJunkCategory, mFiles.get(position.childPos));
            }
        }
    }

    /**
     * Holds one group header; the arrow turns with expand and collapse, and the checkbox selects
     * or clears the whole group.
     */
    public class HeaderViewHolder extends GroupViewHolder {
        public ImageView arrowImageView;
        public TextView titleTextView;
        public PartialCheckBox partialCheckBox;
        public View dividerView;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            arrowImageView = itemView.findViewById(R.id.iv_arrow);
            titleTextView = itemView.findViewById(R.id.tv_title);
            dividerView = itemView.findViewById(R.id.v_divider);
            partialCheckBox = itemView.findViewById(R.id.cb_select);
            partialCheckBox.setOnClickListener(this);
        }

        @Override
        public void collapse() {
            animateCollapse();
        }

        @Override
        public void expand() {
            animateExpand();
        }

        private void animateCollapse() {
            // Turns the arrow from 180 back to 360 degrees over 300 ms, the resting angle bound
            // for a collapsed group.
            ObjectAnimator rotate = ObjectAnimator.ofFloat(arrowImageView, View.ROTATION, 180, 360);
            rotate.setDuration(300);
            rotate.start();
        }

        private void animateExpand() {
            // Turns the arrow from 360 to 180 degrees over 300 ms, the resting angle bound for an
            // expanded group.
            ObjectAnimator rotate = ObjectAnimator.ofFloat(arrowImageView, View.ROTATION, 360, 180);
            rotate.setDuration(300);
            rotate.start();
        }

        @Override
        public void onClick(View v) {
            if (v == partialCheckBox) {
                int checkState = partialCheckBox.getCheckState();
                // Partially checked and unchecked headers become fully checked; a checked header is cleared
                if (checkState != 3 && checkState != 2) {
                    // The box is updated before the selection so the header shows the new state at
                    // once; onHeaderChecked then changes the set and reports the new total.
                    partialCheckBox.setCheckState(2);
                    onHeaderChecked(getAdapterPosition(), false);
                } else {
                    partialCheckBox.setCheckState(1);
                    onHeaderChecked(getAdapterPosition(), true);
                }
            } else {
                // Clicks anywhere other than the checkbox are handed to the base group holder.
                super.onClick(v);
            }
        }
    }

    /**
     * Receives the selected total after every selection change, and the category and file for taps
     * and long presses on file rows.
     */
    public interface SelectionListener {
        void onSelectedFilesSizeChanged(long selectedFilesSize);

        void onClickItem(int junkCategory, JunkFile file);

        void onLongClickItem(int junkCategory, JunkFile file);
    }
}
