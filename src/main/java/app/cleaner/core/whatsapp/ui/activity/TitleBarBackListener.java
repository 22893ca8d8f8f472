package app.cleaner.core.whatsapp.ui.activity;

import android.view.View;

import com.alsato.boost.whatsappcleaner.ui.activity.WhatsAppCleanerImageViewActivity;

/**
 * Leaves the full screen photo view.
 */
public final class TitleBarBackListener implements View.OnClickListener {
    public final WhatsAppCleanerImageViewActivity activity;

    public TitleBarBackListener(WhatsAppCleanerImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
