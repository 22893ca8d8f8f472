package f.clean.boost.gameboost.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.alsato.boost.gameboost.model.GameApp;
import com.alsato.boost.gameboost.ui.activity.GameBoostAnimActivity;
import com.welvelix.common.TaskExecutor;

import f.clean.boost.gameboost.business.AppManager;
import f.clean.boost.gameboost.business.task.BoostTask;

/**
 * When the boosting animation is over: frees memory for the game, then starts it. Back from the game,
 * the screen shows how long the game has been guarded.
 */
public class AnimEndListener extends AnimatorListenerAdapter implements BoostTask.Listener {
    public final GameBoostAnimActivity activity;

    public AnimEndListener(GameBoostAnimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.isFinishing()) {
            return;
        }
        activity.boostTask = new BoostTask(activity, activity.gameApp);
        activity.boostTask.listener = this;
        TaskExecutor.execute(activity.boostTask);
    }

    @Override
    public void onBoostComplete(GameApp gameApp, long releasedMemory) {
        activity.boostTask = null;
        if (activity.isFinishing()) {
            return;
        }
        activity.stopAnimations();
        activity.startTime = System.currentTimeMillis();
        activity.showingResult = true;
        try {
            activity.startActivity(AppManager.getInstance(activity).getLaunchIntent(gameApp));
        } catch (Exception e) {
            AppManager.log.error("Fail to start game " + gameApp.packageName, e);
        }
    }
}
