package app.ui.view;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

/**
 * Passes a title bar button's click on with the button's data and position.
 */
public class TitleButtonClickListener implements View.OnClickListener {
    public final TitleBar.OnButtonClickListener listener;
    public final TitleBar.TitleButtonData buttonData;
    public final int position;

    public TitleButtonClickListener(TitleBar.OnButtonClickListener listener, TitleBar.TitleButtonData buttonData, int position) {
        this.listener = listener;
        this.buttonData = buttonData;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view, buttonData, position);
    }
}
