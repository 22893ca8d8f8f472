package app.library.common.ui.list;

import android.content.Context;
import android.view.View;

import app.torvetor.ToggleItemView;

/**
 * A setting row with a switch; its listener may refuse a change.
 */
public class ToggleListItem extends ToggleItemView {
    public ToggleListItem(Context context, int id, String title, boolean isOn) {
        super(context, id, title, isOn);
    }

    public void setToggleButtonClickListener(final ToggleButtonClickListener listener) {
        setToggleButtonClickListener(new ToggleClickListener() {
            @Override
            public boolean onToggleIntercept(View view, int position, int id, boolean isOn) {
                return listener.shouldToggle(view, position, id, isOn);
            }

            @Override
            public void onToggleChanged(View view, int position, int id, boolean isOn) {
                listener.onToggled(view, position, id, isOn);
            }
        });
    }

    public interface ToggleButtonClickListener {
        /**
         * @return false to keep the switch as it is
         */
        boolean shouldToggle(View itemView, int itemPosition, int itemId, boolean isOn);

        void onToggled(View itemView, int itemPosition, int itemId, boolean isOn);
    }
}
