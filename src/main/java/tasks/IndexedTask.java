package tasks;

import handlers.ServiceCallback;
import recyclebin.RecycleBinController;

/**
 * Empties the screenshot recycle bin of the screenshots kept past their time and reports how many.
 */
public final class IndexedTask implements Runnable {
    public final int which;
    public final RecycleBinController recycleBin;
    public final ServiceCallback callback;

    public IndexedTask(int which, RecycleBinController recycleBin, ServiceCallback callback) {
        this.which = which;
        this.recycleBin = recycleBin;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onResult(recycleBin.cleanExpired(System.currentTimeMillis()));
    }
}
