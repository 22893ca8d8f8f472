package app.cleaner.core.whatsapp.ui.activity;

import androidx.viewpager.widget.ViewPager;

import com.alsato.boost.whatsappcleaner.ui.activity.WhatsAppCleanerImageViewActivity;
import com.welvelix.common.ui.view.TitleBar;

/**
 * Follows the photo swiped to: its number in the title and whether it is ticked.
 */
public final class PhotoPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final WhatsAppCleanerImageViewActivity activity;

    public PhotoPageChangeListener(WhatsAppCleanerImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPhoto = activity.photoGroup.junkFiles.get(position);
        activity.titleBar.getConfigure()
                .setTitleText(TitleBar.TitleMode.View, position + 1 + " / " + activity.photoGroup.junkFiles.size())
                .build();
        activity.updateSelectState();
    }
}
