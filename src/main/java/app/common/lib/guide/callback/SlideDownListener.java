package app.common.lib.guide.callback;

import android.view.View;
import android.view.animation.Animation;

import com.welvelix.common.permissionguide.activity.MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity;

/**
 * The app card slid down in recents: the lock shows, then the card slides back up.
 */
public final class SlideDownListener implements Animation.AnimationListener {
    public final MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.MiuiOldAndHuaweiNewGuideDialog dialog;

    public SlideDownListener(MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.MiuiOldAndHuaweiNewGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dialog.lockIconView.setVisibility(View.VISIBLE);
        dialog.appScreenView.startAnimation(dialog.slideUpAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
