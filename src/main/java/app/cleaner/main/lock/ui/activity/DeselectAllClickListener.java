package app.cleaner.main.lock.ui.activity;

import android.view.View;

import com.alsato.boost.applock.ui.activity.DisguiseLockActivity;
import com.welvelix.common.ui.view.TitleBar;

/**
 * Stops disguising every locked app.
 */
public class DeselectAllClickListener implements TitleBar.OnButtonClickListener {

    public final DisguiseLockActivity activity;

    public DeselectAllClickListener(DisguiseLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View button, TitleBar.TitleButtonData buttonData, int position) {
        activity.getPresenter().undisguiseLockApps();
    }
}
