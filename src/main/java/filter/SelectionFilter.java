package filter;

import com.alsato.boost.screenshotclean.model.ScreenshotImage;
import com.alsato.boost.screenshotclean.ui.presenter.ScreenshotMainPresenter;
import com.alsato.boost.screenshotclean.ui.presenter.ScreenshotRecycleBinPresenter;

import kotlin.jvm.functions.Function1;
import screenshotmodel.RecycledScreenshot;

/**
 * Keeps the images the user chose: {@code which} 0 on the main screen's screenshots, 1 on the
 * recycle bin's.
 */
public class SelectionFilter implements Function1<Object, Boolean> {
    public final Object presenter;
    public final int which;

    public SelectionFilter(Object presenter, int which) {
        this.presenter = presenter;
        this.which = which;
    }

    @Override
    public Boolean invoke(Object image) {
        if (which == 0) {
            return ((ScreenshotMainPresenter) presenter).isImageSelected((ScreenshotImage) image);
        }
        return ((ScreenshotRecycleBinPresenter) presenter).isImageSelected((RecycledScreenshot) image);
    }
}
