/*
 * Runnable that, when run, forwards its stored request to MaxCountdownAdProvider.handleRequest
 * together with the provider held by its timer, for a retry attempt.
 */
package ads.presenter;

import app.ads.core.LoadRequests;

public final class DelayedRetryRunnable implements Runnable {
  public final MaxCountdownAdProvider.LoadTimer timer;

  public final LoadRequests.Request request;

  @Override
  public final void run() {
    MaxCountdownAdProvider.handleRequest(this.timer.provider, this.request);
  }

  public DelayedRetryRunnable(MaxCountdownAdProvider.LoadTimer timer, LoadRequests.Request request) {
    this.timer = timer;
    this.request = request;
  }
}
