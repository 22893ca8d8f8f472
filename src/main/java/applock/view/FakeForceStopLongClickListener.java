package applock.view;

import android.view.View;

import com.alsato.boost.applock.ui.view.FakeForceStopDialogView;

/**
 * Holding OK on the fake "app has stopped" dialog: the secret way to the real locking screen.
 */
public class FakeForceStopLongClickListener implements View.OnLongClickListener {

    public final FakeForceStopDialogView dialogView;

    public FakeForceStopLongClickListener(FakeForceStopDialogView dialogView) {
        this.dialogView = dialogView;
    }

    @Override
    public boolean onLongClick(View v) {
        if (dialogView.listener != null) {
            dialogView.listener.onOkLongClicked();
        }
        return true;
    }
}
