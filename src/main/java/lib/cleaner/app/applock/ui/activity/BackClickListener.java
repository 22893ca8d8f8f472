package lib.cleaner.app.applock.ui.activity;

import android.view.View;

import com.alsato.boost.applock.ui.activity.SecurityQuestionActivity;

/**
 * The back button of the security question page.
 */
public class BackClickListener implements View.OnClickListener {

    public final SecurityQuestionActivity activity;

    public BackClickListener(SecurityQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
