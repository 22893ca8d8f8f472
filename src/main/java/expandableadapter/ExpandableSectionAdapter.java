package expandableadapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import expandableholder.SectionChildViewHolder;
import expandableholder.SectionGroupViewHolder;
import expandablemodel.ExpandableSection;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A list of groups, each a header row followed by its items while it is expanded. Every group
 * starts expanded; a tap on its header row collapses or expands it.
 */
public abstract class ExpandableSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_CHILD = 1;
    public static final int VIEW_TYPE_GROUP = 2;

    private List<? extends ExpandableSection> dataList;
    public final Set<Integer> collapsedGroups = new HashSet<>();

    public ExpandableSectionAdapter(List<? extends ExpandableSection> dataList) {
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
    }

    public List<? extends ExpandableSection> getDataList() {
        return dataList;
    }

    public void setDataList(List<? extends ExpandableSection> dataList) {
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
        collapsedGroups.clear();
    }

    public abstract SectionChildViewHolder onCreateChildViewHolder(ViewGroup parent, int childIndex);

    public abstract SectionGroupViewHolder onCreateGroupViewHolder(ViewGroup parent);

    public abstract void onBindChildViewHolder(SectionChildViewHolder holder, int groupIndex, ExpandableSection groupItem, int childIndex);

    public abstract void onBindGroupViewHolder(SectionGroupViewHolder holder, int position, ExpandableSection parentItem);

    public boolean isGroupExpanded(int groupIndex) {
        return !collapsedGroups.contains(groupIndex);
    }

    public void toggleGroup(int groupIndex, SectionGroupViewHolder holder) {
        if (isGroupExpanded(groupIndex)) {
            collapsedGroups.add(groupIndex);
            holder.collapse();
        } else {
            collapsedGroups.remove(groupIndex);
            holder.expand();
        }
        notifyDataSetChanged();
    }

    /**
     * @return {group index, child index}; the child index is -1 for a group's header row
     */
    public int[] getPosition(int flatPosition) {
        int position = flatPosition;
        for (int groupIndex = 0; groupIndex < dataList.size(); groupIndex++) {
            if (position == 0) {
                return new int[]{groupIndex, -1};
            }
            position--;
            int childCount = isGroupExpanded(groupIndex) ? dataList.get(groupIndex).items.size() : 0;
            if (position < childCount) {
                return new int[]{groupIndex, position};
            }
            position -= childCount;
        }
        throw new IndexOutOfBoundsException("No item at " + flatPosition);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int groupIndex = 0; groupIndex < dataList.size(); groupIndex++) {
            count++;
            if (isGroupExpanded(groupIndex)) {
                count += dataList.get(groupIndex).items.size();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return getPosition(position)[1] < 0 ? VIEW_TYPE_GROUP : VIEW_TYPE_CHILD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_GROUP) {
            return onCreateGroupViewHolder(parent);
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] groupAndChild = getPosition(position);
        int groupIndex = groupAndChild[0];
        ExpandableSection group = dataList.get(groupIndex);
        if (groupAndChild[1] < 0) {
            SectionGroupViewHolder groupHolder = (SectionGroupViewHolder) holder;
            groupHolder.itemView.setOnClickListener(v -> toggleGroup(groupIndex, groupHolder));
            onBindGroupViewHolder(groupHolder, groupIndex, group);
        } else {
            onBindChildViewHolder((SectionChildViewHolder) holder, groupIndex, group, groupAndChild[1]);
        }
    }
}
