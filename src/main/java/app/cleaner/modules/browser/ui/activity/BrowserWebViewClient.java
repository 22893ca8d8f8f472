package app.cleaner.modules.browser.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.alsato.boost.securebrowser.ui.activity.WebBrowserActivity;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.browser.listener.SslCancelListener;
import app.browser.listener.SslProceedListener;
import app.cleaner.modules.browser.business.BookmarkManager;
import app.cleaner.modules.browser.business.DarkModeHelper;

/**
 * Follows the pages of the secure browser: the blank page is the home page, visited pages go to the
 * history, redirects are remembered so a bookmarked address still shows as bookmarked, other apps'
 * links open those apps, and a certificate error asks the user before going on.
 */
public class BrowserWebViewClient extends WebViewClient {
    public static final String BLANK_PAGE = "about:blank";

    public final WebBrowserActivity activity;

    public BrowserWebViewClient(WebBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme();
        if (scheme != null && !scheme.equals("http") && !scheme.equals("https") && !scheme.equals("about")) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                WebBrowserActivity.LOG.d("No app opens " + uri);
            }
            return true;
        }
        String fromUrl = view.getUrl();
        if (request.isRedirect() && fromUrl != null) {
            WebBrowserActivity.RedirectEntry fromEntry = activity.redirectUrlMap.get(fromUrl);
            String originalUrl = fromEntry != null ? fromEntry.url : fromUrl;
            activity.redirectUrlMap.put(uri.toString(), new WebBrowserActivity.RedirectEntry(originalUrl, System.currentTimeMillis()));
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (BLANK_PAGE.equals(url)) {
            activity.showHomePage();
            return;
        }
        activity.locationBar.setTitle(url);
        if (favicon != null) {
            activity.locationBar.showFavIcon(favicon);
        } else {
            activity.locationBar.showFavIcon();
        }
        WebBrowserActivity.refreshBottomBar(activity);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (url == null || BLANK_PAGE.equals(url) || activity.isClearing) {
            return;
        }
        BookmarkManager.getInstance(activity).addHistory(url, view.getTitle());
        if (DarkModeHelper.isDarkMode(activity)) {
            WebBrowserActivity.injectNightModeCss(activity);
        }
        WebBrowserActivity.refreshBottomBar(activity);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (activity.isFinishing()) {
            handler.cancel();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.title_ssl_error)
                .setMessage(activity.getString(R.string.msg_ssl_error, error.getUrl()))
                .setPositiveButton(R.string.btn_continue, new SslProceedListener(handler))
                .setNegativeButton(R.string.cancel, new SslCancelListener(handler))
                .setCancelable(false)
                .show();
    }
}
