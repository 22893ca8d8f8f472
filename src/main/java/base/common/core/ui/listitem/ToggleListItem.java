package base.common.core.ui.listitem;

import android.content.Context;
import android.view.View;

import app.torvetor.ToggleItemView;
import app.torvetor.TorveTorItemView;

/**
 * A setting row with an on/off switch.
 */
public class ToggleListItem extends ToggleItemView implements ListItem {

    public interface OnToggleListener {
        boolean canToggle(View view, int position, int itemId, boolean isChecked);

        void onToggled(View view, int position, int itemId, boolean isChecked);
    }

    public ToggleListItem(Context context, int id, String title, boolean isOn) {
        super(context, id, title, isOn);
    }

    public void setToggleButtonClickListener(final OnToggleListener listener) {
        setToggleButtonClickListener(listener == null ? null : new ToggleClickListener() {
            @Override
            public boolean onToggleIntercept(View view, int position, int id, boolean isOn) {
                return listener.canToggle(view, position, id, isOn);
            }

            @Override
            public void onToggleChanged(View view, int position, int id, boolean isOn) {
                listener.onToggled(view, position, id, isOn);
            }
        });
    }

    @Override
    public TorveTorItemView getItemView() {
        return this;
    }
}
