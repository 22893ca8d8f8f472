package lib.common.core.ad.debug;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.welvelix.common.ad.debug.AdProviderStatusActivity;
import com.welvelix.common.ad.debug.AdsDebugActivity;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import lib.common.core.ui.thinklist.ClickableItem;
import lib.core.common.ad.AdManager;
import lib.core.common.ad.tracker.AdTracker;

/**
 * The actions of the ads debug page's buttons.
 */
public final class AdsDebugItemClickListener implements ClickableItem.ItemClickListener {
    public static final int ITEM_ID_CLEAR_AD_CONFIG_DATA = 4;
    public static final int ITEM_ID_PROVIDER_STATUS = 5;
    public static final int ITEM_ID_TEST_ADS = 7;
    public static final int ITEM_ID_TEST_DEVICE_IDS = 8;

    public final AdsDebugActivity activity;

    public AdsDebugItemClickListener(AdsDebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View itemView, int position, int itemId) {
        switch (itemId) {
            case ITEM_ID_CLEAR_AD_CONFIG_DATA:
                activity.getSharedPreferences("ad_config", Context.MODE_PRIVATE).edit().clear().apply();
                AdTracker tracker = AdTracker.getInstance();
                tracker.presenterShownTimes.clear();
                tracker.providerShownTimes.clear();
                tracker.showCounts.clear();
                Toast.makeText(activity, "Ad config data cleared", Toast.LENGTH_SHORT).show();
                break;
            case ITEM_ID_PROVIDER_STATUS:
                activity.startActivity(new Intent(activity, AdProviderStatusActivity.class));
                break;
            case ITEM_ID_TEST_ADS:
                boolean loading = AdManager.getInstance().loadAd(activity, "N_TEST") != null;
                Toast.makeText(activity, loading ? "Loading test ad" : "Test ad presenter is not enabled", Toast.LENGTH_SHORT).show();
                break;
            case ITEM_ID_TEST_DEVICE_IDS:
                Toast.makeText(activity, "Test device id: " + getTestDeviceId(activity), Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }

    /**
     * The id ad networks know this device by in test mode: the MD5 of its Android id, in upper case.
     */
    @SuppressLint("HardwareIds")
    public static String getTestDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(androidId.getBytes(StandardCharsets.UTF_8));
            return String.format(Locale.US, "%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
