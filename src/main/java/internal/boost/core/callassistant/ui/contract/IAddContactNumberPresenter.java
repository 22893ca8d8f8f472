package internal.boost.core.callassistant.ui.contract;

import base.app.core.calls.ui.contract.AddContactNumberMvpPresenter;

/**
 * Presenter of the add-contact screen (as the presenter names it).
 */
public interface IAddContactNumberPresenter extends AddContactNumberMvpPresenter {
}
