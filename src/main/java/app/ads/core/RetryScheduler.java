package app.ads.core;

/**
 * The retry policy of the AdMob providers: {@link #cancel()} stops the pending retry and starts counting anew.
 */
public class RetryScheduler extends RetryPolicy {
    public void cancel() {
        reset();
    }
}
