package lib.app.base.main.ui.listener;

import android.view.View;

import com.alsato.boost.main.ui.activity.NotificationSettingActivity;

import app.torvetor.IconListItemView;

/**
 * "Junk reminder frequency" row: asks how often the junk reminder comes.
 */
public class JunkFrequencyItemClickListener implements IconListItemView.ItemClickListener {
    public final NotificationSettingActivity activity;

    public JunkFrequencyItemClickListener(NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View itemView, int position, int itemId) {
        if (itemId == 100) {
            new NotificationSettingActivity.JunkFrequencyDialog().showSafely(activity, "JunkFrequencyDialog");
        }
    }
}
