package base.app.core.calls.ui.contract;

import internal.boost.core.callassistant.ui.contract.ICallBlockHistoryView;

/**
 * The block history screen (as the activity names it).
 */
public interface CallBlockHistoryMvpView extends ICallBlockHistoryView {
}
