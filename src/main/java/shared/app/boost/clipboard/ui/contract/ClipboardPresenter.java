package shared.app.boost.clipboard.ui.contract;

import com.alsato.boost.clipboardmanager.model.ClipContent;
import com.welvelix.common.ui.mvp.presenter.Presenter;

public interface ClipboardPresenter extends Presenter<ClipboardView> {
    void clearAll();

    void clearCurrentClip();

    void deleteClipContent(ClipContent cc);

    void deleteClipItem(ClipContent cc);

    void markAllClipsViewed();

    void updateClipContent(ClipContent cc, String newContent);
}
