package core.cleaner.main.emptyfolder.ui.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alsato.boost.emptyfolder.ui.activity.EmptyFolderSettingsActivity;
import com.welvelix.common.ui.view.TitleBar;

public class SettingsButtonClickListener implements TitleBar.OnButtonClickListener {
    public final Activity activity;

    public SettingsButtonClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View button, TitleBar.TitleButtonData buttonData, int position) {
        activity.startActivity(new Intent(activity, EmptyFolderSettingsActivity.class));
    }
}
