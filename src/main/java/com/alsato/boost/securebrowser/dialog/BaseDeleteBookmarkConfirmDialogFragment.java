/*
 * Shows a cancelable confirmation dialog for deleting one bookmark, titled with the bookmark's
 * name. buildArgs packs the id and name into a Bundle, which must be set as the fragment's
 * arguments before the dialog is created, because onCreateDialog reads both back from there.
 * Pressing the positive button hands the id to the subclass through onDeleteBookmarkConfirmed.
 */
package com.alsato.boost.securebrowser.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public abstract class BaseDeleteBookmarkConfirmDialogFragment extends ThinkDialogFragment {
    private static final String KEY_BOOKMARK_ID = "BOOKMARK_ID";
    private static final String KEY_BOOKMARK_NAME = "BOOKMARK_NAME";

    public static Bundle buildArgs(long bookmarkId, String bookmarkName) {
        Bundle args = new Bundle();
        args.putLong(KEY_BOOKMARK_ID, bookmarkId);
        args.putString(KEY_BOOKMARK_NAME, bookmarkName);
        return args;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The id is final so the click listener below can capture it. A missing key yields 0 from
        // Bundle.getLong.
        final long bookmarkId = getArguments().getLong(KEY_BOOKMARK_ID);
        String bookmarkName = getArguments().getString(KEY_BOOKMARK_NAME);

        DialogBuilder builder = new DialogBuilder(getActivity());
        builder.title = bookmarkName;
        builder.messageResId = R.string.delete_bookmark_confirm;
        builder.cancelable = true;
        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                onDeleteBookmarkConfirmed(bookmarkId);
            }
        });
        builder.setNegativeButton(R.string.cancel, null);

        return builder.create();
    }

    /**
     * Reached only from the positive button; cancelling or dismissing the dialog never calls it.
     */
    public abstract void onDeleteBookmarkConfirmed(long bookmarkId);
}
