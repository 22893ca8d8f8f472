/*
 * Lists large files with icon, name, parent folder, size and a check box, and lets the user filter
 * them by category and select them for deletion. setData keeps the full list and a filtered copy,
 * and refreshListAfterChangingFileCategory rebuilds the filtered copy from the full list for a
 * category number, clears the selection and notifies the view. Binding, item ids, toggling and
 * clicks all index the filtered list. Row clicks and check-box presses go to the Listener rather
 * than changing selection directly. removeDeletedFileInfos drops the selected files from both
 * lists.
 */
package com.alsato.boost.bigfiles.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.bigfiles.model.FileInfo;
import com.alsato.boost.common.ui.adapter.EditableAdapter;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import com.welvelix.common.util.FileSizeFormatter;
import shared.feature.core.file.util.FileTypeHelper;
import com.alsato.boost.common.glide.ImageLoader;
import com.welvelix.common.util.ViewInflater;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BigFileAdapter extends EditableAdapter<RecyclerView.ViewHolder> implements ThinkRecyclerView.EmptyAware {

    /**
     * Kept by reference, so removeDeletedFileInfos also removes entries from the caller's list.
     */
    private List<FileInfo> mFileInfoList;
    /**
     * The rows actually shown: a separate ArrayList copied from the full list, so clearing and
     * refilling it leaves the full list alone.
     */
    private List<FileInfo> mFilteredFileInfoList;
    @NonNull
    private Set<FileInfo> mSelectedFileInfos;
    /**
     * Current category number, where 0 shows every file; the no-argument refresh reuses it.
     */
    private int mFileCategory = 0;
    private Activity mHostActivity;

    private Listener mBigFileAdapterListener;

    public BigFileAdapter(@NonNull Activity activity) {
        mHostActivity = activity;
        mSelectedFileInfos = new HashSet<>();

        setHasStableIds(true);
    }

    @Override
    public boolean doToggleCheck(int position) {
        // An empty or unset list reports no change.
        if (mFilteredFileInfoList == null || mFilteredFileInfoList.isEmpty()) {
            return false;
        }

        FileInfo fileInfo = mFilteredFileInfoList.get(getDataPosition(position));
        if (mSelectedFileInfos.contains(fileInfo)) {
            mSelectedFileInfos.remove(fileInfo);
        } else {
            mSelectedFileInfos.add(fileInfo);
        }

        return true;
    }

    @Override
    public boolean doSelectAll() {
        if (mFilteredFileInfoList == null || mFilteredFileInfoList.isEmpty()) {
            return false;
        }

        // Adds every shown file; the set ignores files already selected.
        mSelectedFileInfos.addAll(mFilteredFileInfoList);

        return true;
    }

    @Override
    public boolean doUnSelectAll() {
        mSelectedFileInfos.clear();
        return false;
    }

    @Override
    public boolean isAllSelected() {
        return false;
    }

    @Override
    public int getItemCount() {
        return mFilteredFileInfoList == null ? 0 : mFilteredFileInfoList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the file path's hash, so an item keeps its id across filter changes.
        return mFilteredFileInfoList.get(position).path.hashCode();
    }

    @Override
    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = ViewInflater.inflate(parent, R.layout.list_item_big_file, parent, false);
        return new FileViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FileInfo data = mFilteredFileInfoList.get(getDataPosition(position));
        FileViewHolder fileViewHolder = (FileViewHolder) holder;

        // Type 9 rows get a thumbnail loaded from the path with the doc_image placeholder, type 12
        // rows a thumbnail with the doc_video placeholder plus the play mark, and any other type
        // the icon FileTypeHelper gives for its MIME type. Every branch sets playView's visibility
        // because a recycled holder would otherwise keep it from an earlier row.
        int type = FileTypeHelper.getFileType(data.mimeType);
        if (type == 9) {
            ImageLoader.with(mHostActivity)
                    .loadPath(data.path)
                    .applyOptions()
                    .placeholder(R.drawable.ic_vector_doc_image)
                    .into(fileViewHolder.iconView);

            fileViewHolder.playView.setVisibility(View.GONE);
        } else if (type == 12) {
            ImageLoader.with(mHostActivity)
                    .loadPath(data.path)
                    .applyOptions()
                    .placeholder(R.drawable.ic_vector_doc_video)
                    .into(fileViewHolder.iconView);

            fileViewHolder.playView.setVisibility(View.VISIBLE);
        } else {
            fileViewHolder.iconView.setImageDrawable(FileTypeHelper.getFileIcon(mHostActivity, data.mimeType));
            fileViewHolder.playView.setVisibility(View.GONE);
        }

        fileViewHolder.nameView.setText(data.getName());

        String path = data.path;

        // Shows the parent folder, so /sdcard/Download/a.zip gives /sdcard/Download; the path must
        // contain a slash for substring to succeed.
        fileViewHolder.pathView.setText(path.substring(0, path.lastIndexOf("/")));

        fileViewHolder.sizeView.setText(FileSizeFormatter.format(data.size));

        // The check box is always set from the selection so a reused holder does not keep another
        // row's state.
        fileViewHolder.checkBox.setChecked(mSelectedFileInfos.contains(data));
    }

    public void setBigFileAdapterListener(Listener listener) {
        mBigFileAdapterListener = listener;
    }

    public void setData(List<FileInfo> fileInfoList) {
        mFileInfoList = fileInfoList;
        // fileInfoList must not be null, since it is copied; the filtered list starts with every
        // file and the selection is left as it is.
        mFilteredFileInfoList = new ArrayList<>(mFileInfoList);
    }

    public void refreshListAfterChangingFileCategory(int category) {
        mFileCategory = category;
        // setData must have run first, because both lists are used without null checks; a category
        // outside 0 to 7 matches no case and leaves the shown list empty.
        mFilteredFileInfoList.clear();

        // Keep only the files whose type belongs to the chosen category
        switch (mFileCategory) {
            case 0: {
                mFilteredFileInfoList.addAll(mFileInfoList);
                break;
            }
            case 1: {
                for (FileInfo file : mFileInfoList) {
                    if (FileTypeHelper.getFileType(file.mimeType) == 9) {
                        mFilteredFileInfoList.add(file);
                    }
                }
                break;
            }
            case 2: {
                for (FileInfo file : mFileInfoList) {
                    if (FileTypeHelper.getFileType(file.mimeType) == 12) {
                        mFilteredFileInfoList.add(file);
                    }
                }
                break;
            }
            case 3: {
                for (FileInfo file : mFileInfoList) {
                    if (FileTypeHelper.getFileType(file.mimeType) == 2) {
                        mFilteredFileInfoList.add(file);
                    }
                }
                break;
            }
            // Category 4 accepts any of five type numbers and category 7 any of six; a file whose
            // type fits no case shows only under category 0.
            case 4: {
                for (FileInfo file : mFileInfoList) {
                    int fileType = FileTypeHelper.getFileType(file.mimeType);
                    if (fileType == 13 ||
                            fileType == 14 ||
                            fileType == 15 ||
                            fileType == 10 ||
                            fileType == 11) {
                        mFilteredFileInfoList.add(file);
                    }
                }
                break;
            }
            case 5: {
                for (FileInfo file : mFileInfoList) {
                    if (FileTypeHelper.getFileType(file.mimeType) == 5) {
                        mFilteredFileInfoList.add(file);
                    }
                }
                break;
            }
            case 6: {
                for (FileInfo file : mFileInfoList) {
                    if (FileTypeHelper.getFileType(file.mimeType) == 1) {
                        mFilteredFileInfoList.add(file);
                    }
                }
                break;
            }
            case 7: {
                for (FileInfo file : mFileInfoList) {
                    int fileType = FileTypeHelper.getFileType(file.mimeType);
                    if (fileType == 16 ||
                            fileType == 3 ||
                            fileType == 6 ||
                            fileType == 7 ||
                            fileType == 8 ||
                            fileType == 4) {
                        mFilteredFileInfoList.add(file);
                    }
                }
                break;
            }

        }

        // The selection is cleared on every refresh so no hidden file stays selected.
        mSelectedFileInfos.clear();

        notifyDataSetChanged();
    }

    public void refreshListAfterChangingFileCategory() {
        refreshListAfterChangingFileCategory(mFileCategory);
    }

    public void removeDeletedFileInfos() {
        if (mFilteredFileInfoList != null && !mFilteredFileInfoList.isEmpty()) {
            // Removal matches by equality against the selected set, first from the shown list,
            // then from the full list.
            mFilteredFileInfoList.removeAll(mSelectedFileInfos);
        }

        if (mFileInfoList != null && !mFileInfoList.isEmpty()) {
            mFileInfoList.removeAll(mSelectedFileInfos);
            // The selection is cleared only when the full list is non-empty.
            mSelectedFileInfos.clear();
        }
    }

    /**
     * Row positions map one-to-one to indices in the filtered list.
     */
    private int getDataPosition(int position) {
        return position;
    }

    public boolean isSelected(FileInfo fileInfo) {
        if (mSelectedFileInfos == null || mSelectedFileInfos.isEmpty()) {
            return false;
        }

        return mSelectedFileInfos.contains(fileInfo);
    }

    @NonNull
    public Set<FileInfo> getSelectedFileInfos() {
        return mSelectedFileInfos;
    }

    /**
     * Sums the size of each selected file, so sizes 300 and 700 give 1000; it returns 0 before
     * setData.
     */
    public long getSuggestDeleteFilesSize() {
        if (mFilteredFileInfoList == null) {
            return 0;
        }

        long size = 0;
        for (FileInfo fileInfo : mSelectedFileInfos) {
            size += fileInfo.size;
        }

        return size;
    }

    private void onItemClicked(int position) {
        // Clicks are ignored while no listener is set, and positions outside the shown list, such
        // as -1 during layout, are dropped.
        if (mBigFileAdapterListener == null) {
            return;
        }

        if (position < 0 || position >= getItemCount()) {
            return;
        }

        FileInfo fileInfo = mFilteredFileInfoList.get(getDataPosition(position));
        mBigFileAdapterListener.onItemClicked(fileInfo);
    }

    private void onCheckBoxClicked(int position) {
        if (mBigFileAdapterListener == null) {
            return;
        }

        if (position < 0 || position >= getItemCount()) {
            return;
        }

        FileInfo fileInfo = mFilteredFileInfoList.get(getDataPosition(position));
        mBigFileAdapterListener.onCheckBoxClicked(position, fileInfo);
    }

    public interface Listener {
        // Shows the file details
        void onItemClicked(FileInfo fileInfo);

        // Confirms selecting an unselected file, or unselects a selected one
        void onCheckBoxClicked(int position, FileInfo fileInfo);
    }

    public class FileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView iconView;
        public ImageView playView;
        public TextView nameView;
        public TextView pathView;
        public TextView sizeView;
        public CheckBox checkBox;

        @SuppressLint("ClickableViewAccessibility")
        public FileViewHolder(View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.iv_icon);
            playView = itemView.findViewById(R.id.iv_play);
            nameView = itemView.findViewById(R.id.tv_name);
            pathView = itemView.findViewById(R.id.tv_path);
            sizeView = itemView.findViewById(R.id.tv_size);
            checkBox = itemView.findViewById(R.id.cb_select);

            itemView.setOnClickListener(this);
            // The check box consumes ACTION_DOWN and reports it to onCheckBoxClicked, so the box
            // does not handle the press itself; its checked state comes from binding against the
            // selection.
            checkBox.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        onCheckBoxClicked(getAdapterPosition());
                        return true;
                    }

                    return false;
                }
            });
        }

        @Override
        public void onClick(View view) {
            BigFileAdapter.this.onItemClicked(getAdapterPosition());
        }
    }

}
