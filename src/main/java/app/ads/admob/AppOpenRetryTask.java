package app.ads.admob;

public final class AppOpenRetryTask implements Runnable {
    public final AdmobAppOpenAdProvider provider;

    public AppOpenRetryTask(AdmobAppOpenAdProvider provider) {
        this.provider = provider;
    }

    @Override
    public void run() {
        provider.doLoadAd();
    }
}
