package app.cleaner.main.lock.ui.activity;

import android.view.View;

import com.alsato.boost.applock.ui.activity.DisguiseLockActivity;
import com.welvelix.common.ui.view.TitleBar;

/**
 * Disguises every locked app.
 */
public class SelectAllClickListener implements TitleBar.OnButtonClickListener {

    public final DisguiseLockActivity activity;

    public SelectAllClickListener(DisguiseLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View button, TitleBar.TitleButtonData buttonData, int position) {
        activity.getPresenter().disguiseLockApps();
    }
}
