package lib.core.common.ad.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.welvelix.common.Logger;

import lib.core.common.ad.entity.AdRequest2;
import lib.core.common.ad.provider.AdProvider;
import lib.core.common.ad.provider.SplashAdProvider;

/**
 * Loads a splash ad into the splash screen's container; gives up after the timeout.
 */
public class SplashAdPresenter extends AdPresenter {
    public static final Logger gDebug = new Logger("SplashAdPresenter");

    public ViewGroup adContainer;
    public long timeoutMillis = 0;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (destroyed || isLoaded()) {
                return;
            }
            gDebug.debug("Load timeout, presenter: " + adRequest);
            destroyed = true;
            onAllProvidersFailed();
        }
    };

    public SplashAdPresenter(Context context, AdRequest2 adRequest, AdProvider[] adProviders) {
        super(context, adRequest, adProviders);
    }

    @Override
    public void loadAd(Context context) {
        if (timeoutMillis > 0) {
            handler.postDelayed(timeoutRunnable, timeoutMillis);
        }
        super.loadAd(context);
    }

    @Override
    public void prepareProvider(AdProvider provider) {
        if (provider instanceof SplashAdProvider) {
            ((SplashAdProvider) provider).adContainer = adContainer;
            ((SplashAdProvider) provider).adListener = adListener;
        }
    }

    @Override
    public void destroy(Context context) {
        handler.removeCallbacks(timeoutRunnable);
        super.destroy(context);
    }
}
