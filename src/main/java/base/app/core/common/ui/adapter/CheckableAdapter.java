package base.app.core.common.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A list adapter whose items can be checked; it keeps the checked items.
 */
public abstract class CheckableAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnSelectionChangedListener {
        void onSelectionChanged(CheckableAdapter selection);
    }

    public final List<T> data = new ArrayList<>();
    public final Set<T> selectedItems = new LinkedHashSet<>();
    public boolean selectable;
    public OnSelectionChangedListener selectionChangedListener;

    public void setData(List<? extends T> items) {
        data.clear();
        selectedItems.clear();
        if (items != null) {
            data.addAll(items);
        }
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        selectionChangedListener = listener;
    }

    public Set<T> getSelectedItems() {
        return selectedItems;
    }

    public boolean isSelected(int position) {
        return selectedItems.contains(data.get(position));
    }

    public void toggleItem(int position) {
        if (!selectable || position < 0 || position >= data.size()) {
            return;
        }
        T item = data.get(position);
        if (!selectedItems.remove(item)) {
            selectedItems.add(item);
        }
        notifyItemChanged(position);
        onSelectionChanged();
    }

    public void onSelectionChanged() {
        if (selectionChangedListener != null) {
            selectionChangedListener.onSelectionChanged(this);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
