/*
 * Selectable adapter whose rows come from a cursor wrapper. The selection is a set of identity
 * strings from getIdentity, so it follows row content rather than row positions. Position-based
 * methods move the cursor to the row before reading it, so toggling, selecting, checking selection
 * or getting an item all change the cursor's current position.
 */
package com.welvelix.common.ui.adapter;

import app.database.CursorWrapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 一般实现的方法如下:
 * onCreateContentViewHolder, 自己实现
 * onBindContentViewHolder, 自己实现
 * getIdentity, 利用数据内容实现
 */
public abstract class ThinkCursorHolderRecyclerAdapter<CURSOR_HOLDER extends CursorWrapper<ITEM>, ITEM> extends ThinkRecyclerAdapter {

    /**
     * 存储数据, 封装了数据库查询的结果CursorHolder
     */
    private CURSOR_HOLDER mCursorHolder;

    /**
     * 选中项的标识集合
     */
    private Set<String> mSelectedIds = new HashSet<>();

    /**
     * 获得数据项的唯一标识符
     *
     * @param cursorHolder cursor holder
     * @return identity
     */
    public abstract String getIdentity(CURSOR_HOLDER cursorHolder);

    @Override
    public boolean doToggleCheck(int position) {
        // position is a data position; moveToPosition places the cursor so that getIdentity reads
        // that row.
        mCursorHolder.moveToPosition(position);
        String id = getIdentity(mCursorHolder);

        // A selected identity is removed and an unselected one is added; a change is always
        // reported.
        if (mSelectedIds.contains(id)) {
            mSelectedIds.remove(id);
        } else {
            mSelectedIds.add(id);
        }
        return true;
    }

    @Override
    public boolean doSelectAll() {
        // Rebuilds the selection from every row; with no cursor or no rows the selection ends
        // empty and false is returned, so no refresh follows.
        mSelectedIds.clear();
        if (mCursorHolder != null && mCursorHolder.moveToFirst()) {
            do {
                mSelectedIds.add(getIdentity(mCursorHolder));
            } while (mCursorHolder.moveToNext());
            return true;
        }
        return false;
    }

    @Override
    public boolean doUnSelectAll() {
        // Returns false when nothing was selected, so callers skip the refresh.
        if (mSelectedIds.isEmpty()) {
            return false;
        }
        mSelectedIds.clear();
        return true;
    }

    @Override
    public int getContentItemCount() {
        if (mCursorHolder == null) {
            return 0;
        }
        return mCursorHolder.getCount();
    }

    /**
     * 获得全部数据
     *
     * @return data
     */
    public CURSOR_HOLDER getData() {
        return mCursorHolder;
    }

    public void setData(CURSOR_HOLDER cursorHolder) {
        // Setting the same holder again returns early, so it is not closed.
        if (cursorHolder == mCursorHolder) {
            return;
        }
        if (mCursorHolder != null) {
            // The adapter closes the previous holder when it is replaced; this method sends no
            // notification and keeps mSelectedIds as they are.
            mCursorHolder.close();
        }
        mCursorHolder = cursorHolder;
    }

    /**
     * 获取项数据
     *
     * @param position 位置
     * @return 项数据
     */
    public ITEM getItem(int position) {
        // Missing data or an out-of-range position gives null without moving the cursor.
        if (mCursorHolder == null || position < 0 || position >= mCursorHolder.getCount()) {
            return null;
        }
        mCursorHolder.moveToPosition(position);
        return mCursorHolder.getCurrentItem();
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
    public List<String> getSelectedIdentities() {
        // Returns a copy, so changing the list does not change the selection.
        return new ArrayList<>(mSelectedIds);
    }

    @Override
    public boolean isAllSelected() {
        // Compares counts only, e.g. 3 selected identities against a cursor of 3 rows gives true.
        return mCursorHolder != null && getSelectedCount() == mCursorHolder.getCount();
    }

    /**
     * @return 是否选中
     */
    public boolean isSelected(int position) {
        mCursorHolder.moveToPosition(position);
        String id = getIdentity(mCursorHolder);
        return mSelectedIds.contains(id);
    }
}
