package com.toolkit.common.remoteconfig;

import android.net.Uri;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.toolkit.common.AppLog;

/**
 * Records once where the app was installed from, read from the Play install referrer.
 */
public class InstallSourceRecorder {
    public static final AppLog gDebug = new AppLog("InstallSourceRecorder");
    public static InstallReferrerClient sReferrerClient;

    /**
     * The utm_source of a referrer such as "utm_source=google-play&utm_medium=organic"; "none" when
     * the referrer names no source.
     */
    public static String parseSource(String referrer) {
        if (!TextUtils.isEmpty(referrer)) {
            String source = Uri.parse("?" + referrer).getQueryParameter("utm_source");
            if (!TextUtils.isEmpty(source)) {
                return source;
            }
        }
        return "none";
    }
}
