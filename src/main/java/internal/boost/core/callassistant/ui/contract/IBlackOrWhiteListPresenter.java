package internal.boost.core.callassistant.ui.contract;

import base.app.core.calls.ui.contract.NumberListMvpPresenter;

/**
 * Presenter of the black/white list screens (as the presenter names it).
 */
public interface IBlackOrWhiteListPresenter extends NumberListMvpPresenter {
}
