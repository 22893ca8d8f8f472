package app.tools.core.main.ui.listener;

import android.view.View;

import com.alsato.boost.main.ui.activity.MainActivity;

public class TitleBarMenuClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public TitleBarMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.mDrawerLayout.openDrawer(activity.mNavigationView);
    }
}
