package screenshotmodel;

import com.alsato.boost.screenshotclean.model.ScreenshotImage;

import java.util.ArrayList;

/**
 * The screenshots taken in one month, titled with the month ("2024/05").
 */
public class ScreenshotGroup {
    public final String title;
    public final ArrayList<ScreenshotImage> images;

    public ScreenshotGroup(String title, ArrayList<ScreenshotImage> images) {
        this.title = title;
        this.images = images;
    }
}
