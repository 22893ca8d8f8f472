package screenshotcallback;

/**
 * Callbacks of the screenshot cleaner's main screen.
 */
public final class ScreenshotMainCallbacks {
    private ScreenshotMainCallbacks() {
    }

    /**
     * What the main screen does for its data and its clean button.
     */
    public interface ScreenshotMainListener {
        void loadData();

        void refreshSelectedIds();

        void updateCleanProgress(int percent);

        void hideMainContent();

        void clearData();
    }
}
