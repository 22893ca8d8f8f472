package screenshotcontract;

import com.alsato.boost.screenshotclean.model.ScreenshotImage;
import com.welvelix.common.ui.mvp.presenter.Presenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The screenshot cleaner's main presenter: the screenshots found and which of them are chosen.
 */
public interface ScreenshotMainPresenterApi extends Presenter<ScreenshotMainViewApi> {
    void reloadImages();

    List<ScreenshotImage> getImages();

    boolean isImageSelected(ScreenshotImage image);

    void selectImages(List<ScreenshotImage> images, boolean select);

    void checkImages(List<ScreenshotImage> images);

    ArrayList<ScreenshotImage> getSortedImages();

    void doAfterCompressImages();
}
