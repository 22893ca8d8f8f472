package base.app.main.appmanager.ui.listener;

import com.alsato.boost.appmanager.ui.activity.AppManagerActivity;
import com.welvelix.common.ui.view.TitleBar;

/**
 * Search text: filters every tab's list by app name.
 */
public class SearchListener implements TitleBar.OnSearchListener {
    public final AppManagerActivity activity;

    public SearchListener(AppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchTextChanged(String text) {
        AppManagerActivity.applySearchFilter(activity, text);
    }

    @Override
    public void onSearch(String text) {
        AppManagerActivity.applySearchFilter(activity, text);
    }
}
