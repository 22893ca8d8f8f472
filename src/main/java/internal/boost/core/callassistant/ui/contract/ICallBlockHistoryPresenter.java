package internal.boost.core.callassistant.ui.contract;

import base.app.core.calls.ui.contract.CallBlockHistoryMvpPresenter;

/**
 * Presenter of the block history screen (as the presenter names it).
 */
public interface ICallBlockHistoryPresenter extends CallBlockHistoryMvpPresenter {
}
