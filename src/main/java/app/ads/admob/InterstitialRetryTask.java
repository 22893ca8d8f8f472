package app.ads.admob;

public final class InterstitialRetryTask implements Runnable {
    public final AdmobInterstitialAdProvider provider;

    public InterstitialRetryTask(AdmobInterstitialAdProvider provider) {
        this.provider = provider;
    }

    @Override
    public void run() {
        provider.doLoadAd();
    }
}
