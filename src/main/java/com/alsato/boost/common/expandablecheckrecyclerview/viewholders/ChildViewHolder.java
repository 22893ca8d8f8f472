package com.alsato.boost.common.expandablecheckrecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base ViewHolder for the child rows of an expandable list.
 */
public class ChildViewHolder extends RecyclerView.ViewHolder {
    /**
     * Adds no behavior. It is the common type for child rows.
     */
    public ChildViewHolder(View view) {
        super(view);
    }
}
