package core.app.main.boost.ui.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.alsato.boost.phoneboost.ui.view.FlyingRocketView;
import com.alsato.boost.phoneboost.ui.view.MeteorStarsView;

/**
 * The rocket of the boost: it rises into the middle, flies through the shooting stars, then leaves at the top.
 */
public class BoostAnimationHelper {
    public final FlyingRocketView rocketView;
    public final MeteorStarsView meteorView;
    public AnimatorSet animatorSet;

    public BoostAnimationHelper(FlyingRocketView rocketView, MeteorStarsView meteorView) {
        this.rocketView = rocketView;
        this.meteorView = meteorView;
    }

    public void start(Animator.AnimatorListener endListener) {
        int[] durations = FlyingRocketView.getAnimationDurations();
        View rocket = rocketView.rocketImage;
        float height = rocketView.getHeight();
        float middle = (height - rocket.getHeight()) / 2f;
        rocket.setX((rocketView.getWidth() - rocket.getWidth()) / 2f);
        rocket.setVisibility(View.VISIBLE);

        ObjectAnimator rise = ObjectAnimator.ofFloat(rocketView, FlyingRocketView.rocketYProperty, height, middle);
        rise.setDuration(durations[0]);
        rise.setInterpolator(new DecelerateInterpolator());

        ObjectAnimator fly = ObjectAnimator.ofInt(meteorView, MeteorStarsView.speedProperty,
                meteorView.getMeteorSpeed(), meteorView.getMeteorSpeed() * 4);
        fly.setDuration(durations[1]);

        ObjectAnimator leave = ObjectAnimator.ofFloat(rocketView, FlyingRocketView.rocketYProperty, middle, -rocket.getHeight());
        leave.setDuration(durations[2]);
        leave.setInterpolator(new AccelerateInterpolator());

        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(rise, fly, leave);
        animatorSet.addListener(endListener);
        animatorSet.start();
    }
}
