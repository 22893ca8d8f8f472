package app.cleaner.core.main.ui.activity;

import android.view.View;

import com.alsato.boost.main.ui.activity.ChooseLanguageActivity;

public class LanguageBackListener implements View.OnClickListener {
    public final ChooseLanguageActivity activity;

    public LanguageBackListener(ChooseLanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
