package app.cleaner.core.main.ui.activity;

import android.view.View;

import com.alsato.boost.main.ui.activity.AboutActivity;

public class TitleBackListener implements View.OnClickListener {
    public final AboutActivity activity;

    public TitleBackListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
