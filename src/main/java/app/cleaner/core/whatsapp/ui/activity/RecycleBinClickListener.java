package app.cleaner.core.whatsapp.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alsato.boost.whatsappcleaner.ui.activity.FileRecycleBinActivity;
import com.alsato.boost.whatsappcleaner.ui.activity.WhatsAppCleanerMainActivity;
import com.welvelix.common.ui.view.TitleBar;

public final class RecycleBinClickListener implements TitleBar.OnButtonClickListener {
    public final WhatsAppCleanerMainActivity activity;

    public RecycleBinClickListener(WhatsAppCleanerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View button, TitleBar.TitleButtonData buttonData, int position) {
        activity.startActivity(new Intent(activity, FileRecycleBinActivity.class));
    }
}
