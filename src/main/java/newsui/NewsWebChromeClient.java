package newsui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alsato.boost.news.ui.activity.NewsActivity;

/**
 * Shows the news page's loading progress.
 */
public class NewsWebChromeClient extends WebChromeClient {
    public final NewsActivity activity;

    public NewsWebChromeClient(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
    }
}
