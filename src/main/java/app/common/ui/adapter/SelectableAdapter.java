package app.common.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list whose items the user selects by tapping; tells its listener when the selection changes.
 */
public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** Payload of an item change that only redraws the item's selection. */
    public static final Object PAYLOAD_SELECTION = new Object();

    public boolean multiSelect;
    public AppsChangeListener appsChangeListener;

    public interface AppsChangeListener {
        void onAppsChanged(SelectableAdapter adapter);
    }

    /** Flips the selection of the item at the position; false when there is no such item. */
    public abstract boolean toggleSelected(int position);

    public void toggleItem(int position) {
        if (toggleSelected(position)) {
            notifyItemChanged(position, PAYLOAD_SELECTION);
            notifySelectionChanged();
        }
    }

    public void notifySelectionChanged() {
        if (appsChangeListener != null) {
            appsChangeListener.onAppsChanged(this);
        }
    }
}
