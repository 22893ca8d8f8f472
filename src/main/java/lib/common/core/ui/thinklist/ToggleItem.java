package lib.common.core.ui.thinklist;

import android.content.Context;
import android.view.View;

import app.torvetor.ToggleItemView;

/**
 * A setting list item with an on/off switch.
 */
public class ToggleItem extends ToggleItemView implements ThinkItem {
    public ToggleItem(Context context, int id, String title, boolean isOn) {
        super(context, id, title, isOn);
    }

    /**
     * Decides whether a tap may flip the switch, and hears the new state.
     */
    public interface ToggleButtonClickListener extends ToggleClickListener {
        boolean onBeforeToggle(View view, int index, int identifier, boolean isOn);

        void onToggle(View view, int index, int identifier, boolean isOn);

        @Override
        default boolean onToggleIntercept(View view, int position, int id, boolean isOn) {
            return onBeforeToggle(view, position, id, isOn);
        }

        @Override
        default void onToggleChanged(View view, int position, int id, boolean isOn) {
            onToggle(view, position, id, isOn);
        }
    }
}
