package shared.app.boost.clipboard.ui.presenter;

import android.text.TextUtils;

import com.alsato.boost.clipboardmanager.model.ClipContent;
import com.alsato.boost.clipboardmanager.ui.presenter.ClipboardManagerPresenter;

import app.boost.feature.clipboard.business.ClipContentManager;
import app.boost.feature.clipboard.event.ClipContentEvent;
import io.reactivex.functions.Function;

/**
 * Loads the current clip and the history for the clipboard screen.
 */
public final class ClipContentsLoadFunction implements Function<Object, ClipContentEvent> {
    public final ClipboardManagerPresenter presenter;

    public ClipContentsLoadFunction(ClipboardManagerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ClipContentEvent apply(Object trigger) {
        ClipContentManager manager = presenter.clipContentDao;
        ClipContentEvent event = new ClipContentEvent();
        event.action = manager.getCurrentClipText();
        event.clipContentList = manager.getClipContents();
        if (!TextUtils.isEmpty(event.action)) {
            for (ClipContent clip : event.clipContentList) {
                if (event.action.equals(clip.text)) {
                    event.clipContent = clip;
                    break;
                }
            }
        }
        return event;
    }
}
