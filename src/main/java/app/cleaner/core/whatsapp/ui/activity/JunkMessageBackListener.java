package app.cleaner.core.whatsapp.ui.activity;

import android.view.View;

import com.alsato.boost.whatsappcleaner.ui.activity.WhatsAppCleanerJunkMessageActivity;

/**
 * Leaves the list of the WhatsApp files of one type.
 */
public final class JunkMessageBackListener implements View.OnClickListener {
    public final WhatsAppCleanerJunkMessageActivity activity;

    public JunkMessageBackListener(WhatsAppCleanerJunkMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
