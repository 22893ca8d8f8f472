package com.alsato.boost.common.expandablecheckrecyclerview.viewholders;

import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;

import com.alsato.boost.common.expandablecheckrecyclerview.listeners.OnChildCheckChangedListener;

/**
 * Child ViewHolder with a check state. Classes that extend
 * this ViewHolder must implement {@link #getCheckable()} to return the Checkable
 * view whose state this holder sets and reports.
 */
public abstract class CheckableChildViewHolder extends ChildViewHolder
        implements View.OnClickListener {

    private Checkable mCheckable;
    private OnChildCheckChangedListener mOnCheckedListener;

    public CheckableChildViewHolder(View view) {
        super(view);

        // The whole row is the click target, not only the Checkable view.
        view.setOnClickListener(this);
    }

    /**
     * @return Returns the {@link Checkable} view that this holder checks and unchecks.
     */
    public abstract Checkable getCheckable();

    /**
     * Sets the Checkable's state to the given state.
     *
     * @param checked The selected state of this ViewHolder's corresponding child.
     */
    public void onBindViewHolder(int flatPosition, boolean checked) {
        // Cached on every bind so that onClick reports the state of the view this holder was last
        // bound to. A click before the first bind reaches the listener with a null Checkable.
        mCheckable = getCheckable();
        mCheckable.setChecked(checked);
    }

    @Override
    public void onClick(View v) {
        // Only a CheckedTextView is toggled here. Any other Checkable keeps its state, and the
        // listener receives that unchanged state.
        if (mCheckable instanceof CheckedTextView) {
            final CheckedTextView checkedTextView = (CheckedTextView) mCheckable;
            checkedTextView.toggle();
        }
        if (mOnCheckedListener != null) {
            // getAdapterPosition() is RecyclerView.NO_POSITION (-1) while the row has no settled
            // adapter position.
            mOnCheckedListener.onChildCheckChanged(v, mCheckable.isChecked(), getAdapterPosition());
        }
    }

    public void setOnChildCheckedListener(OnChildCheckChangedListener onCheckedListener) {
        mOnCheckedListener = onCheckedListener;
    }
}
