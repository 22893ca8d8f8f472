package com.welvelix.common.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.file.util.AppUtils;
import app.file.util.ClickableLinkSpan;

/**
 * Package queries under the name some callers know them by; the rest is {@link AppUtils}'.
 */
public class PackageUtils extends AppUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Shows the text with its part between [ and ] as a link in the given colour.
     */
    public static void setLinkText(TextView textView, String text, int linkColor, View.OnClickListener listener) {
        int linkStart = text.indexOf("[");
        int linkEnd = text.indexOf("]") - 1;
        if (linkStart >= 0 && linkEnd > linkStart) {
            SpannableString spannable = new SpannableString(text.replace("[", "").replace("]", ""));
            spannable.setSpan(new ClickableLinkSpan(listener, spannable, linkColor), linkStart, linkEnd, 18);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannable);
            textView.setHighlightColor(0);
        } else {
            textView.setText(text);
        }
    }
}
