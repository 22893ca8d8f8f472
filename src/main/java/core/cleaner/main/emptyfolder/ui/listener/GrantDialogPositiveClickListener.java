package core.cleaner.main.emptyfolder.ui.listener;

import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.View;

import com.alsato.boost.emptyfolder.ui.activity.EmptyFolderSettingsActivity;

/**
 * Asks the system document picker for the Android/data folder; the settings screen takes the answer.
 */
public class GrantDialogPositiveClickListener implements View.OnClickListener {
    public final EmptyFolderSettingsActivity.GrantPermissionDialogFragment fragment;

    public GrantDialogPositiveClickListener(EmptyFolderSettingsActivity.GrantPermissionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EmptyFolderSettingsActivity activity = (EmptyFolderSettingsActivity) fragment.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI,
                Uri.parse("content://com.android.externalstorage.documents/document/primary%3AAndroid%2Fdata"));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        activity.startActivityForResult(intent, 43);
        fragment.dismissSafely(activity);
    }
}
