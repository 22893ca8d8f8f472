/*
 * Loads the privacy policy page in a WebView. The URL is built from the current locale and a day
 * stamp, plus an optional anchor taken from the launch intent. The WebView gets JavaScript and
 * wide-viewport settings and a PolicyWebViewClient. A SwipeRefreshLayout wired to RefreshListener
 * starts disabled. onDestroy tears the WebView down.
 */
package com.alsato.boost.main.ui.activity;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvelix.common.ui.view.TitleBar;

import com.alsato.boost.common.ui.activity.BaseActivity;
import shared.boost.app.junk.ui.listener.BackClickListener;
import lib.app.base.main.ui.listener.PolicyWebViewClient;
import lib.app.base.main.ui.listener.RefreshListener;
import com.welvelix.common.Logger;
import app.report.ConfigProvider;
import app.helper.CommonHelper;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PrivacyPolicyActivity extends BaseActivity {

    public static final Logger log = Logger.forClass(PrivacyPolicyActivity.class);

    public WebView webView;
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * On API 25 and below the override configuration is dropped and super is not called; on newer
     * versions it is passed through unchanged.
     */
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            return;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, titleBar.getContext().getString(R.string.privacy_policy));
        configure.setLeftButton(new BackClickListener(this));
        configure.build();

        webView = findViewById(R.id.wv_main);

        // Language and country are lowercased with the same locale, so an English US locale puts
        // lan=en and rg=us in the query; dt is the current day as eight digits in yyyyMMdd form.
        Locale locale = ConfigProvider.getLocale();
        String url = String.format("https://policy.example/%s/privacy_policy?lan=%s&rg=%s&appv=%s&dt=%s&display_mode=embeddedview",
                "FancyBoost".toLowerCase(),
                locale.getLanguage().toLowerCase(locale),
                locale.getCountry().toLowerCase(locale),
                30107,
                new SimpleDateFormat("yyyyMMdd", locale).format(new Date()));

        // A non-empty anchor extra becomes the URL fragment, so "cookies" appends "#cookies"; a
        // null or empty extra leaves the URL as built.
        String anchor = getIntent().getStringExtra("anchor");
        if (!TextUtils.isEmpty(anchor)) {
            url = url + "#" + anchor;
        }

        CommonHelper.sendConcatLog("URL: ", url, log);
        webView.loadUrl(url);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(false);

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebViewClient(new PolicyWebViewClient(this));

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        swipeRefreshLayout.setColorSchemeResources(R.color.th_holo_blue_bright,
                R.color.th_holo_green_light, R.color.th_holo_orange_light,
                R.color.th_holo_red_light);
        // Pull-to-refresh starts switched off even though its listener and colours are already
        // set.
        swipeRefreshLayout.setEnabled(false);
    }

    /**
     * The WebView is destroyed and its field cleared before super.onDestroy runs.
     */
    @Override
    public void onDestroy() {
        webView.destroy();
        webView = null;
        super.onDestroy();
    }
}
