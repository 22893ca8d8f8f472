package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

/**
 * A web view, with a chrome client that reaches its page only while the page is alive.
 */
public class ThWebView extends WebView {

    public ThWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class ActivityChromeClient extends WebChromeClient {
        public final WeakReference<FragmentActivity> activityRef;

        public ActivityChromeClient(FragmentActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * The page, or null once it is finishing or gone.
         */
        public FragmentActivity getActivity() {
            FragmentActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return null;
            }
            return activity;
        }
    }
}
