package screenshotcontract;

import com.welvelix.common.ui.mvp.presenter.Presenter;

import screenshotmodel.RecycledGroup;
import screenshotmodel.RecycledScreenshot;

import java.util.List;

/**
 * The screenshot recycle bin's presenter: the recycled screenshots, their selection, restoring and
 * deleting them for good.
 */
public interface RecycleBinPresenterApi extends Presenter<RecycleBinViewApi> {
    List<RecycledScreenshot> getImages();

    List<RecycledGroup> getGroups();

    boolean isImageSelected(RecycledScreenshot image);

    void selectImages(List<RecycledScreenshot> images, boolean select);

    void reloadImages();

    void restoreImages();

    void cleanInValidImages();
}
