package ads.presenter;

public final class RetryLoadRunnable implements Runnable {
    public final MaxInterstitialProvider provider;

    public RetryLoadRunnable(MaxInterstitialProvider provider) {
        this.provider = provider;
    }

    @Override
    public void run() {
        provider.doLoadAd();
    }
}
