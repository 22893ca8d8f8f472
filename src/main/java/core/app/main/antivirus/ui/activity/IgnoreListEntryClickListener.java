package core.app.main.antivirus.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alsato.boost.antivirus.ui.activity.AntivirusIgnoreListMainActivity;
import com.alsato.boost.antivirus.ui.activity.AntivirusSettingsActivity;

import app.torvetor.IconListItemView;

public final class IgnoreListEntryClickListener implements IconListItemView.ItemClickListener {
    public final AntivirusSettingsActivity activity;

    public IgnoreListEntryClickListener(AntivirusSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, int itemId) {
        if (itemId == 2) {
            activity.startActivity(new Intent(activity, AntivirusIgnoreListMainActivity.class));
        }
    }
}
