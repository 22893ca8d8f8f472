package app.ui.view;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

/**
 * Leaves a title bar's edit mode.
 */
public class EditModeCloseClickListener implements View.OnClickListener {
    public final TitleBar titleBar;

    public EditModeCloseClickListener(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View view) {
        titleBar.setTitleMode(TitleBar.TitleMode.View);
    }
}
