/*
 * Adapts ItemTouchHelper gestures to a HelperCallback that works in adapter positions. Every row
 * gets the same movement flags with no drag directions, and a finished swipe becomes onItemDelete
 * with the holder's adapter position. onMove forwards both positions and always reports the move
 * as accepted.
 */
package com.alsato.boost.notificationclean.ui.adapter;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.Logger;

public class RecyclerViewItemTouchHelper extends ItemTouchHelper.Callback {

    private static final Logger gDebug = Logger.create(RecyclerViewItemTouchHelper.class);

    private final HelperCallback mHelperCallback;

    public RecyclerViewItemTouchHelper(HelperCallback helperCallback) {
        mHelperCallback = helperCallback;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        gDebug.debug("=> getMovementFlags");
        // 0 gives no drag directions; 48 is the swipe direction mask handed to makeMovementFlags.
        return makeMovementFlags(0, 48);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return super.isItemViewSwipeEnabled();
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return super.isLongPressDragEnabled();
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        gDebug.debug("=> onMove");
        // The positions are read at call time, so they follow any row shifts since binding.
        mHelperCallback.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        gDebug.debug("=> onSwiped");
        // Nothing is removed here; removing the row is left to the callback.
        mHelperCallback.onItemDelete(viewHolder.getAdapterPosition());
    }

    /**
     * Implemented by the adapter whose rows this helper swipes.
     */
    public interface HelperCallback {

        void onItemDelete(int position);

        void onMove(int from, int to);
    }
}
