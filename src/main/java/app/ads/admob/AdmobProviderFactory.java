/*
 * Implements AdsManager.ProviderFactory and keeps only the application context. The constructor
 * also calls AdsManager.getInstance without storing the result.
 */
package app.ads.admob;

import android.content.Context;

import app.ads.core.AdsManager;
import app.ads.core.CallbackList;
import com.welvelix.common.Logger2;

public class AdmobProviderFactory implements AdsManager.ProviderFactory {
    private static final boolean DEBUG = Logger2.DEBUG;

    public final Context context;

    public AdmobProviderFactory(Context context, CallbackList eventBus) {
        this.context = context.getApplicationContext();
        AdsManager.getInstance();
    }
}
