package sectionlist;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of sections, each a title row followed by all its items, under an optional header row.
 */
public abstract class SectionedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_HEADER = 1;
    public static final int VIEW_TYPE_GROUP = 2;
    public static final int VIEW_TYPE_CHILD = 3;

    private List<?> dataList;
    private Object header;

    public SectionedAdapter(List<?> dataList) {
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
    }

    public List<?> getDataList() {
        return dataList;
    }

    public void setDataList(List<?> dataList) {
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
    }

    public Object getHeader() {
        return header;
    }

    public void setHeader(Object header) {
        this.header = header;
    }

    public void clear() {
        dataList = new ArrayList<>();
        header = null;
    }

    public Object getParentItem(int parentPosition) {
        return dataList.get(parentPosition);
    }

    public abstract int getItemParentSize(Object parent);

    public abstract RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int parentPosition, int childPosition);

    public abstract RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent);

    public abstract void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, Object header);

    /**
     * @return {section, item in it}: the item is -1 for the section's title row; the section is -1 for the header row
     */
    public int[] getPosition(int flatPosition) {
        int position = flatPosition;
        if (header != null) {
            if (position == 0) {
                return new int[]{-1, -1};
            }
            position--;
        }
        for (int parentPosition = 0; parentPosition < dataList.size(); parentPosition++) {
            if (position == 0) {
                return new int[]{parentPosition, -1};
            }
            position--;
            int size = getItemParentSize(dataList.get(parentPosition));
            if (position < size) {
                return new int[]{parentPosition, position};
            }
            position -= size;
        }
        throw new IndexOutOfBoundsException("No item at " + flatPosition);
    }

    public int getFlatItemType(int position) {
        int[] sectionAndItem = getPosition(position);
        if (sectionAndItem[0] < 0) {
            return VIEW_TYPE_HEADER;
        }
        return sectionAndItem[1] < 0 ? VIEW_TYPE_GROUP : VIEW_TYPE_CHILD;
    }

    @Override
    public int getItemCount() {
        int count = header == null ? 0 : 1;
        for (Object parent : dataList) {
            count += 1 + getItemParentSize(parent);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return getFlatItemType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent);
        } else if (viewType == VIEW_TYPE_GROUP) {
            return onCreateGroupViewHolder(parent);
        }
        return onCreateChildViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] sectionAndItem = getPosition(position);
        if (sectionAndItem[0] < 0) {
            onBindHeaderViewHolder(holder, header);
        } else if (sectionAndItem[1] < 0) {
            onBindGroupViewHolder(holder, sectionAndItem[0]);
        } else {
            onBindViewHolder(holder, sectionAndItem[0], sectionAndItem[1]);
        }
    }
}
