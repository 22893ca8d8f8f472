package app.cleaner.core.whatsapp.ui.activity;

import android.content.DialogInterface;

import com.alsato.boost.whatsappcleaner.ui.activity.WhatsAppCleanerJunkMessageActivity;

/**
 * Moves the ticked files into the recycle bin once the user confirmed.
 */
public final class ConfirmCleanListener implements DialogInterface.OnClickListener {
    public final WhatsAppCleanerJunkMessageActivity.ConfirmCleanDialogFragment fragment;

    public ConfirmCleanListener(WhatsAppCleanerJunkMessageActivity.ConfirmCleanDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WhatsAppCleanerJunkMessageActivity activity = (WhatsAppCleanerJunkMessageActivity) fragment.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.cleanButton.setEnabled(false);
        activity.getPresenter().cleanJunkFiles(CleanClickListener.getSelectedFiles(activity));
    }
}
