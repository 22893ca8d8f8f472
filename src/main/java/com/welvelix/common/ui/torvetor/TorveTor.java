package com.welvelix.common.ui.torvetor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.torvetor.ItemList;
import app.torvetor.TorveTorItemView;

/**
 * A vertical list of setting items: the item views of an {@link ItemList}, one under the other.
 */
public class TorveTor extends LinearLayout {
    public ItemList adapter;

    public TorveTor(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public TorveTor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(ItemList adapter) {
        this.adapter = adapter;
        removeAllViews();
        if (adapter == null || adapter.items == null) {
            return;
        }
        for (int i = 0; i < adapter.items.size(); i++) {
            adapter.items.get(i).setPosition(i);
            View itemView = adapter.createItemView(i, null, this);
            if (itemView.getParent() == null) {
                addView(itemView);
            }
        }
    }

    public ItemList getAdapter() {
        return adapter;
    }

    public TorveTorItemView findItemById(int id) {
        return adapter == null ? null : adapter.findItemById(id);
    }
}
