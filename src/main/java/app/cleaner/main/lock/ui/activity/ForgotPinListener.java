package app.cleaner.main.lock.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alsato.boost.applock.ui.activity.AppLockResetPasswordActivity;
import com.alsato.boost.applock.ui.activity.ConfirmLockPinActivity;
import com.welvelix.common.ui.view.TitleBar;

/**
 * "Forgot" in the PIN screen's title bar: reset the PIN by answering the security question.
 */
public class ForgotPinListener implements TitleBar.OnButtonClickListener {

    public final ConfirmLockPinActivity activity;

    public ForgotPinListener(ConfirmLockPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View button, TitleBar.TitleButtonData buttonData, int position) {
        activity.startActivity(new Intent(activity, AppLockResetPasswordActivity.class));
    }
}
