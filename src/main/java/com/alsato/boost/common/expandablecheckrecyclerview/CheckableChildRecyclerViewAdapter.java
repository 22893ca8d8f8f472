package com.alsato.boost.common.expandablecheckrecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.common.expandablecheckrecyclerview.listeners.OnCheckChildClickListener;
import com.alsato.boost.common.expandablecheckrecyclerview.listeners.OnChildCheckChangedListener;
import com.alsato.boost.common.expandablecheckrecyclerview.listeners.OnGroupClickListener;
import com.alsato.boost.common.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.alsato.boost.common.expandablecheckrecyclerview.models.ExpandableGroup;
import com.alsato.boost.common.expandablecheckrecyclerview.models.ExpandableList;
import com.alsato.boost.common.expandablecheckrecyclerview.models.ExpandableListPosition;
import com.alsato.boost.common.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder;
import com.alsato.boost.common.expandablecheckrecyclerview.viewholders.GroupViewHolder;

import java.util.List;

/**
 * A RecyclerView adapter of groups that expand into checkable children: a click on a group row
 * expands or collapses it, a click on a child row checks or unchecks it.
 */
public abstract class CheckableChildRecyclerViewAdapter<GVH extends GroupViewHolder, CCVH extends CheckableChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnGroupClickListener, OnChildCheckChangedListener {

    public final ExpandableList expandableList;
    private OnCheckChildClickListener mChildClickListener;

    public CheckableChildRecyclerViewAdapter(List<? extends CheckedExpandableGroup> groups) {
        expandableList = new ExpandableList(groups);
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CCVH onCreateCheckChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    public abstract void onBindCheckChildViewHolder(CCVH holder, int flatPosition, CheckedExpandableGroup group, int childIndex);

    public void setChildClickListener(OnCheckChildClickListener listener) {
        mChildClickListener = listener;
    }

    public List<? extends ExpandableGroup> getGroups() {
        return expandableList.groups;
    }

    @Override
    public int getItemCount() {
        return expandableList.getVisibleItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return expandableList.getUnflattenedPosition(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ExpandableListPosition.GROUP) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            holder.setOnGroupClickListener(this);
            return holder;
        }
        CCVH holder = onCreateCheckChildViewHolder(parent, viewType);
        holder.setOnChildCheckedListener(this);
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExpandableListPosition listPosition = expandableList.getUnflattenedPosition(position);
        ExpandableGroup group = expandableList.groups.get(listPosition.groupPos);
        if (listPosition.type == ExpandableListPosition.GROUP) {
            onBindGroupViewHolder((GVH) holder, position, group);
        } else {
            CheckedExpandableGroup checkedGroup = (CheckedExpandableGroup) group;
            ((CCVH) holder).onBindViewHolder(position, checkedGroup.isChildChecked(listPosition.childPos));
            onBindCheckChildViewHolder((CCVH) holder, position, checkedGroup, listPosition.childPos);
        }
    }

    public boolean isGroupExpanded(ExpandableGroup group) {
        return expandableList.expandedGroups[expandableList.groups.indexOf(group)];
    }

    /**
     * Expands or collapses the group at the flat position.
     *
     * @return true when the group was collapsed, false when it was expanded
     */
    public boolean toggleGroup(int flatPos) {
        ExpandableListPosition listPosition = expandableList.getUnflattenedPosition(flatPos);
        int groupIndex = listPosition.groupPos;
        int childCount = expandableList.groups.get(groupIndex).getItemCount();
        boolean expanded = expandableList.expandedGroups[groupIndex];
        expandableList.expandedGroups[groupIndex] = !expanded;
        int groupFlatPos = expandableList.getFlattenedGroupIndex(groupIndex);
        notifyItemChanged(groupFlatPos);
        if (childCount > 0) {
            if (expanded) {
                notifyItemRangeRemoved(groupFlatPos + 1, childCount);
            } else {
                notifyItemRangeInserted(groupFlatPos + 1, childCount);
            }
        }
        return expanded;
    }

    public boolean toggleGroup(ExpandableGroup group) {
        return toggleGroup(expandableList.getFlattenedGroupIndex(group));
    }

    @Override
    public boolean onGroupClick(int flatPos) {
        return toggleGroup(flatPos);
    }

    @Override
    public void onChildCheckChanged(View view, boolean checked, int flatPos) {
        ExpandableListPosition listPosition = expandableList.getUnflattenedPosition(flatPos);
        CheckedExpandableGroup group = (CheckedExpandableGroup) expandableList.groups.get(listPosition.groupPos);
        group.onChildClicked(listPosition.childPos, checked);
        if (mChildClickListener != null) {
            mChildClickListener.onCheckChildCLick(view, checked, group, listPosition.childPos);
        }
    }
}
