package app.cleaner.core.whatsapp.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.alsato.boost.whatsappcleaner.ui.activity.WhatsAppCleanerJunkMessageActivity;

import java.util.Set;

import app.cleaner.core.whatsapp.model.JunkFile;

/**
 * Asks to confirm moving the ticked files into the recycle bin.
 */
public final class CleanClickListener implements View.OnClickListener {
    public final WhatsAppCleanerJunkMessageActivity activity;

    public CleanClickListener(WhatsAppCleanerJunkMessageActivity activity) {
        this.activity = activity;
    }

    public static Set<JunkFile> getSelectedFiles(WhatsAppCleanerJunkMessageActivity activity) {
        return activity.useGrid ? activity.gridAdapter.getSelectedFiles() : activity.junkAdapter.getSelectedFiles();
    }

    @Override
    public void onClick(View view) {
        Set<JunkFile> selectedFiles = getSelectedFiles(activity);
        if (selectedFiles.isEmpty()) {
            return;
        }
        Bundle args = new Bundle();
        args.putInt("count", selectedFiles.size());
        args.putLong("size", activity.selectedSize);
        WhatsAppCleanerJunkMessageActivity.ConfirmCleanDialogFragment dialogFragment = new WhatsAppCleanerJunkMessageActivity.ConfirmCleanDialogFragment();
        dialogFragment.setArguments(args);
        dialogFragment.showSafely(activity, "ConfirmCleanDialogFragment");
    }
}
