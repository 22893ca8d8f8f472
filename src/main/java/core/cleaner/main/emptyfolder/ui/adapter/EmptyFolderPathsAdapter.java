package core.cleaner.main.emptyfolder.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import core.cleaner.main.emptyfolder.model.EmptyFolder;

/**
 * The numbered paths of the found empty folders.
 */
public class EmptyFolderPathsAdapter extends RecyclerView.Adapter<EmptyFolderPathsAdapter.PathViewHolder> {
    public List<EmptyFolder> emptyFolders;

    @Override
    public int getItemCount() {
        return emptyFolders == null ? 0 : emptyFolders.size();
    }

    @NonNull
    @Override
    public PathViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PathViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_cleaned_path, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PathViewHolder holder, int position) {
        holder.pathView.setText((position + 1) + ") " + emptyFolders.get(position).getPath());
    }

    public static class PathViewHolder extends RecyclerView.ViewHolder {
        public final TextView pathView;

        public PathViewHolder(View itemView) {
            super(itemView);
            pathView = itemView.findViewById(R.id.tv_path);
        }
    }
}
