package app.cleaner.core.whatsapp.ui.activity;

import android.view.View;

import com.alsato.boost.whatsappcleaner.ui.activity.WhatsAppCleanerImageViewActivity;

/**
 * Ticks or unticks the photo shown; the list it came from redraws its ticks on return.
 */
public final class SelectClickListener implements View.OnClickListener {
    public final WhatsAppCleanerImageViewActivity activity;

    public SelectClickListener(WhatsAppCleanerImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.photoGroup.selectedJunkFiles.remove(activity.currentPhoto)) {
            activity.photoGroup.selectedJunkFiles.add(activity.currentPhoto);
        }
        activity.updateSelectState();
    }
}
