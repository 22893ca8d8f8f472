package base.app.core.calls.ui.contract;

import com.welvelix.common.ui.mvp.presenter.Presenter;

import internal.boost.core.callassistant.model.BlockHistory;
import internal.boost.core.callassistant.ui.contract.ICallBlockHistoryView;

import java.util.Set;

/**
 * Presenter of the block history screen.
 */
public interface CallBlockHistoryMvpPresenter extends Presenter<ICallBlockHistoryView> {
    void refreshBlockHistory();

    void deleteBlockHistory(Set<BlockHistory> blocks);
}
