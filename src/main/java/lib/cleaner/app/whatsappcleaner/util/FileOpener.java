package lib.cleaner.app.whatsappcleaner.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * Opens a kept file in an app that plays or shows its kind.
 */
public class FileOpener {
    public static void openVideo(Activity activity, File file) {
        open(activity, file, "video/*");
    }

    public static void openAudio(Activity activity, File file) {
        open(activity, file, "audio/*");
    }

    public static void openDocument(Activity activity, File file) {
        open(activity, file, "*/*");
    }

    private static void open(Activity activity, File file, String mimeType) {
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider.recyclebin", file);
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimeType).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.toast_no_app_to_open_file, Toast.LENGTH_SHORT).show();
        }
    }
}
