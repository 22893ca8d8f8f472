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

import com.velvotra.core.d_2;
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
    public TitleBar.i_2 backItem;
    public TitleBar.i_2 forwardItem;
    public HorizontalProgressBar progressBar;
    public android.webkit.WebView webView;
    public SwipeRefreshLayout swipeRefreshLayout;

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

        TitleBar.i_2 backItem = new TitleBar.i_2();
        backItem.c = new TitleBar.b(R.drawable.ic_vector_browser_backward);
        backItem.b = new TitleBar.e_2(R.string.go_back);
        backItem.g = true;
        backItem.h = view -> {
            if (webView.canGoBack()) {
                webView.goBack();
            }
        };
        this.backItem = backItem;

        TitleBar.i_2 forwardItem = new TitleBar.i_2();
        forwardItem.c = new TitleBar.b(R.drawable.ic_vector_browser_forward);
        forwardItem.b = new TitleBar.e_2(R.string.forward);
        forwardItem.g = true;
        forwardItem.h = view -> {
            if (webView.canGoForward()) {
                webView.goForward();
            }
        };
        this.forwardItem = forwardItem;

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        if (TextUtils.isEmpty(newsTitle)) {
            configure.f(this.getString(R.string.news));
        } else {
            configure.f(newsTitle);
        }

        TitleBar.c_2 buttonItem = new TitleBar.c_2(new TitleBar.b(R.drawable.ic_vector_close), view -> finish());
        titleBar.g = buttonItem;

        if (titleBar.h == null) {
            titleBar.h = new ArrayList<>();
        }
        titleBar.h.add(this.backItem);
        if (titleBar.h == null) {
            titleBar.h = new ArrayList<>();
        }
        titleBar.h.add(this.forwardItem);

        configure.a();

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
        swipeRefreshLayout.setOnRefreshListener(() -> webView.loadUrl(webView.getUrl()));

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
        webView.destroy();
        webView = null;
        super.onDestroy();
    }

    @Override
    public final void finish() {
        d_2.b().h(this, "I_News", null);

        super.finish();
    }

    @Override
    public final void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
