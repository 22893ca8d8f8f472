package base.app.main.appmanager.ui.listener;

import android.view.View;

import com.alsato.boost.appmanager.ui.activity.AppManagerActivity;
import com.welvelix.common.ui.view.TitleBar;

/**
 * Title bar right-side click: leaves search mode.
 */
public class RightButtonClickListener implements View.OnClickListener {
    public final AppManagerActivity activity;

    public RightButtonClickListener(AppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.titleBar.getTitleMode() == TitleBar.TitleMode.Search) {
            activity.titleBar.setTitleMode(TitleBar.TitleMode.View);
        }
    }
}
