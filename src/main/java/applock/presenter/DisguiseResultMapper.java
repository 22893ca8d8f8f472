package applock.presenter;

import com.alsato.boost.applock.ui.presenter.DisguiseLockPresenter;

import app.lock.model.AppLockItem;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * After the first set-up of the disguise, loads the locked apps with their names.
 */
public class DisguiseResultMapper implements Function<Integer, List<AppLockItem>> {

    public final DisguiseLockPresenter presenter;

    public DisguiseResultMapper(DisguiseLockPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public List<AppLockItem> apply(Integer disguisedCount) {
        List<AppLockItem> items = presenter.disguiseController.getLockedApps();
        for (AppLockItem item : items) {
            item.loadLabel(presenter.disguiseController.context);
        }
        return items;
    }
}
