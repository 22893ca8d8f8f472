package lib.app.main.emptyfolder.ui.activity.sd;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alsato.boost.emptyfolder.ui.activity.sd.RequireDocumentApiForSDCardActivity;

/**
 * Opens the video that shows how to grant SD card access.
 */
public class WatchVideoClickListener implements View.OnClickListener {
    public final RequireDocumentApiForSDCardActivity.PermissionDialogFragment fragment;
    public final String videoUrl;

    public WatchVideoClickListener(RequireDocumentApiForSDCardActivity.PermissionDialogFragment fragment, String videoUrl) {
        this.fragment = fragment;
        this.videoUrl = videoUrl;
    }

    @Override
    public void onClick(View view) {
        try {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl)));
        } catch (ActivityNotFoundException e) {
            RequireDocumentApiForSDCardActivity.LOG.e("No app to show " + videoUrl, e);
        }
    }
}
