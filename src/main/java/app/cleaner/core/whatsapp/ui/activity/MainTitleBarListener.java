package app.cleaner.core.whatsapp.ui.activity;

import android.view.View;

import com.alsato.boost.whatsappcleaner.ui.activity.WhatsAppCleanerMainActivity;

public final class MainTitleBarListener implements View.OnClickListener {
    public final WhatsAppCleanerMainActivity activity;

    public MainTitleBarListener(WhatsAppCleanerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
