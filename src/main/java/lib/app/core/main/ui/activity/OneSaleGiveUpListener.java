package lib.app.core.main.ui.activity;

import android.content.DialogInterface;

import com.alsato.boost.main.ui.activity.SuggestOneSaleActivity;

/**
 * Giving up the offer closes the offer screen.
 */
public class OneSaleGiveUpListener implements DialogInterface.OnClickListener {
    public final SuggestOneSaleActivity.ConfirmExitOneSaleDialogFragment fragment;

    public OneSaleGiveUpListener(SuggestOneSaleActivity.ConfirmExitOneSaleDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.closeHost();
    }
}
