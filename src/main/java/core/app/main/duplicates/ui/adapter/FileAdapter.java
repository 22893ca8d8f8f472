package core.app.main.duplicates.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.bigfiles.model.FileInfo;
import com.alsato.boost.common.glide.ImageLoader;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.util.FileSizeFormatter;
import com.welvelix.common.util.ViewInflater;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import core.app.main.duplicates.model.DuplicateFileItem;
import lib.boost.app.common.ui.DialogUtils;
import shared.feature.core.file.util.FileTypeHelper;

/**
 * The groups of identical files, each under a header; the chosen copies are the ones to delete.
 */
public class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ThinkRecyclerView.EmptyStateListener {

    public interface Listener {
        void onSelected(RecyclerView.ViewHolder holder);

        void onFilePathClick(FileItemViewHolder holder);
    }

    public static final int SELECT_KEEP_NEWEST = 0;
    public static final int SELECT_KEEP_OLDEST = 1;
    public static final int SELECT_ALL = 2;
    public static final int SELECT_NONE = 3;

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_FILE = 1;

    /** Header row of a group of identical files. */
    public static class GroupHeader {
        public int count;
        public long size;
    }

    public final Activity activity;
    public final List<Object> rows = new ArrayList<>();
    public final List<List<FileInfo>> groups = new ArrayList<>();
    public final Set<FileInfo> selectedFiles = new HashSet<>();
    public int selectionMode = SELECT_KEEP_NEWEST;
    public Listener listener;

    public FileAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setFiles(List<DuplicateFileItem> files) {
        rows.clear();
        groups.clear();
        GroupHeader header = null;
        int groupId = 0;
        if (files != null) {
            for (DuplicateFileItem item : files) {
                if (header == null || item.groupId != groupId) {
                    header = new GroupHeader();
                    groupId = item.groupId;
                    rows.add(header);
                    groups.add(new ArrayList<FileInfo>());
                }
                header.count++;
                header.size = item.file.size;
                rows.add(item);
                groups.get(groups.size() - 1).add(item.file);
            }
        }
    }

    public void clearSelection() {
        selectedFiles.clear();
    }

    /** Chooses the copies to delete by the selection mode; each group lists its newest file first. */
    public void refreshSelection() {
        selectedFiles.clear();
        if (selectionMode != SELECT_NONE) {
            for (List<FileInfo> group : groups) {
                for (int i = 0; i < group.size(); i++) {
                    boolean keep = (selectionMode == SELECT_KEEP_NEWEST && i == 0)
                            || (selectionMode == SELECT_KEEP_OLDEST && i == group.size() - 1);
                    if (!keep) {
                        selectedFiles.add(group.get(i));
                    }
                }
            }
        }
        if (listener != null) {
            listener.onSelected(null);
        }
    }

    public Set<FileInfo> getSelectedFiles() {
        return new HashSet<>(selectedFiles);
    }

    public long getTotalSelectedSize() {
        long size = 0;
        for (FileInfo fileInfo : selectedFiles) {
            size += fileInfo.size;
        }
        return size;
    }

    public boolean shouldUseFastScrollBar() {
        return getItemCount() >= 30;
    }

    public Object getItem(int position) {
        if (position < 0 || position >= rows.size()) {
            return null;
        }
        return rows.get(position);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public boolean isEmpty() {
        return rows.isEmpty();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof GroupHeader ? VIEW_TYPE_HEADER : VIEW_TYPE_FILE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            return new HeaderViewHolder(ViewInflater.inflate(parent, R.layout.view_duplicate_files_header, parent, false));
        }
        return new FileItemViewHolder(ViewInflater.inflate(parent, R.layout.view_duplicate_files_child, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (row instanceof GroupHeader) {
            GroupHeader header = (GroupHeader) row;
            ((HeaderViewHolder) holder).titleView.setText(activity.getString(R.string.text_duplicate_group,
                    header.count, FileSizeFormatter.format(header.size)));
            return;
        }
        FileInfo fileInfo = ((DuplicateFileItem) row).file;
        FileItemViewHolder fileHolder = (FileItemViewHolder) holder;
        int type = FileTypeHelper.getFileType(fileInfo.mimeType);
        if (type == FileTypeHelper.TYPE_IMAGE || type == FileTypeHelper.TYPE_VIDEO) {
            ImageLoader.with(activity).load(fileInfo.filePath).centerCrop()
                    .placeholder(type == FileTypeHelper.TYPE_IMAGE ? R.drawable.ic_vector_doc_image : R.drawable.ic_vector_doc_video)
                    .into(fileHolder.iconView);
        } else {
            fileHolder.iconView.setImageDrawable(FileTypeHelper.getFileIcon(activity, fileInfo.mimeType));
        }
        fileHolder.playView.setVisibility(type == FileTypeHelper.TYPE_VIDEO ? View.VISIBLE : View.GONE);
        fileHolder.nameView.setText(fileInfo.getName());
        fileHolder.pathView.setText(fileInfo.filePath);
        fileHolder.dateView.setText(DialogUtils.formatDate(activity, fileInfo.lastModified));
        fileHolder.checkBox.setChecked(selectedFiles.contains(fileInfo));
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
        }
    }

    public class FileItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView iconView;
        public final ImageView playView;
        public final TextView nameView;
        public final TextView pathView;
        public final TextView dateView;
        public final CheckBox checkBox;

        public FileItemViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            playView = itemView.findViewById(R.id.iv_play);
            nameView = itemView.findViewById(R.id.tv_name);
            pathView = itemView.findViewById(R.id.tv_path);
            dateView = itemView.findViewById(R.id.tv_date);
            checkBox = itemView.findViewById(R.id.v_check_box);
            itemView.setOnClickListener(this);
            checkBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Object row = getItem(getAdapterPosition());
            if (!(row instanceof DuplicateFileItem)) {
                return;
            }
            if (view == checkBox) {
                FileInfo fileInfo = ((DuplicateFileItem) row).file;
                if (!selectedFiles.remove(fileInfo)) {
                    selectedFiles.add(fileInfo);
                }
                if (listener != null) {
                    listener.onSelected(this);
                }
            } else if (listener != null) {
                listener.onFilePathClick(this);
            }
        }
    }
}
