package lib.core.common.ad.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import lib.core.common.ad.AdConfig;
import lib.core.common.ad.AdManager;
import lib.core.common.ad.entity.AdRequestInfo;
import lib.core.common.ad.presenter.listener.AdListener;
import lib.core.common.ad.provider.InterstitialAdProvider;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdPresenterTest {
    private final List<String> tried = new ArrayList<>();

    /** An interstitial network that has no ad for this request. */
    class NoFillProvider extends InterstitialAdProvider {
        NoFillProvider(AdRequestInfo info) {
            super(info);
        }

        @Override
        public void loadAd(Context context, LoadCallback callback) {
            tried.add(getAdRequestInfo().providerKey);
            callback.onAdFailedToLoad(this);
        }

        @Override
        public void showAd(Context context) {
            throw new AssertionError("nothing to show");
        }

        @Override
        public void destroy(Context context) {
        }
    }

    @After
    public void tearDown() {
        lib.core.common.ad.AdManager.instance = null;
    }

    @Test
    public void presenterTriesEveryProviderThenFailsToShow() {
        Context context = RuntimeEnvironment.getApplication();
        AdConfig adConfig = new AdConfig();
        adConfig.presenterProviderKeys.put("I_TR_JunkClean", new String[]{"First_Inter", "Unknown_Inter", "Second_Inter"});
        adConfig.providerFactories.put("First", (ctx, info) -> new NoFillProvider(info));
        adConfig.providerFactories.put("Second", (ctx, info) -> new NoFillProvider(info));
        lib.core.common.ad.AdManager.getInstance().init(adConfig);
        final List<String> heard = new ArrayList<>();

        InterstitialAdPresenter presenter = AdManager.getInstance().createInterstitialAdPresenter(context, "I_TR_JunkClean");
        presenter.adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(String providerKey) {
                heard.add("load failed " + providerKey);
            }

            @Override
            public void onAdFailedToShow(String providerKey) {
                heard.add("show failed");
            }
        };
        presenter.load(context);
        boolean showing = presenter.show(context).mIsAdShowing;

        assertEquals("[First_Inter, Second_Inter]", tried.toString());
        assertEquals("[load failed Second_Inter, show failed]", heard.toString());
        assertFalse(showing);
        assertFalse(presenter.isAdShown);
        assertNull(AdManager.getInstance().createInterstitialAdPresenter(context, "I_NotConfigured"));
    }
}
