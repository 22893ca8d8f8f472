package lib.app.core.main.ui.activity;

import android.content.DialogInterface;

import com.alsato.boost.main.ui.activity.SpringFestivalSaleActivity;

/**
 * Giving up the offer closes the offer screen.
 */
public class SpringFestivalGiveUpListener implements DialogInterface.OnClickListener {
    public final SpringFestivalSaleActivity.ConfirmExitSpringFestivalDialogFragment fragment;

    public SpringFestivalGiveUpListener(SpringFestivalSaleActivity.ConfirmExitSpringFestivalDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.closeHost();
    }
}
