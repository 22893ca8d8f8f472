package lib.cleaner.app.applock.ui.activity;

import android.view.View;

import com.alsato.boost.applock.ui.activity.SecurityQuestionActivity;

/**
 * Opens the list of security questions to choose from.
 */
public class QuestionClickListener implements View.OnClickListener {

    public final SecurityQuestionActivity activity;

    public QuestionClickListener(SecurityQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new SecurityQuestionActivity.QuestionPickerDialog().showSafely(activity, "QuestionPickerDialog");
    }
}
