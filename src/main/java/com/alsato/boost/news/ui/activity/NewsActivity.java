/*
 * Shows a news page in a WebView under a title bar with close, back and forward buttons, and sends
 * a "push_news_opened" analytics event on first creation. startNews packs the URL, tracking id,
 * title and delayed flag into intent extras, which onCreate reads back under the same keys. The
 * back key and the back button walk page history first. Every finish requests an interstitial ad
 * before the activity ends.
 */
package com.alsato.boost.news.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ads.core.AdManager;
import com.welvelix.common.ui.view.HorizontalProgressBar;
import com.welvelix.common.ui.view.TitleBar;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import analytics.AnalyticsHelper;

import com.alsato.boost.common.ui.activity.BaseMvpActivity;

import com.welvelix.common.Logger;

import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import newsui.NewsWebChromeClient;
import newsui.NewsWebViewClient;

/**
 * 在WebView中打开新闻链接的界面
 */
public class NewsActivity extends BaseMvpActivity<BasePresenter> {
    public static final Logger LOG = new Logger("NewsActivity");

    public TitleBar titleBar;
    public TitleBar.TitleButtonData backItem;
    public TitleBar.TitleButtonData forwardItem;
    public HorizontalProgressBar progressBar;
    public android.webkit.WebView webView;
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The URL key is spelled "contnet_url" here and in onCreate, so both must change together. The
     * debug extra is not set here, so this path always opens in normal mode.
     */
    public static void startNews(Activity activity, String url, String trackingId, String newsTitle, boolean isViaDelayedTip) {
        Intent intent = new Intent(activity, NewsActivity.class);
        intent.putExtra("news://contnet_url", url);
        intent.putExtra("news://tracking_id", trackingId);
        intent.putExtra("news://news_title", newsTitle);
        intent.putExtra("news://is_delayed", isViaDelayedTip);
        activity.startActivity(intent);
    }

    @Override
    public final void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // On API 25 and below the override configuration is dropped without calling super.
        if (Build.VERSION.SDK_INT <= 25) {
            return;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_news);

        String contentUrl;
        String trackingId;
        String newsTitle;
        boolean delayed;
        boolean debug;

        Intent intent = getIntent();
        // When debug is true, the tracking id, title and delayed flag are not logged, the title
        // becomes "Debug" and no analytics event is sent.
        debug = intent.getBooleanExtra("news://is_debug", false);
        contentUrl = intent.getStringExtra("news://contnet_url");
        trackingId = intent.getStringExtra("news://tracking_id");
        newsTitle = intent.getStringExtra("news://news_title");
        delayed = intent.getBooleanExtra("news://is_delayed", false);

        LOG.debug("contentUrl: " + contentUrl);
        if (!debug) {
            LOG.debug("trackingId: " + trackingId);
            LOG.debug("newsTitle: " + newsTitle);
            LOG.debug("isDelayed: " + delayed);
        }

        if (debug) {
            newsTitle = "Debug";
        }

        TitleBar.TitleButtonData backItem = new TitleBar.TitleButtonData();
        backItem.iconSource = new TitleBar.IconSource(R.drawable.ic_vector_browser_backward);
        backItem.titleText = new TitleBar.TitleText(R.string.go_back);
        backItem.visible = true;
        // Acts only within WebView history; with nothing to go back to, the click does nothing.
        backItem.clickListener = (view, data, position) -> {
            if (webView.canGoBack()) {
                webView.goBack();
            }
        };
        this.backItem = backItem;

        TitleBar.TitleButtonData forwardItem = new TitleBar.TitleButtonData();
        forwardItem.iconSource = new TitleBar.IconSource(R.drawable.ic_vector_browser_forward);
        forwardItem.titleText = new TitleBar.TitleText(R.string.forward);
        forwardItem.visible = true;
        forwardItem.clickListener = (view, data, position) -> {
            if (webView.canGoForward()) {
                webView.goForward();
            }
        };
        this.forwardItem = forwardItem;

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        // A null or empty title falls back to the news string resource.
        if (TextUtils.isEmpty(newsTitle)) {
            configure.setTitleText(TitleBar.TitleMode.View, this.getString(R.string.news));
        } else {
            configure.setTitleText(TitleBar.TitleMode.View, newsTitle);
        }

        // The close button calls finish, which also requests the interstitial ad.
        TitleBar.LeftButtonData buttonItem = new TitleBar.LeftButtonData(new TitleBar.IconSource(R.drawable.ic_vector_close), view -> finish());
        titleBar.leftButtonData = buttonItem;

        // The list is created on demand so that back is added before forward, and both are in
        // place before configure.build runs.
        if (titleBar.titleButtons == null) {
            titleBar.titleButtons = new ArrayList<>();
        }
        titleBar.titleButtons.add(this.backItem);
        if (titleBar.titleButtons == null) {
            titleBar.titleButtons = new ArrayList<>();
        }
        titleBar.titleButtons.add(this.forwardItem);

        configure.build();

        progressBar = (HorizontalProgressBar) this.findViewById(R.id.progress_bar);
        progressBar.setMax(100);

        webView = (android.webkit.WebView) this.findViewById(R.id.webView);
        webView.loadUrl(contentUrl);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebViewClient(new NewsWebViewClient(this));
        webView.setWebChromeClient(new NewsWebChromeClient(this));

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh reloads whatever URL the WebView currently shows, not the original
        // extra.
        swipeRefreshLayout.setOnRefreshListener(() -> webView.loadUrl(webView.getUrl()));

        // A null saved state means first creation, so a recreated activity does not send the event
        // again.
        if (savedInstanceState == null) {
            if (!debug) {
                AnalyticsHelper analyticsHelper = AnalyticsHelper.getInstance();
                Map<String, Object> params = new HashMap<>();
                params.put("tracking_id", trackingId);
                params.put("is_delayed", delayed);
                analyticsHelper.sendEvent("push_news_opened", params);
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Releases the WebView before the base teardown; the field is null afterward.
        webView.destroy();
        webView = null;
        super.onDestroy();
    }

    @Override
    public final void finish() {
        // Runs on every finish call, including the close button and the back key with no page
        // history, using placement "I_News" and a null third argument.
        AdManager.getInstance().showInterstitialAd(this, "I_News", null);

        super.finish();
    }

    @Override
    public final void onBackPressed() {
        // The back key walks page history first and leaves the activity only when there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
