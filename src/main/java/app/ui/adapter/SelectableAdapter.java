/*
 * Base RecyclerView adapter that tracks whether selection mode is on and reports selection changes
 * to one listener. Subclasses decide for each position whether the item can be selected.
 * refreshItem rebinds such an item with a selection payload and then notifies the listener.
 * setSelectable notifies only when the mode actually flips.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    /**
     * A unique object instance passed as the notifyItemChanged payload, so a bound view holder can
     * tell a selection-only update from a full rebind.
     */
    public static final Object PAYLOAD_SELECTION = new Object();

    public boolean mSelectable = false;

    public AppsChangeListener mListener;

    public interface AppsChangeListener {
        void onSelectionChanged(SelectableAdapter adapter);
    }

    /**
     * Check whether the specified item is selectable.
     */
    public abstract boolean isItemSelectable(int position);

    public final void notifySelectionChanged() {
        // Copied to a local so the null check and the call use the same reference, even if
        // mListener is reassigned in between.
        final AppsChangeListener listener = mListener;
        if (listener != null) {
            listener.onSelectionChanged(SelectableAdapter.this);
        }
    }

    public final void setSelectable(boolean selectable) {
        if (mSelectable == selectable) {
            return;
        }
        mSelectable = selectable;

        notifySelectionChanged();
    }

    /**
     * Refresh specified item's state if the item is selectable
     *
     * @param position The position of item to be refreshed.
     */
    public final void refreshItem(int position) {
        // While selection mode is off, nothing happens: no rebind and no listener call.
        if (!mSelectable) {
            return;
        }

        if (isItemSelectable(position)) {
            notifyItemChanged(position, PAYLOAD_SELECTION);
            notifySelectionChanged();
        }
    }
}
