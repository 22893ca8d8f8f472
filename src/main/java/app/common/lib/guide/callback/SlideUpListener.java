package app.common.lib.guide.callback;

import android.view.View;
import android.view.animation.Animation;

import com.welvelix.common.permissionguide.activity.MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity;

/**
 * The app card is back up: hide the lock and play the guide again a little later.
 */
public final class SlideUpListener implements Animation.AnimationListener {
    public final MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.MiuiOldAndHuaweiNewGuideDialog dialog;

    public SlideUpListener(MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.MiuiOldAndHuaweiNewGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dialog.lockIconView.setVisibility(View.INVISIBLE);
        dialog.appScreenView.postDelayed(dialog.showAnimationTask, 2000L);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
