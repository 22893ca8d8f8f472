package newsui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alsato.boost.news.ui.activity.NewsActivity;

/**
 * Keeps the news page's back/forward buttons and pull-to-refresh in step with the page.
 */
public class NewsWebViewClient extends WebViewClient {
    public final NewsActivity activity;

    public NewsWebViewClient(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.progressBar.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.swipeRefreshLayout.setRefreshing(false);
        activity.progressBar.setVisibility(android.view.View.GONE);
        activity.backItem.enabled = view.canGoBack();
        activity.forwardItem.enabled = view.canGoForward();
        activity.titleBar.updateButtons();
    }
}
