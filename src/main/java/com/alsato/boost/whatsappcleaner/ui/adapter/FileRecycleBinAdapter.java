/*
 * Drives an expandable list of recycled files grouped into RecycledFileGroup headers, each showing
 * days left and a tri-state checkbox above a grid of file children. Selection lives only in
 * mSelectedRecycledFiles: group checkbox clicks, child checkbox clicks and both bind methods read
 * or change that set, and every check state is derived from it at bind time. After a selection
 * change the adapter notifies the affected rows and casts the listener to
 * FileRecycleBinActivity.AdapterListener to call refreshButtons on its activity. Tapping a child
 * outside its checkbox opens the file by type.
 */
package com.alsato.boost.whatsappcleaner.ui.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.RequestBuilder;
import com.alsato.boost.common.expandablecheckrecyclerview.CheckableChildRecyclerViewAdapter;
import com.alsato.boost.common.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.alsato.boost.common.expandablecheckrecyclerview.models.ExpandableGroup;
import com.alsato.boost.common.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder;
import com.alsato.boost.common.expandablecheckrecyclerview.viewholders.GroupViewHolder;
import com.alsato.boost.common.ui.view.CheckBox;
import com.alsato.boost.whatsappcleaner.model.RecycledFileGroup;
import com.alsato.boost.whatsappcleaner.ui.activity.FileRecycleBinActivity;
import com.alsato.boost.whatsappcleaner.ui.activity.RecycledFilePreviewActivity;
import com.welvelix.common.ui.view.PartialCheckBox;

import com.alsato.boost.common.glide.ImageLoader;
import lib.cleaner.app.common.RecycledFileUtils;
import com.alsato.boost.common.expandablecheckrecyclerview.listeners.OnCheckChildClickListener;
import com.alsato.boost.common.expandablecheckrecyclerview.models.ExpandableListPosition;
import com.alsato.boost.whatsappcleaner.model.RecycledFile;
import lib.cleaner.app.whatsappcleaner.util.FileOpener;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FileRecycleBinAdapter extends CheckableChildRecyclerViewAdapter<FileRecycleBinAdapter.FileRecycleBinGroupViewHolder,
        FileRecycleBinAdapter.FileRecycleBinChildViewHolder> implements OnCheckChildClickListener {

    /**
     * Groups with leftDays at or below 3 (for example 3, 1 or 0) get red text; 4 and above use the
     * title colour.
     */
    private static final int MIN_WARN_LIMIT_DAYS = 3;

    /**
     * Only used when non-null, and always cast to FileRecycleBinActivity.AdapterListener, so
     * another implementation would throw ClassCastException on a selection change or a child tap.
     */
    private FileRecycleBinListener mFileRecycleBinAdapterListener;
    /**
     * Holds the selection across all groups; holders are re-bound from this set rather than from
     * view state, so a recycled holder shows the right check. Membership relies on RecycledFile's
     * equals and hashCode.
     */
    private Set<RecycledFile> mSelectedRecycledFiles = new HashSet<>();

    public FileRecycleBinAdapter(List<RecycledFileGroup> groups) {
        super(groups);
        // Stable ids come from getItemId below.
        setHasStableIds(true);
        setChildClickListener(this);
    }

    /**
     * Receives the header's adapter position; checking adds every file of that group and
     * unchecking removes them all, and the set form keeps repeated checks from duplicating
     * entries.
     */
    private void onGroupChecked(int groupFlatPosition, boolean isChecked) {
        ExpandableListPosition flatGroupPosition = expandableList.getUnflattenedPosition(groupFlatPosition);
        // 2: the position is a group
        if (flatGroupPosition.type != 2) {
            return;
        }

        List<RecycledFile> recycledFiles = expandableList.groups.get(flatGroupPosition.groupPos).items;
        if (isChecked) {
            mSelectedRecycledFiles.addAll(recycledFiles);
        } else {
            mSelectedRecycledFiles.removeAll(recycledFiles);
        }
        // Children sit directly after their header in flat order, so rebinding from
        // groupFlatPosition + 1 refreshes their checkboxes from the set.
        notifyItemRangeChanged(groupFlatPosition + 1, groupFlatPosition + 1 + recycledFiles.size());
        if (mFileRecycleBinAdapterListener != null) {
            ((FileRecycleBinActivity.AdapterListener) mFileRecycleBinAdapterListener).activity.refreshButtons();
        }
    }

    public void expandAll() {
        List<? extends ExpandableGroup> groups = getGroups();
        if (groups != null) {
            // toggleGroup flips each group's expanded state, visiting groups from the last to the
            // first.
            for (int g = groups.size() - 1; g >= 0; g--) {
                toggleGroup(groups.get(g));
            }
        }
    }

    @Override
    public long getItemId(int flatPosition) {

        ExpandableListPosition flatExpandablePosition = expandableList.getUnflattenedPosition(flatPosition);
        if (flatExpandablePosition.type == 2) {
            return ("group://" + flatExpandablePosition.groupPos).hashCode();
        } else {
            return ("child://" + flatExpandablePosition.groupPos + "/" + flatExpandablePosition.childPos).hashCode();
        }
    }

    public Set<RecycledFile> getSelectedRecycledFiles() {
        return mSelectedRecycledFiles;
    }

    public boolean isGroup(int position) {
        // Any exception from getItemViewType, such as one for an out-of-range position, yields
        // false instead of propagating.
        try {
            int m = getItemViewType(position);
            return m == 2;

        } catch (Exception e) {
            return false;
        }

    }

    @Override
    public void onBindCheckChildViewHolder(FileRecycleBinChildViewHolder holder, int flatPosition, CheckedExpandableGroup group, int childIndex) {
        RecycledFile recycledFile = (RecycledFile) group.items.get(childIndex);

        Context context = holder.itemView.getContext();
        // Types 1 and 2 load the recycled file itself, located by uuid, as the thumbnail; types 3
        // to 5 load fixed icons; any other type loads no image into the holder.
        switch (recycledFile.fileType) {
            case 1: // video
            case 2: { // image
                File file = RecycledFileUtils.getFile(context, recycledFile.uuid);
                ImageLoader.with(holder.itemView.getContext()).load(file).into(holder.recycledFileImageView);
                break;
            }
            case 3: // voice
                ImageLoader.with(holder.itemView.getContext()).load(R.drawable.ic_vector_icon_voice).into(holder.recycledFileImageView);
                break;
            case 5: // document
                ImageLoader.with(holder.itemView.getContext()).load(R.drawable.ic_vector_doc_default).into(holder.recycledFileImageView);
                break;
            case 4: // audio
                ImageLoader.with(holder.itemView.getContext()).load(R.drawable.ic_vector_doc_audio).into(holder.recycledFileImageView);
                break;
        }

        // Only videos (type 1) show the play overlay.
        if (recycledFile.fileType == 1) {
            holder.playImageView.setVisibility(View.VISIBLE);
        } else {
            holder.playImageView.setVisibility(View.GONE);
        }

        boolean isChecked = mSelectedRecycledFiles.contains(recycledFile);
        holder.selectCheckBox.setChecked(isChecked);
    }

    @Override
    public void onBindGroupViewHolder(FileRecycleBinGroupViewHolder holder, int flatPosition, ExpandableGroup group) {
        // The first row (flatPosition 0) hides its top gap.
        holder.gapView.setVisibility(flatPosition == 0 ? View.GONE : View.VISIBLE);
        // 180 for expanded and 360 for collapsed match the end values of animateExpand and
        // animateCollapse, so a rebind agrees with a finished animation.
        if (isGroupExpanded(group)) {
            holder.arrowImageView.setRotation(180);
        } else {
            holder.arrowImageView.setRotation(360);
        }

        Context context = holder.itemView.getContext();
        RecycledFileGroup recycledFileGroup = (RecycledFileGroup) group;
        int leftDays = recycledFileGroup.leftDays;
        if (leftDays <= MIN_WARN_LIMIT_DAYS) {
            holder.leftDaysTextView.setTextColor(ContextCompat.getColor(context, R.color.th_text_red));
        } else {
            holder.leftDaysTextView.setTextColor(ContextCompat.getColor(context, R.color.text_title));
        }

        // Colour and text both come from the same leftDays value, e.g. 2 gives red text formatted
        // by R.string.left_day.
        holder.leftDaysTextView.setText(context.getString(R.string.left_day, leftDays));

        boolean allChildrenSelected = true;
        boolean partialChildrenSelected = false;
        // Stops as soon as both a selected and an unselected file have been seen; with three files
        // and one selected the result is partial. An empty group leaves allChildrenSelected true
        // and shows fully checked.
        for (RecycledFile recycledFile : (List<RecycledFile>) group.items) {
            if (!mSelectedRecycledFiles.contains(recycledFile)) {
                allChildrenSelected = false;
            } else {
                partialChildrenSelected = true;
            }

            if (!allChildrenSelected && partialChildrenSelected) {
                break;
            }
        }

        // Check states: 1 all selected, 3 partially selected, 2 none selected
        if (allChildrenSelected) {
            holder.partialCheckBox.setCheckState(1);
        } else if (partialChildrenSelected) {
            holder.partialCheckBox.setCheckState(3);
        } else {
            holder.partialCheckBox.setCheckState(2);
        }
    }

    @Override
    public void onCheckChildCLick(View view, boolean isChecked, CheckedExpandableGroup group, int childIndex) {
        // A false isChecked adds the file and a true one removes it.
        RecycledFile recycledFile = (RecycledFile) group.items.get(childIndex);
        if (!isChecked) {
            mSelectedRecycledFiles.add(recycledFile);
        } else {
            mSelectedRecycledFiles.remove(recycledFile);
        }

        // Only the group header is rebound, since its tri-state box is the one derived from this
        // child's membership.
        int groupPosition = expandableList.getFlattenedGroupIndex(group);
        notifyItemChanged(groupPosition);
        if (mFileRecycleBinAdapterListener != null) {
            ((FileRecycleBinActivity.AdapterListener) mFileRecycleBinAdapterListener).activity.refreshButtons();
        }
    }

    @Override
    public FileRecycleBinChildViewHolder onCreateCheckChildViewHolder(ViewGroup parent, int viewType) {
        // Children and headers inflate separate layouts, matching the two holder types.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_recycled_file_child, parent, false);
        return new FileRecycleBinChildViewHolder(v);
    }

    @Override
    public FileRecycleBinGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_recycled_photo_group, parent, false);
        return new FileRecycleBinGroupViewHolder(v);
    }

    public void setFileRecycleBinAdapterListener(FileRecycleBinListener fileRecycleBinAdapterListener) {
        mFileRecycleBinAdapterListener = fileRecycleBinAdapterListener;
    }

    /**
     * Both the checkbox and the whole item route clicks into onClick below, which tells them apart
     * by the clicked view.
     */
    public class FileRecycleBinChildViewHolder extends CheckableChildViewHolder {

        public ImageView recycledFileImageView;
        public ImageView playImageView;
        public CheckBox selectCheckBox;

        public FileRecycleBinChildViewHolder(View itemView) {
            super(itemView);
            recycledFileImageView = itemView.findViewById(R.id.iv_recycled_photo);
            playImageView = itemView.findViewById(R.id.iv_play);
            selectCheckBox = itemView.findViewById(R.id.cb_select);
            selectCheckBox.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public Checkable getCheckable() {
            return selectCheckBox;
        }

        @Override
        public void onClick(View v) {
            if (selectCheckBox == v) {
                // Checkbox taps go to the base holder's handling; with the child click listener
                // set in the constructor, selection changes arrive in onCheckChildCLick.
                super.onClick(v);
                return;
            }

            if (mFileRecycleBinAdapterListener != null) {
                // The adapter position is unflattened into group and child indexes to find the
                // tapped RecycledFile.
                ExpandableListPosition position = expandableList.getUnflattenedPosition(getAdapterPosition());
                if (mFileRecycleBinAdapterListener != null) {
                    RecycledFile recycledFile = (RecycledFile) expandableList.groups.get(position.groupPos).items.get(position.childPos);
                    FileRecycleBinActivity.AdapterListener listener = (FileRecycleBinActivity.AdapterListener) mFileRecycleBinAdapterListener;
                    int fileType = recycledFile.fileType;
                    // Images (2) open RecycledFilePreviewActivity with the uuid as extra; videos
                    // (1), documents (5) and audio (4) go to FileOpener with the file resolved by
                    // uuid; voice (3) and other types open nothing.
                    if (fileType == 2) {
                        Intent intent = new Intent(listener.activity, RecycledFilePreviewActivity.class);
                        intent.putExtra("recycled_photo_uuid", recycledFile.uuid);
                        listener.activity.startActivity(intent);
                    } else if (fileType == 1) {
                        FileRecycleBinActivity activity = listener.activity;
                        FileOpener.openVideo(activity, RecycledFileUtils.getFile(activity, recycledFile.uuid));
                    } else if (fileType == 5) {
                        FileRecycleBinActivity activity = listener.activity;
                        FileOpener.openDocument(activity, RecycledFileUtils.getFile(activity, recycledFile.uuid));
                    } else if (fileType == 4) {
                        FileRecycleBinActivity activity = listener.activity;
                        FileOpener.openAudio(activity, RecycledFileUtils.getFile(activity, recycledFile.uuid));
                    }
                }
            }
        }
    }


    /**
     * Empty marker type; the adapter only works with it through the cast to
     * FileRecycleBinActivity.AdapterListener.
     */
    public interface FileRecycleBinListener {
    }

    public class FileRecycleBinGroupViewHolder extends GroupViewHolder {
        public TextView leftDaysTextView;
        public PartialCheckBox partialCheckBox;
        public ImageView arrowImageView;
        public View gapView;

        public FileRecycleBinGroupViewHolder(View itemView) {
            super(itemView);
            leftDaysTextView = itemView.findViewById(R.id.tv_left_days);
            partialCheckBox = itemView.findViewById(R.id.pcb_select);
            arrowImageView = itemView.findViewById(R.id.iv_arrow);
            gapView = itemView.findViewById(R.id.v_gap);
            // Only the checkbox gets this holder as click listener here; other clicks reach
            // onClick through GroupViewHolder.
            partialCheckBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v == partialCheckBox) {
                // Partial (3) or none (2) becomes all (1) and selects every child; all (1) becomes
                // none (2) and clears the group. The box is set at once, before onGroupChecked
                // triggers any rebind.
                int state = partialCheckBox.getCheckState();
                if (state == 3
                        || state == 2) {
                    partialCheckBox.setCheckState(1);
                    onGroupChecked(getAdapterPosition(), true);
                } else {
                    partialCheckBox.setCheckState(2);
                    onGroupChecked(getAdapterPosition(), false);
                }
                return;
            }

            // Clicks on anything but the checkbox go to GroupViewHolder's own handling.
            super.onClick(v);
        }

        @Override
        public void collapse() {
            // Collapse and expand only animate the arrow; row changes are left to the base
            // adapter.
            animateCollapse();
        }

        @Override
        public void expand() {
            animateExpand();
        }

        private void animateExpand() {
            // Rotates 360 to 180 over 300 ms; animateCollapse runs the reverse, so the arrow ends
            // where onBindGroupViewHolder would set it.
            ObjectAnimator rotate = ObjectAnimator.ofFloat(arrowImageView, View.ROTATION, 360, 180);
            rotate.setDuration(300);
            rotate.start();
        }

        private void animateCollapse() {
            ObjectAnimator rotate = ObjectAnimator.ofFloat(arrowImageView, View.ROTATION, 180, 360);
            rotate.setDuration(300);
            rotate.start();
        }
    }
}
