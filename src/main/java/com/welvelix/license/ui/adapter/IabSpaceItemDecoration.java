/*
 * Adds a fixed bottom gap below every row of a RecyclerView except the last, so items are spaced
 * apart without extra space at the end of the list.
 */
package com.welvelix.license.ui.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item Decoration for iab items in in-app billing list.
 */
public class IabSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int mTBMargin;

    public IabSpaceItemDecoration(int tbMargin) {
        mTBMargin = tbMargin;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The cast requires a LinearLayoutManager; when no layout manager is attached yet, no
        // offset is set.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        int itemPosition = parent.getChildAdapterPosition(view);
        // Comparing with the item count minus one leaves the last item flush, so with 3 items only
        // positions 0 and 1 get the margin.
        if (itemPosition != layoutManager.getItemCount() - 1) {
            outRect.bottom = mTBMargin;
        }
    }
}
