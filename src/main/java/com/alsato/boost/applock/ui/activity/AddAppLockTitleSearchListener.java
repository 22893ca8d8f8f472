package com.alsato.boost.applock.ui.activity;

import com.welvelix.common.ui.view.TitleBar;

/**
 * Filters the add apps list by what is typed in the search box.
 */
public class AddAppLockTitleSearchListener implements TitleBar.OnSearchListener {

    public final AddAppLockActivity activity;

    public AddAppLockTitleSearchListener(AddAppLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchTextChanged(String text) {
        activity.mAppAdapter.filter.filter(text);
    }

    @Override
    public void onSearch(String text) {
        activity.mAppAdapter.filter.filter(text);
    }
}
