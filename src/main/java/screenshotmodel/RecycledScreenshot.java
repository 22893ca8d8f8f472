package screenshotmodel;

import java.io.Serializable;

/**
 * A screenshot kept in the recycle bin: the path it was deleted from, the name of its file in the
 * bin and when it was deleted.
 */
public class RecycledScreenshot implements Serializable {
    public final String path;
    public final String fileName;
    public final long deletedTime;

    public RecycledScreenshot(String path, String fileName, long deletedTime) {
        this.path = path;
        this.fileName = fileName;
        this.deletedTime = deletedTime;
    }
}
