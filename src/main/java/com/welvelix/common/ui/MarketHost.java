package com.welvelix.common.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import com.welvelix.common.Logger;
import com.welvelix.common.util.PackageUtils;
import core.common.base.util.device.HuaweiUtils;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class MarketHost {
    public static final Logger logger = new Logger("MarketHost");

    public static void openMarketOrStore(Context context,
                                         String packageName,
                                         String utmSource,
                                         String utmMedium,
                                         String utmCampaign,
                                         boolean preferGooglePlay) {
        String uri = buildMarketUrl(MarketType.Market, packageName, utmSource, utmMedium, utmCampaign);
        if (openMarketUrl(context, uri, preferGooglePlay)) {
            return;
        }

        uri = buildMarketUrl(MarketType.GooglePlay, packageName, utmSource, utmMedium, utmCampaign);
        if (openMarketUrl(context, uri, preferGooglePlay)) {
            return;
        }

        Toast.makeText(context, context.getString(R.string.th_dialog_content_open_android_market_failed), Toast.LENGTH_LONG).show();
    }

    public enum MarketType {
        Market,
        GooglePlay,
        Unknown
    }

    public static String buildMarketUrl(MarketType marketType,
                                        String appPackage,
                                        String utmSource,
                                        String utmMedium,
                                        String utmCampaign) {
        StringBuilder sb = new StringBuilder();
        boolean useGpUrl = marketType == MarketType.GooglePlay;
        if (useGpUrl) {
            sb.append("https://play.google.com/store/apps/details?id=");
        } else {
            sb.append("market://details?id=");
        }

        sb.append(appPackage);
        sb.append("&referrer=");
        sb.append("utm_source%3D").append(utmSource);
        sb.append("%26utm_medium%3D").append(utmMedium);
        sb.append("%26utm_campaign%3D").append(utmCampaign);
        return sb.toString();
    }

    @SuppressLint("MissingPermission")
    public static boolean openMarketUrl(Context context, String uri, boolean preferGooglePlay) {
        // Only the two market URL prefixes are accepted. Anything else returns false without
        // starting anything.
        boolean isValidUrl = !TextUtils.isEmpty(uri)
                && (uri.startsWith("https://play.google.com/store/apps/details?id=") || uri.startsWith("market://details?id="));

        if (!isValidUrl) {
            logger.error("Not market url. Url: " + uri, null);
            return false;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // A non-Activity context cannot start an activity without FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        String marketReceiverApp = null;
        // With preferGooglePlay set, the Play Store is targeted only when it is installed. Without
        // it, the Huawei app market is targeted on Huawei devices. Otherwise the system picks the
        // handler.
        if (preferGooglePlay) {
            if (PackageUtils.isAppInstalled(context, "com.android.vending")) {
                marketReceiverApp = "com.android.vending";
            }
        } else {
            if (HuaweiUtils.isHuaweiDevice()) {
                marketReceiverApp = "com.huawei.appmarket";
            }
        }

        if (marketReceiverApp != null) {
            intent.setPackage(marketReceiverApp);
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                // The preferred market app can't handle it, retry without a target package
                try {
                    // This rebuilds the intent so the package restriction from the first attempt
                    // is dropped.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e2) {
                    // False means no app on the device handles the URL.
                    return false;
                }
            }
        } else {
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }
    }

    public static class MarketExceptionDialogFragment extends ThinkDialogFragment {

        public static MarketExceptionDialogFragment newInstance(String message) {
            MarketExceptionDialogFragment dialogFragment = new MarketExceptionDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("message", message);
            dialogFragment.setArguments(bundle);
            return dialogFragment;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The message comes from the arguments set in newInstance, and the OK button only
            // closes the dialog.
            Bundle arguments = getArguments();
            String message = arguments.getString("message");

            DialogBuilder builder = new DialogBuilder(getActivity());
            builder.message = message;
            builder.setPositiveButton(R.string.ok, null);

            return builder.create();
        }
    }
}
