/*
 * Selectable adapter over a List of items. The selection maps getIdentity's string to the item, so
 * selected items can be returned without looking them up in the list again. Items sharing an
 * identity count as one selection entry.
 */
package com.welvelix.common.ui.adapter;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 可全选的RecyclerAdapter, 数据为List.
 */
public abstract class ThinkDataListRecyclerAdapter<ITEM> extends ThinkRecyclerAdapter {

    /**
     * 列表数据
     */
    private List<ITEM> mItems;

    /**
     * 选中项
     */
    private Map<String, ITEM> mSelectedIds = new HashMap<>();

    /**
     * 获得数据项的唯一标识符
     *
     * @param itemContent item content
     * @return item id
     */
    public abstract String getIdentity(ITEM itemContent);

    /**
     * 获得全部数据
     *
     * @return data
     */
    public List<ITEM> getData() {
        return mItems;
    }

    public void setData(List<ITEM> items) {
        // Stores the list reference as given; no notification is sent and the current selection is
        // kept.
        mItems = items;
    }

    /**
     * 获取项数据
     *
     * @param position 位置
     * @return 项数据
     */
    public ITEM getItem(int position) {
        // Returns null for a missing list or an out-of-range position.
        if (mItems == null || position < 0 || position >= mItems.size()) {
            return null;
        }
        return mItems.get(position);
    }

    @Override
    public boolean doToggleCheck(int position) {
        // getIdentity receives whatever getItem returns, null included.
        ITEM item = getItem(position);
        String id = getIdentity(item);

        // Removes the entry when it is already selected, otherwise maps the identity to this item;
        // a change is always reported.
        if (mSelectedIds.containsKey(id)) {
            mSelectedIds.remove(id);
        } else {
            mSelectedIds.put(id, item);
        }
        return true;
    }

    @Override
    public boolean doSelectAll() {
        // Selects every item again; a null list leaves the selection empty and returns false.
        mSelectedIds.clear();
        if (mItems != null) {
            for (ITEM item : mItems) {
                mSelectedIds.put(getIdentity(item), item);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean doUnSelectAll() {
        if (mSelectedIds.isEmpty()) {
            return false;
        }
        mSelectedIds.clear();
        return true;
    }

    @Override
    public int getContentItemCount() {
        if (mItems == null) {
            return 0;
        }
        return mItems.size();
    }

    @Override
    public int getSelectedCount() {
        return mSelectedIds.size();
    }

    /**
     * 获取选中项的Identity
     *
     * @return 选中项的Identity
     */
    public Set<String> getSelectedIdentities() {
        // keySet and values are HashMap views backed by the selection, so they change when the
        // selection changes.
        return mSelectedIds.keySet();
    }

    /**
     * 获取选中项的项内容数据
     *
     * @return 选中项的项内容数据
     */
    public Collection<ITEM> getSelectedItems() {
        return mSelectedIds.values();
    }

    @Override
    public boolean isAllSelected() {
        // Selected count against list size, e.g. a list of 3 where two items share an identity
        // gives 2 selected and false.
        return mItems != null && getSelectedCount() == mItems.size();
    }

    /**
     * @return 是否选中
     */
    public boolean isSelected(int position) {
        // Needs a non-null list and an in-range position, since it reads mItems directly.
        String id = getIdentity(mItems.get(position));
        return mSelectedIds.containsKey(id);
    }
}
