package internal.boost.core.common.ui.activity;

import com.welvelix.common.ui.activity.BaseActivity;

/**
 * A plain (non-MVP) screen of the app.
 */
public abstract class BaseAppActivity extends BaseActivity {
}
