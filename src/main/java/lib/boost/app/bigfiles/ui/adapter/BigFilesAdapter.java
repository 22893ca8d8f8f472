package lib.boost.app.bigfiles.ui.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.bigfiles.model.FileInfo;
import com.alsato.boost.bigfiles.ui.activity.ScanBigFilesActivity;
import com.alsato.boost.common.glide.ImageLoader;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.util.FileSizeFormatter;
import com.welvelix.common.util.ViewInflater;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.ui.adapter.SelectableAdapter;
import shared.feature.core.file.util.FileTypeHelper;

/**
 * The big files found, narrowed by the age filter; a tap shows a file's details, its check box
 * selects it for deletion after a confirmation.
 */
public class BigFilesAdapter extends SelectableAdapter<BigFilesAdapter.FileViewHolder> implements ThinkRecyclerView.EmptyStateListener {

    public interface Listener {
    }

    /** Least age of each age filter: any, a week, a month, three months, six months, a year. */
    public static final long[] MIN_AGES = {0L, 7 * 86400000L, 30 * 86400000L, 91 * 86400000L, 182 * 86400000L, 365 * 86400000L};

    public final ScanBigFilesActivity activity;
    public List<FileInfo> allFiles;
    public List<FileInfo> shownFiles;
    public final Set<FileInfo> selectedFiles = new HashSet<>();
    public int currentFilter = 0;
    public Listener listener;

    public BigFilesAdapter(ScanBigFilesActivity activity) {
        this.activity = activity;
    }

    public void filter(int timeFilter) {
        currentFilter = timeFilter;
        shownFiles = new ArrayList<>();
        if (allFiles != null) {
            long latest = System.currentTimeMillis() - MIN_AGES[timeFilter];
            for (FileInfo fileInfo : allFiles) {
                if (timeFilter == 0 || fileInfo.lastModified <= latest) {
                    shownFiles.add(fileInfo);
                }
            }
        }
        selectedFiles.retainAll(shownFiles);
    }

    @Override
    public boolean isItemSelectable(int position) {
        return position >= 0 && position < getItemCount();
    }

    @Override
    public int getItemCount() {
        return shownFiles == null ? 0 : shownFiles.size();
    }

    @Override
    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FileViewHolder(ViewInflater.inflate(parent, R.layout.list_item_big_file, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FileViewHolder holder, int position) {
        FileInfo fileInfo = shownFiles.get(position);
        int type = FileTypeHelper.getFileType(fileInfo.mimeType);
        if (type == FileTypeHelper.TYPE_IMAGE || type == FileTypeHelper.TYPE_VIDEO) {
            ImageLoader.with(activity).load(fileInfo.filePath)
                    .placeholder(type == FileTypeHelper.TYPE_IMAGE ? R.drawable.ic_vector_doc_image : R.drawable.ic_vector_doc_video)
                    .into(holder.iconView);
        } else {
            holder.iconView.setImageDrawable(FileTypeHelper.getFileIcon(activity, fileInfo.mimeType));
        }
        holder.playView.setVisibility(type == FileTypeHelper.TYPE_VIDEO ? View.VISIBLE : View.GONE);
        holder.nameView.setText(fileInfo.getName());
        holder.pathView.setText(fileInfo.filePath.substring(0, fileInfo.filePath.lastIndexOf('/')));
        holder.sizeView.setText(FileSizeFormatter.format(fileInfo.size));
        holder.checkBox.setChecked(selectedFiles.contains(fileInfo));
    }

    public void onItemClicked(int position) {
        if (!isItemSelectable(position)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_file_info", shownFiles.get(position));
        ScanBigFilesActivity.FileInfoDialogFragment dialogFragment = new ScanBigFilesActivity.FileInfoDialogFragment();
        dialogFragment.setArguments(bundle);
        dialogFragment.showSafely(activity, "FileInfoDialogFragment");
    }

    public void onCheckBoxClicked(int position) {
        if (!isItemSelectable(position)) {
            return;
        }
        FileInfo fileInfo = shownFiles.get(position);
        if (selectedFiles.remove(fileInfo)) {
            refreshItem(position);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_file_info", fileInfo);
        bundle.putInt("key_adapter_position", position);
        ScanBigFilesActivity.ToggleSelectDialogFragment dialogFragment = new ScanBigFilesActivity.ToggleSelectDialogFragment();
        dialogFragment.setArguments(bundle);
        dialogFragment.showSafely(activity, "ToggleSelectDialogFragment");
    }

    public class FileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView iconView;
        public final ImageView playView;
        public final TextView nameView;
        public final TextView pathView;
        public final TextView sizeView;
        public final CheckBox checkBox;

        public FileViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            playView = itemView.findViewById(R.id.iv_play);
            nameView = itemView.findViewById(R.id.tv_name);
            pathView = itemView.findViewById(R.id.tv_path);
            sizeView = itemView.findViewById(R.id.tv_size);
            checkBox = itemView.findViewById(R.id.cb_select);
            itemView.setOnClickListener(this);
            checkBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view == checkBox) {
                checkBox.setChecked(!checkBox.isChecked());
                onCheckBoxClicked(getAdapterPosition());
            } else {
                onItemClicked(getAdapterPosition());
            }
        }
    }
}
