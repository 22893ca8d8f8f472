/*
 * WebView download hook that does not download anything itself. It logs the request and opens the
 * save dialog so the user can confirm.
 */
package app.browser.listener;

import android.webkit.DownloadListener;

import com.alsato.boost.securebrowser.ui.activity.WebBrowserActivity;

public final class DownloadStartListener implements DownloadListener {
    public final WebBrowserActivity activity;

    public DownloadStartListener(WebBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        WebBrowserActivity.LOG.debug("onDownloadStart. Url: " + url + ", mimeType: " + mimeType + ", contentLength: " + contentLength);
        // The dialog receives the download URL, the page currently shown in the WebView and the
        // MIME type. userAgent and contentDisposition are not used, and contentLength is only
        // logged.
        WebBrowserActivity.SaveImageDialogFragment.newInstance(url, this.activity.webView.getUrl(), mimeType).showSafely(this.activity, "SaveImageDialogFragment");
    }
}
