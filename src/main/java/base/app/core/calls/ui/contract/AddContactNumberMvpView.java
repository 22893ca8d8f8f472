package base.app.core.calls.ui.contract;

import internal.boost.core.callassistant.ui.contract.IAddContactNumberView;

/**
 * The add-contact screen (as the activity names it).
 */
public interface AddContactNumberMvpView extends IAddContactNumberView {
}
