package internal.boost.core.callassistant.ui.contract;

import com.welvelix.common.ui.mvp.view.MvpView;

import base.app.core.calls.model.BlockHistoryRecord;

import java.util.List;

/**
 * The screen that lists the blocked calls.
 */
public interface ICallBlockHistoryView extends MvpView {
    void showLoading();

    void showCallBlockHistory(List<BlockHistoryRecord> callBlockHistories);
}
