package com.welvelix.common.ui.torvetor;

import android.content.Context;
import android.view.View;

import app.torvetor.ToggleItemView;

/**
 * A setting row with a toggle, told by item id.
 */
public class ToggleThinkItem extends ToggleItemView {

    public interface ToggleButtonClickListener {
        void onToggle(int itemId, boolean isOn);

        boolean shouldToggle(int itemId, boolean isOn);
    }

    public ToggleThinkItem(String title, Context context, boolean isOn, int id) {
        super(context, id, title, isOn);
    }

    public void setToggleButtonClickListener(final ToggleButtonClickListener listener) {
        setToggleButtonClickListener(listener == null ? null : new ToggleClickListener() {
            @Override
            public boolean onToggleIntercept(View view, int position, int id, boolean isOn) {
                return listener.shouldToggle(id, isOn);
            }

            @Override
            public void onToggleChanged(View view, int position, int id, boolean isOn) {
                listener.onToggle(id, isOn);
            }
        });
    }
}
