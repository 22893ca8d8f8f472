package app.ads.core;

import android.os.Handler;
import android.os.Looper;

/**
 * Retries a failed ad load later, waiting longer after each failure, and gives up after a few tries.
 */
public class RetryPolicy {
    public static final int MAX_RETRY_COUNT = 5;
    public static final long BASE_DELAY_MILLIS = 2000L;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public int retryCount = 0;
    public Runnable pending;

    public void reset() {
        retryCount = 0;
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }

    /**
     * Runs the task after the next delay. Returns false when the retries are used up.
     */
    public boolean schedule(Runnable task) {
        if (retryCount >= MAX_RETRY_COUNT) {
            return false;
        }
        long delay = BASE_DELAY_MILLIS << retryCount;
        retryCount++;
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
        pending = task;
        handler.postDelayed(task, delay);
        return true;
    }
}
