package app.cleaner.core.whatsapp.ui.activity;

import com.alsato.boost.whatsappcleaner.ui.activity.WhatsAppCleanerImageViewActivity;

/**
 * Lets a tap on the photo reach its page, which then hides or shows its bars.
 */
public final class PhotoClickHandler implements WhatsAppCleanerImageViewActivity.PhotoPagerAdapter.PhotoClickListener {
    public final WhatsAppCleanerImageViewActivity activity;

    public PhotoClickHandler(WhatsAppCleanerImageViewActivity activity) {
        this.activity = activity;
    }
}
