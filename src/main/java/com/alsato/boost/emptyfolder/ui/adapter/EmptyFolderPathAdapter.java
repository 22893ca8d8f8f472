/*
 * Shows a numbered list of empty-folder paths in a RecyclerView, one text row per EmptyFolderPath.
 * The list is held by reference: setData swaps it and getData exposes it, and neither call
 * notifies the view, so the caller has to trigger a refresh after changing it.
 */
package com.alsato.boost.emptyfolder.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.emptyfolder.model.EmptyFolderPath;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;

public class EmptyFolderPathAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<EmptyFolderPath> mEmptyFolderPathList = new ArrayList<>();

    public EmptyFolderPathAdapter() {
        setHasStableIds(true);
    }

    public List<EmptyFolderPath> getData() {
        return mEmptyFolderPathList;
    }

    @Override
    public int getItemCount() {
        return mEmptyFolderPathList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the hash of the path string, so a row keeps its id for as long as its path
        // stays the same.
        return mEmptyFolderPathList.get(position).path.hashCode();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EmptyFolderViewHolder emptyFolderViewHolder = (EmptyFolderViewHolder) holder;
        // Numbering starts at one, so position 0 with path "/a" becomes "1)/a", and a trailing
        // newline is then appended.
        String text = (position + 1) + ")" + mEmptyFolderPathList.get(position).path;
        emptyFolderViewHolder.pathView.setText(text.concat("\n"));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_cleaned_path, parent, false);
        return new EmptyFolderViewHolder(itemView);
    }

    public void setData(List<EmptyFolderPath> uselessFilePathList) {
        mEmptyFolderPathList = uselessFilePathList;
    }

    public class EmptyFolderViewHolder extends RecyclerView.ViewHolder {

        public TextView pathView;

        public EmptyFolderViewHolder(View itemView) {
            super(itemView);
            // The text view is looked up once per holder, so binding only has to set the text.
            pathView = (TextView) itemView.findViewById(R.id.tv_path);
        }
    }
}
