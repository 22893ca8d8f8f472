package core.app.main.antivirus.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alsato.boost.antivirus.ui.activity.AntivirusAppsActivity;

public final class UninstallClickListener implements View.OnClickListener {
    public final AntivirusAppsActivity activity;

    public UninstallClickListener(AntivirusAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivityForResult(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + activity.packageName)), 1);
    }
}
