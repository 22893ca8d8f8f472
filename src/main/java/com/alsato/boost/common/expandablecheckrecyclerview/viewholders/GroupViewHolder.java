/*
 * Turns a click on a group row into an expand or collapse call. The constructor registers the
 * holder as its own click listener, and onClick asks the listener set by setOnGroupClickListener
 * for the group's adapter position. expand and collapse do nothing here, so subclasses override
 * them to animate the row.
 */
package com.alsato.boost.common.expandablecheckrecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.common.expandablecheckrecyclerview.listeners.OnGroupClickListener;

public abstract class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private OnGroupClickListener mOnGroupClickListener;

    public GroupViewHolder(View itemView) {
        super(itemView);

        itemView.setOnClickListener(this);
    }

    /**
     * Empty hook called from onClick when the listener returns false.
     */
    public void expand() {
    }

    public void collapse() {
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a click changes nothing and neither hook runs.
        if (mOnGroupClickListener != null) {
            // A true result from the listener collapses the group, false expands it
            if (mOnGroupClickListener.onGroupClick(getAdapterPosition())) {
                collapse();
            } else {
                expand();
            }
        }
    }

    public void setOnGroupClickListener(OnGroupClickListener onGroupClickListener) {
        mOnGroupClickListener = onGroupClickListener;
    }
}
