package shared.app.boost.clipboard.ui.contract;

import app.boost.feature.clipboard.event.ClipContentEvent;
import com.welvelix.common.ui.mvp.view.MvpView;

public interface ClipboardView extends MvpView {
    void showClipContent(ClipContentEvent clipContentEvent);

    void showClearingProgress(String message);

    void onClearAllHistoryComplete();
}
