package applock.presenter;

import com.alsato.boost.applock.business.AppLockManager;
import com.alsato.boost.applock.config.AppLockConfig;
import com.alsato.boost.applock.config.ConfigChangeController;
import com.alsato.boost.applock.ui.presenter.DisguiseLockPresenter;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * The first time the disguise page opens, every locked app starts out disguised.
 */
public class InitDisguiseSource implements ObservableOnSubscribe<Integer> {

    public final DisguiseLockPresenter presenter;

    public InitDisguiseSource(DisguiseLockPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> emitter) {
        AppLockManager manager = presenter.disguiseController;
        int count = manager.dao.updateAllDisguised(true);
        if (count > 0) {
            ConfigChangeController.sendConfigChanged(manager.context, 13);
        }
        AppLockConfig.CONFIG.setBoolean(manager.context, "is_disguise_lock_inited", true);
        emitter.onNext(count);
        emitter.onComplete();
    }
}
