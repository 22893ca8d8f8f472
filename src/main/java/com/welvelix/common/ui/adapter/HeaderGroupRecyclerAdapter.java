/*
 * Flattens a list of groups, each followed by its children, into RecyclerView rows, with an
 * optional header row at position 0 when header data is set. mItemCount caches the group rows plus
 * all child rows and is recomputed on construction, add and update. getItemPositionExceptHeader
 * removes the header offset, and getGroupChildPosition turns the remaining index into a group and
 * child index. The bind and create methods dispatch on that result to the subclass's header, group
 * or child methods.
 */
package com.welvelix.common.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 带 Header 的 Group RecyclerView Adapter
 *
 * @param <H>   header 数据类型
 * @param <HVH> header HVH
 * @param <G>   Group 数据类型
 * @param <GVH> Group ItemView HVH
 * @param <CVH> Child ItemView HVH
 */
public abstract class HeaderGroupRecyclerAdapter<H, HVH extends RecyclerView.ViewHolder, G, GVH extends RecyclerView.ViewHolder,
        CVH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {

    /**
     * View type constants: 1 for the header, 2 for a group, 3 for a child.
     */
    private static final int TYPE_HEADER = 1;
    // Group
    private static final int TYPE_GROUP = 2;
    // Child
    private static final int TYPE_CHILD = TYPE_GROUP + 1;

    /**
     * childIndex value meaning the row is the group's own row.
     */
    private static final int INVALID_POSITION = -1;

    private List<G> mGroups;

    // headerData 首部 header 数据
    private H mHeaderData;

    // Groups 的总项目数量
    private int mItemCount;

    public HeaderGroupRecyclerAdapter(List<G> groups) {
        // A null list becomes a new empty ArrayList; a given list is kept by reference and is
        // later changed by add and update.
        mGroups = (groups == null) ? new ArrayList<G>() : groups;
        updateItemCount();
    }

    private void addGroups(List<G> groups) {
        if (groups != null) {
            mGroups.addAll(groups);
        }
    }

    private void updateItemCount() {
        int count = 0;
        for (G group : mGroups) {
            // Each group counts one row for itself plus its children, e.g. child counts 2, 0 and 1
            // give 3 + 1 + 2 = 6.
            count += getChildCount(group) + 1;
        }
        mItemCount = count;
    }

    /**
     * 添加新数据
     */
    public void add(List<G> groups) {
        // Only the cached count is refreshed here; this method sends no RecyclerView notification.
        addGroups(groups);
        updateItemCount();
    }

    /**
     * 获取 Child 数量
     */
    public abstract int getChildCount(G group);

    /**
     * 根据索引获取相应的 group
     */
    public G getGroup(int index) {
        return mGroups.get(index);
    }

    /**
     * 根据 position 返回 GroupPosition
     */
    public GroupChildPosition getGroupChildPosition(int itemPosition) {
        // Walks the groups with index at each group's own row. Example with child counts 2, 0, 1
        // and itemPosition 4: group 0 gives childIndex 3, which is not below 2, so index becomes 3
        // and groupIndex 1. Group 1 gives childIndex 0, which is not below 0, so index becomes 4
        // and groupIndex 2. Group 2's row equals 4, so the result is group 2 with childIndex -1.
        // itemPosition must already exclude the header.
        GroupChildPosition result = new GroupChildPosition();
        int index = 0;
        for (G group : mGroups) {
            if (itemPosition == index) {
                result.childIndex = -1;
                return result;
            }
            index++;
            result.childIndex = itemPosition - index;
            int childCount = getChildCount(group);
            if (result.childIndex < childCount) {
                return result;
            }

            index += childCount;
            result.groupIndex++;
        }
        return result;
    }

    @Override
    public int getItemCount() {
        // Cached group and child rows, plus the header row when present.
        return mItemCount + getHeaderCount();
    }

    /**
     * 除 header 外的当前位置
     */
    public int getItemPositionExceptHeader(int position) {
        return position - getHeaderCount();
    }

    /**
     * Returns TYPE_GROUP for a group's own row, TYPE_CHILD for its first child and 4 for its later
     * children; positions past the last row throw.
     */
    public int getItemType(int position) {
        if (position < getHeaderCount()) {
            return TYPE_HEADER;
        }
        int pos = getItemPositionExceptHeader(position);
        int index = 0;
        for (G group : mGroups) {
            if (pos == index) {
                return TYPE_GROUP;
            }
            index += 1;
            if (pos == index && getChildCount(group) > 0) {
                return TYPE_CHILD;
            }
            int childCount = getChildCount(group);
            index += childCount;
            if (pos < index) {
                return 4;
            }
        }

        throw new IllegalStateException("Could not find item type for item position "
                + position);
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than header and group, including 4, maps to TYPE_CHILD, so all child rows
        // share one view type.
        int type = getItemType(position);
        if (type == TYPE_HEADER) { // header
            return 1;
        } else if (type == TYPE_GROUP) { // group
            return TYPE_GROUP;
        } else { // child
            return TYPE_CHILD;
        }
    }

    public int getGroupCount() {
        return mGroups.size();
    }

    /**
     * header 的数量
     */
    public int getHeaderCount() {
        return hasHeaderData() ? 1 : 0;
    }

    public H getHeaderData() {
        return mHeaderData;
    }

    /**
     * 是否存在 header 数据
     */
    public boolean hasHeaderData() {
        return mHeaderData != null;
    }

    public abstract void onBindChildViewHolder(CVH holder, int groupIndex, int childIndex);

    public abstract void onBindHeaderViewHolder(HVH holder, H headerData);

    public abstract void onBindGroupViewHolder(GVH holder, int groupIndex);

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // header
        if (position < getHeaderCount()) {
            // The casts rely on onCreateViewHolder having built the holder for the same view type.
            onBindHeaderViewHolder((HVH) holder, mHeaderData);
            return;
        }
        GroupChildPosition pos = getGroupChildPosition(getItemPositionExceptHeader(position));
        // 组
        if (pos.childIndex == INVALID_POSITION) {
            onBindGroupViewHolder((GVH) holder, pos.groupIndex);
            // 子项
        } else {
            onBindChildViewHolder((CVH) holder, pos.groupIndex, pos.childIndex);
        }

    }

    public abstract CVH onCreateChildViewHolder(ViewGroup parent);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        // type comes from getItemViewType, so only 1, 2 or 3 reach here.
        if (type == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent);
        } else if (type == TYPE_GROUP) {
            return onCreateGroupViewHolder(parent);
        } else {
            return onCreateChildViewHolder(parent);
        }
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent);

    public abstract HVH onCreateHeaderViewHolder(ViewGroup parent);

    /**
     * 移除 header，若移除了，则通知 item 改变
     */
    public void removeHeader() {
        // Notifies removal only when a header existed, so repeated calls send nothing.
        boolean hasHeader = hasHeaderData();
        mHeaderData = null;
        if (hasHeader) {
            notifyItemRemoved(0);
        }
    }

    /**
     * 设置 header 数据。
     * <p>
     * 设置后会依据是否存在 header 来通知 item 变化，
     * *若不存在则通知 item 插入，若存在则通知 item 改变。
     *
     * @param headerData data
     */
    public void setHeader(@NonNull H headerData) {
        // A first header notifies an insertion at 0, and a replacement notifies a change at 0.
        boolean hadHeader = hasHeaderData();
        mHeaderData = headerData;
        if (!hadHeader) {
            notifyItemInserted(0);
        } else {
            notifyItemChanged(0);
        }
    }

    /**
     * 用新数据替换现有数据
     */
    public void update(List<G> groups) {
        // Clears the stored list in place, which also empties a list passed to the constructor;
        // like add, this sends no notification.
        mGroups.clear();
        addGroups(groups);
        updateItemCount();
    }

    public static class GroupChildPosition {
        public int groupIndex;
        /**
         * Stays INVALID_POSITION for group rows.
         */
        public int childIndex = INVALID_POSITION;
    }
}
