package lib.app.core.main.ui.activity.developer;

import android.view.View;

import com.alsato.boost.main.ui.activity.developer.DeveloperActivity;

public class BackClickListener implements View.OnClickListener {
    public final DeveloperActivity activity;

    public BackClickListener(DeveloperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
