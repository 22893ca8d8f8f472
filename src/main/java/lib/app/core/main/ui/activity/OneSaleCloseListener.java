package lib.app.core.main.ui.activity;

import android.view.View;

import com.alsato.boost.main.ui.activity.SuggestOneSaleActivity;

public class OneSaleCloseListener implements View.OnClickListener {
    public final SuggestOneSaleActivity activity;

    public OneSaleCloseListener(SuggestOneSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new SuggestOneSaleActivity.ConfirmExitOneSaleDialogFragment().showSafely(activity, "ConfirmExitOneSaleDialogFragment");
    }
}
