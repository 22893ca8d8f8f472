/*
 * Extends the shared item touch helper so that game items can be dragged in any direction but
 * never swiped.
 */
package com.alsato.boost.gameboost.ui.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.Logger;
import com.alsato.boost.notificationclean.ui.adapter.RecyclerViewItemTouchHelper;

public class RemoveGameRecyclerViewItemTouchHelper extends RecyclerViewItemTouchHelper {

    private static final Logger gDebug = Logger.forClass(RecyclerViewItemTouchHelper.class);

    public RemoveGameRecyclerViewItemTouchHelper(HelperCallback mCallback) {
        super(mCallback);
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        gDebug.d("=> getMovementFlags");
        // The drag flags cover up, down, left and right for a grid, and a swipe flag of 0 disables
        // swiping. Each call is logged at debug level.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }
}
