package handlers;

import com.alsato.boost.screenshotclean.service.CleanScreenshotRecycleBinJobIntentService;

/**
 * Told by the screenshot recycle bin's clean-up how many screenshots it purged.
 */
public class ServiceCallback {
    public final CleanScreenshotRecycleBinJobIntentService service;
    public final int which;

    public ServiceCallback(CleanScreenshotRecycleBinJobIntentService service, int which) {
        this.service = service;
        this.which = which;
    }

    public void onResult(int purgedCount) {
        CleanScreenshotRecycleBinJobIntentService.LOG.debug("Purged expired screenshots: " + purgedCount);
    }
}
