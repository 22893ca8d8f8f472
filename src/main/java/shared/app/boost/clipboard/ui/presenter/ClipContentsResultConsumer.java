package shared.app.boost.clipboard.ui.presenter;

import com.alsato.boost.clipboardmanager.ui.presenter.ClipboardManagerPresenter;

import app.boost.feature.clipboard.event.ClipContentEvent;
import io.reactivex.functions.Consumer;
import shared.app.boost.clipboard.ui.contract.ClipboardView;

/**
 * Hands the loaded clipboard contents to the screen.
 */
public final class ClipContentsResultConsumer implements Consumer<ClipContentEvent> {
    public final ClipboardManagerPresenter presenter;

    public ClipContentsResultConsumer(ClipboardManagerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(ClipContentEvent event) {
        ClipboardView view = (ClipboardView) presenter.view;
        if (view != null) {
            view.showClipContent(event);
        }
    }
}
