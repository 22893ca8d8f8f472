package lib.boost.app.bigfiles.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.alsato.boost.bigfiles.model.FileInfo;
import com.alsato.boost.bigfiles.ui.activity.ScanBigFilesActivity;

import java.io.File;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * Opens the file in an app that can show it.
 */
public class ViewFileClickListener implements DialogInterface.OnClickListener {
    public final ScanBigFilesActivity.FileInfoDialogFragment fragment;

    public ViewFileClickListener(ScanBigFilesActivity.FileInfoDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static void viewFile(Activity activity, FileInfo fileInfo) {
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(fileInfo.filePath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, fileInfo.mimeType == null ? "*/*" : fileInfo.mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.toast_no_app_to_open_file, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            viewFile(activity, fragment.fileInfo);
        }
    }
}
