package applock.presenter;

import com.alsato.boost.applock.ui.presenter.DisguiseLockPresenter;

import applock.contract.DisguiseLockView;
import app.lock.model.AppLockItem;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Shows the locked apps once the disguise is set up for the first time.
 */
public class DisguiseResultConsumer implements Consumer<List<AppLockItem>> {

    public final DisguiseLockPresenter presenter;

    public DisguiseResultConsumer(DisguiseLockPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<AppLockItem> items) {
        DisguiseLockView view = (DisguiseLockView) presenter.view;
        if (view != null) {
            view.showDisguiseApps(items);
        }
    }
}
