package applock.view;

import android.view.View;

import com.alsato.boost.applock.ui.view.FakeForceStopDialogView;

/**
 * OK on the fake "app has stopped" dialog.
 */
public class FakeForceStopClickListener implements View.OnClickListener {

    public final FakeForceStopDialogView dialogView;

    public FakeForceStopClickListener(FakeForceStopDialogView dialogView) {
        this.dialogView = dialogView;
    }

    @Override
    public void onClick(View v) {
        if (dialogView.listener != null) {
            dialogView.listener.onOkClicked();
        }
    }
}
