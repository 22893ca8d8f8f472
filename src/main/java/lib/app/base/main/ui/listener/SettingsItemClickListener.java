package lib.app.base.main.ui.listener;

import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.alsato.boost.antivirus.ui.activity.AntivirusSettingsActivity;
import com.alsato.boost.common.utils.ShortcutUtil;
import com.alsato.boost.main.ui.activity.ChooseLanguageActivity;
import com.alsato.boost.main.ui.activity.NotificationSettingActivity;
import com.alsato.boost.main.ui.activity.SettingsActivity;
import com.alsato.boost.shortcutboost.ui.activity.ShortcutBoostActivity;

import app.torvetor.IconListItemView;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * Opens what a settings item stands for (item ids as SettingsActivity gives them).
 */
public class SettingsItemClickListener implements IconListItemView.ItemClickListener {
    public final SettingsActivity activity;

    public SettingsItemClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View itemView, int position, int itemId) {
        switch (itemId) {
            case 3:
            case 4:
                activity.startActivity(new Intent(activity, NotificationSettingActivity.class));
                break;
            case 5:
                activity.startActivity(new Intent(activity, AntivirusSettingsActivity.class));
                break;
            case 6:
                addBoostShortcut();
                break;
            case 101:
                new SettingsActivity.TemperatureUnitDialog().showSafely(activity, "TemperatureUnitDialog");
                break;
            case 102:
                activity.startActivity(new Intent(activity, ChooseLanguageActivity.class));
                break;
            default:
                break;
        }
    }

    private void addBoostShortcut() {
        Intent boostIntent = new Intent(activity, ShortcutBoostActivity.class).setAction(Intent.ACTION_VIEW);
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(activity, "shortcut_boost")
                .setShortLabel(activity.getString(R.string.title_shortcut_boost))
                .setIcon(IconCompat.createWithResource(activity, R.drawable.ic_shortcut_boost))
                .setIntent(boostIntent)
                .build();
        PendingIntent callback = PendingIntent.getBroadcast(activity, 0,
                new Intent(activity, ShortcutUtil.ShortcutReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        ShortcutManagerCompat.requestPinShortcut(activity, shortcut, callback.getIntentSender());
    }
}
