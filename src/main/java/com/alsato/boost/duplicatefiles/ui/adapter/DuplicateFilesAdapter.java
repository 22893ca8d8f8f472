/*
 * Shows groups of duplicate files as a header row per group followed by one row per file, and
 * tracks which files the user has ticked for deletion. The selection lives in each FileGroup's
 * selectedFiles set. The adapter caches the selected count and byte total and pushes them to the
 * host activity's delete button through the listener. Bulk actions (selectAll, deselectAll,
 * keepNewest, keepOldest, setData) rewrite the sets and then recompute or reset the cache, while a
 * checkbox tap toggles one file and adjusts the cache incrementally. Tapping elsewhere on a row
 * opens a dialog for that file.
 */
package com.alsato.boost.duplicatefiles.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.bigfiles.model.FileInfo;
import com.alsato.boost.duplicatefiles.ui.activity.DuplicateFilesListener;
import com.alsato.boost.duplicatefiles.ui.activity.DuplicateFilesMainActivity;
import com.welvelix.common.ui.adapter.GroupRecyclerAdapter;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import com.alsato.boost.common.glide.ImageLoader;
import shared.app.base.common.util.PathFormatter;
import shared.app.base.duplicatefiles.model.FileGroup;
import shared.app.base.file.type.FileTypeHelper;
import com.welvelix.common.util.ViewInflater;
import com.welvelix.common.util.FileSizeFormatter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class DuplicateFilesAdapter extends GroupRecyclerAdapter<FileGroup, DuplicateFilesAdapter.GroupViewHolder2, DuplicateFilesAdapter.ItemViewHolder> implements ThinkRecyclerView.EmptyAwareAdapter {
    /**
     * Cached count and byte sum of the files in every group's selectedFiles. getSelectedFileSize
     * and the delete button read these instead of rescanning, so every path that changes a
     * selection set must also update or recompute them.
     */
    private int mSelectedFilesCount;
    private long mSelectedTotalSize;
    /**
     * Used as the context for thumbnail loading, file-type icons and date formatting when binding
     * rows.
     */
    private final Activity mHostActivity;
    /**
     * When set it must be a DuplicateFilesListener, because the click and selection code casts it.
     * While it is null, taps open no dialog and the delete button is left untouched.
     */
    private SelectionListener mListener;

    /**
     * Rebuilds both cached totals from scratch by walking every group's selected set, then
     * refreshes the delete button. For two groups with selections of {10, 20} and {5} bytes, the
     * result is count 3 and total 35.
     */
    private void notifySelectionChanged() {
        this.mSelectedFilesCount = 0;
        this.mSelectedTotalSize = 0L;

        int groupCount = this.getGroupCount();
        for (int i = 0; i < groupCount; ++i) {
            FileGroup fileGroup = this.getGroup(i);

            Set<FileInfo> selectedFileSet = fileGroup.selectedFiles;
            for (FileInfo file : selectedFileSet) {
                this.mSelectedTotalSize += file.size;
            }
            this.mSelectedFilesCount += selectedFileSet.size();
        }

        this.onSelectionChanged();
    }

    /**
     * Maps the adapter position to a group and child index, then opens the view dialog for that
     * file. A header row has a negative child index, as getItemId also assumes, so it fails the
     * range check and nothing opens.
     */
    private void onItemClicked(int adapterPosition) {
        GroupRecyclerAdapter<FileGroup, GroupViewHolder2, ItemViewHolder>.GroupChildPosition groupChildPosition = this.getGroupChildPosition(adapterPosition);

        FileGroup fileGroup = this.getGroup(groupChildPosition.groupPosition);
        if (fileGroup != null) {
            if (groupChildPosition.childPosition >= 0 && groupChildPosition.childPosition < fileGroup.files.size()) {
                FileInfo fileInfo = fileGroup.files.get(groupChildPosition.childPosition);

                if (mListener != null) {
                    // The dialog is shown on the listener's activity, so this cast fails for any
                    // other SelectionListener implementation.
                    DuplicateFilesListener listener = (DuplicateFilesListener) mListener;
                    Objects.requireNonNull(listener);
                    DuplicateFilesMainActivity.ViewFileDialogFragment.newInstance(fileInfo)
                            .showSafely(listener.activity, "ViewFileDialogFragment");
                }
            }
        }
    }

    /**
     * Toggles the tapped file in its group's selected set and adjusts the cached totals by that
     * one file instead of rescanning. Selecting a 4096-byte file adds 1 and 4096; tapping it again
     * subtracts them. The same range check skips header rows.
     */
    private void onItemSelectClicked(int adapterPosition) {
        GroupRecyclerAdapter<FileGroup, GroupViewHolder2, ItemViewHolder>.GroupChildPosition groupChildPosition = this.getGroupChildPosition(adapterPosition);

        FileGroup fileGroup = this.getGroup(groupChildPosition.groupPosition);
        if (fileGroup != null) {
            if (groupChildPosition.childPosition >= 0 && groupChildPosition.childPosition < fileGroup.files.size()) {
                FileInfo fileInfo = fileGroup.files.get(groupChildPosition.childPosition);

                if (fileGroup.selectedFiles.contains(fileInfo)) {
                    fileGroup.selectedFiles.remove(fileInfo);
                    --this.mSelectedFilesCount;
                    this.mSelectedTotalSize -= fileInfo.size;
                } else {
                    fileGroup.selectedFiles.add(fileInfo);
                    ++this.mSelectedFilesCount;
                    this.mSelectedTotalSize += fileInfo.size;
                }
                // Rebinds every row so checkbox states are redrawn from the selected sets.
                this.notifyDataSetChanged();
                this.onSelectionChanged();
            }
        }
    }

    // Updates the host activity's delete button with the current selection
    private void onSelectionChanged() {
        if (this.mListener != null) {
            DuplicateFilesListener listener = (DuplicateFilesListener) this.mListener;
            if (this.mSelectedFilesCount > 0) {
                listener.activity.mDeleteButton.setEnabled(true);
                listener.activity.mDeleteButton.setText(listener.activity.getString(R.string.text_btn_delete_size,
                        FileSizeFormatter.format(this.mSelectedTotalSize)));
            } else {
                listener.activity.mDeleteButton.setEnabled(false);
                listener.activity.mDeleteButton.setText(R.string.delete);
            }
        }
    }

    /**
     * The base adapter starts with null data, and groups arrive later through setData. Stable ids
     * are turned on, so RecyclerView uses getItemId to match rows across notifyDataSetChanged.
     */
    public DuplicateFilesAdapter(Activity mActivity) {
        super(null);
        this.mSelectedFilesCount = 0;
        this.mSelectedTotalSize = 0L;
        this.setHasStableIds(true);

        this.mHostActivity = mActivity;
    }

    /**
     * Empties every group's selected set and zeroes the cache directly, since nothing remains to
     * sum.
     */
    public void deselectAll() {
        for (int i = 0; i < this.getGroupCount(); ++i) {
            FileGroup fileGroup = this.getGroup(i);
            fileGroup.selectedFiles.clear();
        }

        this.mSelectedFilesCount = 0;
        this.mSelectedTotalSize = 0L;
        this.onSelectionChanged();
    }

    @Override
    public int getChildCount(FileGroup fileGroup) {
        return fileGroup.files.size();
    }

    @Override
    public long getItemId(int position) {
        // Rows of item type 1 all share one fixed id. Header rows hash the string form of the
        // group id and file rows hash the file path, so a file row keeps its id when the data is
        // refreshed.
        if (this.getItemType(position) == 1) {
            return -2137403731;
        } else {
            GroupRecyclerAdapter<FileGroup, GroupViewHolder2, ItemViewHolder>.GroupChildPosition groupChildPosition = this.getGroupChildPosition(position);

            FileGroup fileGroup = this.getGroup(groupChildPosition.groupPosition);
            if (groupChildPosition.childPosition < 0) {
                return String.valueOf(fileGroup.id).hashCode();
            } else {
                return fileGroup.files.get(groupChildPosition.childPosition).path.hashCode();
            }
        }
    }

    /**
     * Collects the union of all groups' selections into a new set, so a FileInfo equal in two
     * groups appears once. With nothing selected, the set is empty.
     */
    public Set<FileInfo> getSelectedFileInfos() {
        Set<FileInfo> selectedFileSet = new HashSet<>();

        int groupCount = this.getGroupCount();
        for (int i = 0; i < groupCount; ++i) {
            FileGroup fileGroup = this.getGroup(i);

            selectedFileSet.addAll(fileGroup.selectedFiles);
        }

        return selectedFileSet;
    }

    /**
     * Returns the cached total, not a fresh sum.
     */
    public long getSelectedFileSize() {
        return this.mSelectedTotalSize;
    }

    @Override
    public boolean isEmpty() {
        // Required by ThinkRecyclerView.EmptyAwareAdapter; true only when the base adapter reports
        // zero rows.
        return this.getItemCount() == 0;
    }

    // Selects every file of each group except the first one
    public void keepNewest() {
        for (int i = 0; i < this.getGroupCount(); ++i) {
            FileGroup fileGroup = this.getGroup(i);

            // Earlier selections in the group are dropped first, so the result depends only on
            // file order.
            fileGroup.selectedFiles.clear();
            int size = fileGroup.files.size();
            // Starting at index 1 leaves the first file unselected: a group of three files gets
            // indexes 1 and 2, and a group of one file ends with nothing selected.
            for (int j = 1; j < size; ++j) {
                fileGroup.selectedFiles.add(fileGroup.files.get(j));
            }
        }

        this.notifySelectionChanged();
    }

    // Selects every file of each group except the last one
    public void keepOldest() {
        for (int i = 0; i < this.getGroupCount(); ++i) {
            FileGroup fileGroup = this.getGroup(i);

            fileGroup.selectedFiles.clear();
            // Starting at size minus 2 skips the last index: three files select indexes 1 and 0,
            // and a single file starts at -1, so the loop never runs.
            for (int j = fileGroup.files.size() - 2; j >= 0; j--) {
                fileGroup.selectedFiles.add(fileGroup.files.get(j));
            }
        }

        this.notifySelectionChanged();
    }

    @Override
    public void onBindChildViewHolder(ItemViewHolder itemViewHolder, int groupPosition, int childPosition) {
        // Binds one file row: the checkbox from the group's selected set, then the icon, name,
        // size and modification date.
        FileGroup fileGroup = this.getGroup(groupPosition);
        FileInfo fileInfo = fileGroup.files.get(childPosition);

        itemViewHolder.checkBox.setChecked(fileGroup.selectedFiles.contains(fileInfo));

        int fileType = FileTypeHelper.getFileType(fileInfo.mimeType);

        // Types 9 and 12 load the file itself as a center-cropped thumbnail with a matching
        // placeholder, and only type 12 shows the play overlay (setVisibility 0 is View.VISIBLE, 8
        // is View.GONE). Other types show the generic icon for their MIME type.
        if (fileType == 9) {
            ImageLoader.with(this.mHostActivity).load(fileInfo.path).centerCrop().placeholder(R.drawable.ic_vector_doc_image).into(itemViewHolder.icon);
            itemViewHolder.playIcon.setVisibility(8);
        } else if (fileType == 12) {
            ImageLoader.with(this.mHostActivity).load(fileInfo.path).centerCrop().placeholder(R.drawable.ic_vector_doc_video).into(itemViewHolder.icon);
            itemViewHolder.playIcon.setVisibility(0);
        } else {
            itemViewHolder.icon.setImageDrawable(FileTypeHelper.getFileIcon(this.mHostActivity, fileInfo.mimeType));
            itemViewHolder.playIcon.setVisibility(8);
        }

        itemViewHolder.nameText.setText(fileInfo.getName());
        itemViewHolder.sizeText.setText(FileSizeFormatter.format(fileInfo.size));
        itemViewHolder.dateText.setText(PathFormatter.formatDate(this.mHostActivity, fileInfo.lastModified));
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder2 groupViewHolder, int groupPosition) {
    }

    @Override
    public ItemViewHolder onCreateChildViewHolder(ViewGroup viewGroup) {

        // Inflates without attaching, because RecyclerView attaches item views itself.
        View itemView = ViewInflater.inflate(viewGroup, R.layout.view_duplicate_files_child, viewGroup, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public GroupViewHolder2 onCreateGroupViewHolder(ViewGroup viewGroup) {

        View itemView = ViewInflater.inflate(viewGroup, R.layout.view_duplicate_files_header, viewGroup, false);
        return new GroupViewHolder2(itemView);
    }

    /**
     * Adding to a set ignores files already selected, so repeated calls leave the same selection;
     * the totals are then recomputed.
     */
    public void selectAll() {
        for (int i = 0, length = this.getGroupCount(); i < length; ++i) {
            FileGroup fileGroup = this.getGroup(i);

            fileGroup.selectedFiles.addAll(fileGroup.files);
        }

        this.notifySelectionChanged();
    }

    public void setData(List<FileGroup> groupList) {
        this.update(groupList);
        // The totals are recomputed after the swap because the new groups' selected sets may
        // already hold files.
        notifySelectionChanged();
    }

    public void setDuplicateFilesAdapterListener(SelectionListener listener) {
        this.mListener = listener;
    }

    /**
     * Header rows bind nothing, so this holder only keeps the inflated view.
     */
    public static class GroupViewHolder2 extends RecyclerView.ViewHolder {
        public GroupViewHolder2(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Declares no methods; the adapter casts it to DuplicateFilesListener to reach the host
     * activity.
     */
    public interface SelectionListener {
    }

    /**
     * A non-static inner class, so clicks can call the adapter's private selection and view
     * handlers. Both the checkbox and the whole row use this holder as their click listener.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView icon;
        public ImageView playIcon;
        public TextView nameText;
        public TextView dateText;
        public TextView sizeText;
        public CheckBox checkBox;

        public ItemViewHolder(View itemView) {
            super(itemView);

            this.icon = itemView.findViewById(R.id.iv_icon);
            this.playIcon = itemView.findViewById(R.id.iv_play);
            this.nameText = itemView.findViewById(R.id.tv_name);
            this.dateText = itemView.findViewById(R.id.tv_date);
            this.sizeText = itemView.findViewById(R.id.tv_size);
            this.checkBox = itemView.findViewById(R.id.v_check_box);
            this.checkBox.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A checkbox tap toggles selection; any other tap on the row opens the file.
            if (view == this.checkBox) {
                onItemSelectClicked(this.getAdapterPosition());
            } else {
                onItemClicked(this.getAdapterPosition());
            }
        }
    }
}
