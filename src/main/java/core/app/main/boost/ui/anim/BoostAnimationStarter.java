package core.app.main.boost.ui.anim;

import com.alsato.boost.phoneboost.ui.view.PhoneBoostingView;

public class BoostAnimationStarter implements Runnable {
    public final PhoneBoostingView phoneBoostingView;

    public BoostAnimationStarter(PhoneBoostingView phoneBoostingView) {
        this.phoneBoostingView = phoneBoostingView;
    }

    @Override
    public void run() {
        phoneBoostingView.startBoostAnimation();
    }
}
