package com.welvelix.common.ui.activity;

import app.core.common.ui.activity.tab.TabActivityDelegate;

import com.welvelix.common.activity.ThinkActivity;

/**
 * Base of the framework's screens: a {@link ThinkActivity} that can host tab fragments.
 */
public abstract class BaseActivity extends ThinkActivity {
    private final TabActivityDelegate mTabActivityDelegate = new TabActivityDelegate();

    public TabActivityDelegate getTabActivityDelegate() {
        return mTabActivityDelegate;
    }
}
