package base.app.main.appmanager.ui.listener;

import android.view.View;

import com.alsato.boost.appmanager.ui.activity.AppManagerActivity;

/**
 * Title bar back button: closes the app manager.
 */
public class LeftButtonClickListener implements View.OnClickListener {
    public final AppManagerActivity activity;

    public LeftButtonClickListener(AppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
