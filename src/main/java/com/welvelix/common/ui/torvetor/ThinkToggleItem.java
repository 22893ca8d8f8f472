package com.welvelix.common.ui.torvetor;

import android.content.Context;
import android.view.View;

import app.torvetor.ToggleItemView;

/**
 * A setting row with a toggle whose listener is told the item id.
 */
public class ThinkToggleItem extends ToggleItemView {

    public interface ToggleButtonClickListener {
        boolean onToggleButtonClicked(int id, boolean isOn);

        void onToggleButtonSwitched(int id, boolean isOn);
    }

    public ThinkToggleItem(String title, Context context, boolean isOn, int id) {
        super(context, id, title, isOn);
    }

    public void setToggleButtonClickListener(final ToggleButtonClickListener listener) {
        setToggleButtonClickListener(listener == null ? null : new ToggleClickListener() {
            @Override
            public boolean onToggleIntercept(View view, int position, int id, boolean isOn) {
                return listener.onToggleButtonClicked(id, isOn);
            }

            @Override
            public void onToggleChanged(View view, int position, int id, boolean isOn) {
                listener.onToggleButtonSwitched(id, isOn);
            }
        });
    }
}
