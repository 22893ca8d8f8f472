package base.app.main.appmanager.ui.listener;

import android.view.View;

import com.alsato.boost.appmanager.ui.activity.AppManagerActivity;
import com.welvelix.common.ui.view.TitleBar;

/**
 * Title bar search button: switches the title bar to search mode.
 */
public class SearchButtonListener implements TitleBar.OnButtonClickListener {
    public final AppManagerActivity activity;

    public SearchButtonListener(AppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View button, TitleBar.TitleButtonData buttonData, int position) {
        activity.titleBar.setTitleMode(TitleBar.TitleMode.Search);
    }
}
