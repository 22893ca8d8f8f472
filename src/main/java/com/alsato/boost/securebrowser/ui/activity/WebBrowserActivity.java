/*
 * Runs a private-browsing screen around an Android WebView, with a home page of bookmark
 * shortcuts, a location bar, a bottom bar and a full-screen video mode. Intents and edited URLs
 * are stored in currentUrl. loadInputUrl turns that value into a direct address or a
 * region-specific search query, then loads it. Listener fields route bar taps to navigation,
 * dark-mode toggling, bookmark add or delete, and the exit flow. The nested chrome client feeds
 * progress, titles, favicons and file-chooser requests back into the activity's fields. The
 * isHomePageShown flag, set by showHomePage and showWebView, decides how back and exit behave, and
 * clearHistoryAndExit ends the session.
 */
package com.alsato.boost.securebrowser.ui.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.JobIntentService;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.alsato.boost.securebrowser.service.ClearWebBrowserHistoriesService;
import com.alsato.boost.securebrowser.ui.presenter.WebBrowserPresenter;
import com.alsato.boost.securebrowser.ui.view.BrowserBottomBar;
import com.alsato.boost.securebrowser.ui.view.BrowserLocationBar;
import com.alsato.boost.securebrowser.ui.view.ExitInhaleAnimView;
import com.welvelix.common.ui.view.ThWebView;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import app.ads.core.AdManager;
import app.cleaner.modules.browser.business.BookmarkManager;
import app.cleaner.modules.browser.business.DarkModeHelper;
import app.browser.listener.BrowserBaseActivity;
import app.cleaner.modules.browser.ui.activity.BrowserWebViewClient;
import app.browser.listener.ConfirmActionListener;
import app.browser.listener.DelayedActivityTask;
import app.browser.listener.DownloadConfirmListener;
import app.browser.listener.DownloadStartListener;
import app.browser.listener.ExitAnimHolder;
import app.cleaner.modules.browser.ui.activity.ExitInhaleListener;
import app.browser.listener.HideCustomViewClickListener;
import app.browser.listener.ItemConfirmListener;
import app.browser.listener.PermissionRequestListener;
import app.browser.listener.PermissionSettingsListener;
import app.browser.listener.ProgressRunnable;
import app.browser.listener.ShakeAnimatorListener;
import app.browser.listener.ShowAdRunnable;
import app.browser.listener.ShowMenuClickListener;
import app.browser.listener.ShowTipRunnable;
import app.browser.listener.ToggleBarClickListener;
import app.browser.listener.ToggleNavBarTouchListener;
import app.cleaner.modules.browser.ui.adapter.BrowserShortcutAdapter;
import app.cleaner.modules.browser.ui.contract.BrowserPresenter;
import app.cleaner.modules.browser.ui.contract.BrowserView;
import app.cleaner.modules.browser.ui.view.ProgressFadeListener;
import app.util.RegionHelper;
import app.cleaner.boost.common.config.ui.theme.AppHolder;
import com.welvelix.common.Logger;
import app.toolkit.permission.FileGuardManager;
import app.toolkit.ui.view.TipPopup;
import lib.app.core.browser.model.BookmarkInfo;
import com.toolkit.common.tracker.Analytics;
import app.dialog.ChoiceDialogFragment;
import com.welvelix.common.ui.mvp.view.BindPresenter;
import app.common.lib.ui.view.ExitAnimController;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * Names WebBrowserPresenter as the presenter type for this view. The getPresenter() calls in this
 * class add bookmarks, update favicons and react to the home page being shown.
 */
@BindPresenter(WebBrowserPresenter.class)
public class WebBrowserActivity extends BrowserBaseActivity<BrowserPresenter> implements BrowserView, PopupMenu.OnMenuItemClickListener {

    /**
     * Static so that the static nested classes, such as CustomViewChromeClient, can log under the
     * same tag as the activity.
     */
    public static final Logger LOG =
            new Logger(WebBrowserActivity.class.getSimpleName());

    @SuppressLint("InlinedApi")
    public static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Request codes for startActivityForResult. onActivityResult handles 4 and 5 the same way, and
     * openEditUrl only ever sends 5.
     */
    private static final int REQUEST_FILE_CHOOSER = 3;
    private static final int REQUEST_EDIT_URL_FROM_WEB_BROWSER = 4;
    private static final int REQUEST_EDIT_URL_FROM_BROWSER_HOME = 5;

    /**
     * Shown by showHomePage and hidden by showWebView; those two methods keep exactly one of this
     * view and webView visible.
     */
    public View homePageView;
    public TextView homeTitleView;
    public RelativeLayout urlMainLayout;
    public LinearLayout navigationLayout;
    public PopupMenu moreMenu;

    /**
     * Nullable. onBackPressed plays it once and then nulls it, so the next back press falls
     * through to the normal navigation handling.
     */
    @Nullable
    public ExitAnimController exitAnimationController;
    /**
     * Created and started at the end of onCreate, and released and nulled in onDestroy.
     */
    public FileGuardManager titleBarController;
    /**
     * Nulled in onDestroy after it is destroyed, which is why the bookmark branch of the bottom
     * bar checks it for null before looking up its URL.
     */
    public WebView webView;
    public BrowserLocationBar locationBar;
    public BrowserBottomBar bottomBar;
    public ExitInhaleAnimView exitInhaleAnimView;
    public RelativeLayout exitCompleteLayout;

    public BrowserShortcutAdapter shortcutAdapter;

    /**
     * Holds the raw text from an intent, a shortcut or the edit screen, not necessarily the page
     * being shown. loadInputUrl reads it and may turn it into a search URL.
     */
    public String currentUrl;
    public String pendingTitle;
    public String pendingUrl = null;
    public BookmarkManager bookmarkManager;
    /**
     * True while the shortcut home page replaces the WebView. Back, exit and bar actions branch on
     * it.
     */
    public boolean isHomePageShown = false;
    /**
     * Set by onShowFileChooser. onActivityResult answers it exactly once, with URIs or with null,
     * and then clears it.
     */
    public ValueCallback<Uri[]> fileChooserCallback;
    public CustomViewChromeClient customViewChromeClient;
    /**
     * When this is non-null, showBookmarks stops posting ShowAdRunnable. onDestroy destroys it if
     * present.
     */
    public AdManager.AdLoadHandle downloadHelper;
    public TipPopup bookmarkTip;
    /**
     * Bound to the main looper. onDestroy removes all of its callbacks, so a tip or ad runnable
     * that is still delayed does not run after the activity is gone.
     */
    public Handler mainHandler;
    public long lastOpenTime;

    /**
     * Maps a page URL to an entry whose url is looked up as a bookmark when the page URL itself
     * has none. findBookmark is the only reader shown.
     */
    public final Map<String, RedirectEntry> redirectUrlMap = new HashMap<>();
    /**
     * Set once by clearHistoryAndExit and never reset here. Afterwards a repeated exit and
     * openEditUrl both return at once.
     */
    public boolean isClearing = false;

    /**
     * Shortcut taps leave the home page, copy the bookmark's URL into currentUrl and load it
     * through the same path used for typed input.
     */
    public final BrowserShortcutAdapter.ShortcutItemListener shortcutListener = new BrowserShortcutAdapter.ShortcutItemListener() {
        @Override
        public void onItemClick(BookmarkInfo item) {
            if (isHomePageShown) {
                showWebView();
            }

            currentUrl = item.url;
            loadInputUrl();
        }
    };

    /**
     * Action codes from the location bar: 0 goes home, 1 reloads and 2 stops loading. Any other
     * code is ignored.
     */
    public final BrowserLocationBar.Listener locationBarListener =
            new BrowserLocationBar.Listener() {
                @Override
                public void onLocationAction(BrowserLocationBar browserLocationBar, int action) {
                    switch (action) {
                        case 0: {
                            // Home is a navigation to about:blank; showHomePage is not called from
                            // this branch.
                            loadBlankPage();
                            Analytics.getInstance().logEvent("click_browser_home", null);
                            break;
                        }

                        case 1: {
                            webView.reload();
                            // Refreshes the back and forward states and the bookmark icon so they
                            // match the reloaded page.
                            refreshBottomBar(WebBrowserActivity.this);
                            break;
                        }
                        case 2: {
                            webView.stopLoading();
                            break;
                        }
                    }
                }
            };

    /**
     * Action codes from the bottom bar: 1 goes back, 2 goes forward, 3 toggles dark mode, 4 exits
     * and 5 toggles the bookmark. Other codes are ignored.
     */
    public final BrowserBottomBar.Listener bottomBarListener =
            new BrowserBottomBar.Listener() {
                @Override
                public void onAction(BrowserBottomBar browserBottomBar, int action) {
                    switch (action) {
                        case 1: {
                            // The home page hides the WebView, so it is shown again before
                            // navigating, otherwise the history step would happen out of sight.
                            if (isHomePageShown) {
                                showWebView();
                            }
                            webView.goBack();
                            break;
                        }

                        case 2: {
                            if (isHomePageShown) {
                                showWebView();
                            }
                            webView.goForward();
                            break;
                        }

                        case 3: {
                            // Flips the stored is_dark_mode_enabled flag. Disabling reloads
                            // currentUrl, and a reload drops any stylesheet that was injected into
                            // the old page. Enabling posts DelayedActivityTask to the WebView's
                            // queue instead of running it inline.
                            if (DarkModeHelper.isDarkMode(WebBrowserActivity.this)) {
                                SharedPreferences.Editor editor = DarkModeHelper.darkModeConfig.getEditor(WebBrowserActivity.this);
                                if (editor != null) {
                                    editor.putBoolean("is_dark_mode_enabled", false);
                                    editor.apply();
                                }
                                webView.loadUrl(currentUrl);
                                Toast.makeText(WebBrowserActivity.this, R.string.toast_dark_mode_disabled, Toast.LENGTH_SHORT)
                                        .show();
                                Analytics.getInstance().logEvent("disable_browser_dark_mode", null);
                            } else {
                                SharedPreferences.Editor editor = DarkModeHelper.darkModeConfig.getEditor(WebBrowserActivity.this);
                                if (editor != null) {
                                    editor.putBoolean("is_dark_mode_enabled", true);
                                    editor.apply();
                                }
                                webView.post(new DelayedActivityTask(WebBrowserActivity.this));
                                Toast.makeText(WebBrowserActivity.this, R.string.toast_dark_mode_enabled, Toast.LENGTH_SHORT)
                                        .show();
                                Analytics.getInstance().logEvent("enable_browser_dark_mode", null);
                            }
                            // After either branch, every themed piece is repainted: status bar
                            // colour, home page colours, bottom bar tint and icons, shortcut grid
                            // and location bar.
                            getWindow().setStatusBarColor(AppHolder.getThemeBackgroundColor(WebBrowserActivity.this));
                            updateTheme();
                            refreshBottomBar(WebBrowserActivity.this);
                            shortcutAdapter.notifyDataSetChanged();
                            bottomBar.refreshTheme();
                            bottomBar.refreshIcons();
                            locationBar.refreshTheme();
                            break;
                        }

                        case 5: {
                            BookmarkInfo bmInfo = null;
                            // The lookup runs only while the activity is alive and the WebView
                            // still exists; otherwise bmInfo stays null.
                            if (webView != null && !isDestroyed()) {
                                bmInfo = findBookmark(webView.getUrl());
                            }
                            // An existing bookmark leads to a delete confirmation that carries its
                            // id in the fragment arguments. Otherwise the presenter adds the
                            // page's title, URL and favicon, and the icon is refreshed right away.
                            if (bmInfo != null) {
                                long bmId = bmInfo.id;
                                DeleteBookmarkDialogFragment deleteDialogFragment = new DeleteBookmarkDialogFragment();
                                Bundle args = new Bundle();
                                args.putLong("bookmark_id", bmId);
                                deleteDialogFragment.setArguments(args);
                                deleteDialogFragment.showSafely(WebBrowserActivity.this, "DeleteCurrentBookmarkConfirmDialogFragment");
                            } else {
                                getPresenter().addBookmark(webView.getTitle(), webView.getUrl(), webView.getFavicon());
                                refreshBookmarkIcon();
                            }
                            break;
                        }

                        case 4: {
                            // From a web page the user is asked to confirm the exit first; on the
                            // home page the clear-and-exit flow starts directly.
                            if (!isHomePageShown) {
                                new ExitConfirmDialogFragment().showSafely(WebBrowserActivity.this, "ExitWebBrowserConfirmDialogFragment");
                            } else {
                                clearHistoryAndExit();
                            }
                            break;
                        }
                    }
                }
            };

    /**
     * Injects the night mode stylesheet from the raw resources into the current page.
     */
    public static void injectNightModeCss(WebBrowserActivity activity) {
        WebView webView = activity.webView;
        InputStream inputStream = activity.getResources().openRawResource(R.raw.night_mode);
        // Starts as an empty array, so if reading fails the injected style element is simply empty
        // and nothing breaks in the page script.
        byte[] buffer = new byte[0];
        try {
            // available() sizes the buffer for the raw resource, and a single read call fills it.
            buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The CSS bytes travel as Base64 so they fit inside a single-quoted JavaScript string, and
        // window.atob decodes them in the page. NO_WRAP matters here: a line break in the encoded
        // text would end the string literal and break the script. The decoded CSS goes into a new
        // style element appended to head.
        webView.loadUrl("javascript:(function() {var parent = document.getElementsByTagName('head').item(0);var style = document.createElement('style');style.type = 'text/css';style.innerHTML = window.atob('"
                + Base64.encodeToString(buffer, Base64.NO_WRAP) + "');parent.appendChild(style)})();");
    }

    /**
     * Shared refresh used after a reload and after a dark-mode toggle. It sets the dark-mode icon
     * tint, then the back and forward states, then the bookmark icon.
     */
    public static void refreshBottomBar(WebBrowserActivity activity) {
        BrowserBottomBar bottomBar = activity.bottomBar;
        bottomBar.darkModeImageView.setColorFilter(bottomBar.getIconColor(true));
        activity.updateNavigationButtons();
        activity.refreshBookmarkIcon();
    }

    /**
     * Presenter callback that fills the shortcut grid. Once the bookmark tip has been shown, each
     * call made while downloadHelper is still null posts another ShowAdRunnable to the main
     * handler.
     */
    @Override
    public void showBookmarks(List<BookmarkInfo> bookmarks) {
        shortcutAdapter.setItems(bookmarks);
        shortcutAdapter.notifyDataSetChanged();
        SharedPreferences sharedPreferences = getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
        if (sharedPreferences != null && sharedPreferences.getBoolean("has_shown_bookmark_tip", false)) {
            if (downloadHelper != null) {
                return;
            }
            mainHandler.post(new ShowAdRunnable(this));
        }
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // The override configuration is only passed to the superclass on API levels above 25. On
        // 25 and below it is dropped.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            super.applyOverrideConfiguration(overrideConfiguration);
        }
    }

    public final void handleIntent(Intent intent) {
        if (intent == null) {
            loadBlankPage();
            return;
        }

        String url;
        Uri uri = intent.getData();
        if (uri != null) {
            url = uri.toString();
        } else {
            url = intent.getStringExtra("url");
            if (TextUtils.isEmpty(url)) {
                loadBlankPage();
                return;
            }
        }

        // The data-URI path can still produce text with spaces around it, so both sources are
        // trimmed.
        if (url != null) {
            url = url.trim();
        }

        // Whitespace-only input, such as "   ", passes the earlier isEmpty check but trims to "".
        // In that case currentUrl keeps its previous value, and that value is what loadInputUrl
        // loads.
        if (!TextUtils.isEmpty(url)) {
            currentUrl = url;
        }

        loadBlankPage();

        loadInputUrl();

        // Stamped only on paths that reach loadInputUrl; the early returns leave the previous
        // time.
        lastOpenTime = System.currentTimeMillis();
    }

    @Override
    public void refreshBookmarkIcon() {
        String url = webView.getUrl();
        boolean bookmarkAdded = (findBookmark(url) != null);
        bottomBar.showAddedBookmark(bookmarkAdded);
    }

    /**
     * Counterpart of showHomePage. It clears the flag, brings back the location bar and favicon,
     * and swaps the home page out for the WebView.
     */
    public final void showWebView() {
        isHomePageShown = false;

        locationBar.setVisibility(View.VISIBLE);
        locationBar.setInHomePageMode(false);

        bottomBar.setInHomePageMode(false);

        homePageView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);

        locationBar.showFavIcon();
    }

    public final void loadBlankPage() {
        webView.loadUrl("about:blank");
    }

    public final void loadInputUrl() {
        showWebView();

        String url = currentUrl;
        if (isValidUrl(url)) {
            if (!url.contains("://")) {
                url = "http://" + url;
            }
        } else {
            try {
                String googleHost;
                // The search host depends only on the region code: "CN" gets the Baidu query
                // prefix and every other region the Google one.
                if (RegionHelper.getRegion(this).equalsIgnoreCase("CN")) {
                    googleHost = "http://www.baidu.com/s?wd=";
                } else {
                    googleHost = "http://www.google.com/search?q=";
                }
                url = googleHost + (url != null ? URLEncoder.encode(url, "UTF-8") : "");
            } catch (UnsupportedEncodingException ignore) {
                url = null;
            }
        }

        if (url != null) {
            // Loading the same URL again becomes a reload. Only a new URL sets the location bar
            // title, which onReceivedTitle later replaces with the page title.
            if (url.equals(webView.getUrl())) {
                webView.reload();
            } else {
                locationBar.setTitle(url);
                webView.loadUrl(url);
            }
        }
    }

    public static boolean isValidUrl(String url) {
        if (url == null) {
            return false;
        }

        if (!url.contains("://")) {
            url = "http://" + url;
        }

        Matcher matcher = Patterns.WEB_URL.matcher(url);
        return matcher.matches();
    }

    public final void updateNavigationButtons() {
        bottomBar.setBackwardButtonEnabled(webView.canGoBack());
        bottomBar.setForwardButtonEnabled(webView.canGoForward());
    }

    /**
     * Tries an exact-URL lookup in the bookmark DAO first. If that finds nothing, it checks
     * whether redirectUrlMap has an entry for the URL and looks up that entry's url instead. A
     * null URL returns null without logging.
     */
    public final BookmarkInfo findBookmark(String currentUrl) {
        BookmarkInfo bmInfo = null;
        if (currentUrl != null) {
            bmInfo = bookmarkManager.bookmarkDao.findByUrl(currentUrl);
            if (bmInfo == null) {
                if (redirectUrlMap.containsKey(currentUrl)) {
                    RedirectEntry redirectEntry = redirectUrlMap.get(currentUrl);
                    if (redirectEntry != null) {
                        bmInfo = bookmarkManager.getBookmarkInfo(redirectEntry.url);
                    }
                }
            }
            LOG.d("GetBookmarkInfo of url: " + currentUrl + ", Is Null: " + (bmInfo == null));
            LOG.d("Redirect Url Map: " + redirectUrlMap);
        }
        return bmInfo;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The file-chooser branch runs its cleanup even when the result is not OK. The edit-URL
        // branches treat a cancel the same as an empty answer.
        boolean ok = (resultCode == Activity.RESULT_OK);
        if (requestCode == REQUEST_FILE_CHOOSER) {
            if (ok && data != null) {
                Uri uri = data.getData();
                ClipData clipData = data.getClipData();
                // A multi-select result arrives as ClipData and takes priority over the single
                // data URI. Each item becomes one element of the array handed to the WebView.
                if (clipData != null && clipData.getItemCount() > 0 && fileChooserCallback != null) {
                    Uri[] uriArr = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < uriArr.length; i++) {
                        uriArr[i] = clipData.getItemAt(i).getUri();
                    }
                    fileChooserCallback.onReceiveValue(uriArr);
                    fileChooserCallback = null;
                } else if (uri != null && fileChooserCallback != null) {
                    Uri[] uriArr = new Uri[1];
                    uriArr[0] = uri;
                    fileChooserCallback.onReceiveValue(uriArr);
                    fileChooserCallback = null;
                }
            }
            // Reached on cancel, when an OK result carries no URI, or when the callback was not
            // consumed above.
            if (fileChooserCallback != null) {
                // The WebView waits for an answer before it opens another file chooser
                fileChooserCallback.onReceiveValue(null);
                fileChooserCallback = null;
            }
        } else if (requestCode == REQUEST_EDIT_URL_FROM_WEB_BROWSER || requestCode == REQUEST_EDIT_URL_FROM_BROWSER_HOME) {
            // A non-empty URL from the edit screen is trimmed and loaded. An empty answer or a
            // cancel falls back to the home page.
            if (ok) {
                String inputUrl = data.getStringExtra("url");
                if (!TextUtils.isEmpty(inputUrl)) {
                    currentUrl = inputUrl.trim();
                    loadInputUrl();
                } else {
                    showHomePage();
                }
            } else {
                showHomePage();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back handling runs in this order: a pending exit animation, then closing full-screen
        // video, then WebView history, then leaving the page, and finally exiting. Each earlier
        // step returns before the later ones.
        if (exitAnimationController != null) {
            exitAnimationController.playExit(this);
            exitAnimationController = null;
            return;
        } else if (customViewChromeClient != null && (customViewChromeClient.customView != null)) {
            customViewChromeClient.onHideCustomView();
            return;
        }

        if (webView.canGoBack()) {
            LOG.d("can go back");
            if (isHomePageShown) {
                showWebView();
            }

            webView.goBack();
            return;
        }
        // A page with no back history goes to about:blank instead of exiting. Exit happens only
        // when back is pressed while the home page is shown.
        if (!isHomePageShown) {
            webView.loadUrl("about:blank");
            return;
        }

        clearHistoryAndExit();
    }

    public final void clearHistoryAndExit() {
        // Re-entry is blocked, so a second exit request during the animation does not queue
        // another clear job or take another screenshot.
        if (isClearing) {
            return;
        }
        isClearing = true;

        webView.clearHistory();
        Intent clearServiceIntent = new Intent(WebBrowserActivity.this, ClearWebBrowserHistoriesService.class);
        clearServiceIntent.putExtra("clear_all", true);
        // Hands the stored-data cleanup to the background service under job id 1009, with
        // clear_all set, so it continues after this activity finishes.
        JobIntentService.enqueueWork(this, ClearWebBrowserHistoriesService.class, 1009, clearServiceIntent);

        View decorView = getWindow().getDecorView();
        View rootView = decorView.getRootView();
        rootView.setDrawingCacheEnabled(true);
        // The drawing cache is copied with createBitmap before caching is turned off, because
        // turning it off releases the cached bitmap. The copy feeds the inhale animation.
        final Bitmap screenShot = Bitmap.createBitmap(rootView.getDrawingCache());
        rootView.setDrawingCacheEnabled(false);

        final TextView tvGreat = (TextView) findViewById(R.id.tv_great);
        final TextView tvDataCleaned = (TextView) findViewById(R.id.tv_data_cleaned);
        final ImageView vacuumCleanerImageView = (ImageView) findViewById(R.id.iv_vacuum_cleaner);
        final LottieAnimationView lottieAnimView = (LottieAnimationView) findViewById(R.id.lottie_animation);

        ExitInhaleListener exitInhaleListener = new ExitInhaleListener(this);
        lottieAnimView.addAnimatorUpdateListener(exitInhaleListener);
        exitInhaleAnimView.setExitInhaleAnimListener(new ExitAnimHolder(this, lottieAnimView, tvDataCleaned, tvGreat));
        exitInhaleAnimView.setBitmap(screenShot);

        vacuumCleanerImageView.setVisibility(View.VISIBLE);
        // Slides the vacuum image from an offset equal to its height to half that. For a
        // 200-pixel-high image, translationY goes from 200 to 100 over 200 ms at a constant speed.
        // ShakeAnimatorListener runs when it is done.
        final ObjectAnimator anim = ObjectAnimator.ofFloat(vacuumCleanerImageView, View.TRANSLATION_Y,
                vacuumCleanerImageView.getHeight(), vacuumCleanerImageView.getHeight() / 2.0F);
        anim.setDuration(200);
        anim.setInterpolator(new LinearInterpolator());
        anim.addListener(new ShakeAnimatorListener(this, vacuumCleanerImageView));
        anim.start();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the superclass has already decided to finish, no views or WebView are set up.
        if (isFinishing()) {
            return;
        }

        Window window = this.getWindow();
        // FLAG_SECURE blocks screenshots and screen recording of this window and hides its content
        // in the recent-apps view.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_webbrowser);

        mainHandler = new Handler(Looper.getMainLooper());
        bookmarkManager = BookmarkManager.getInstance(this);
        homePageView = findViewById(R.id.v_home_page);
        homeTitleView = (TextView) homePageView.findViewById(R.id.tv_title);
        navigationLayout = (LinearLayout) homePageView.findViewById(R.id.ll_navigation);
        urlMainLayout = (RelativeLayout) findViewById(R.id.rl_url_main);

        ThinkRecyclerView navigationRecyclerView = (ThinkRecyclerView) findViewById(R.id.rv_navigation_shortcuts);
        navigationRecyclerView.setNestedScrollingEnabled(false);
        navigationRecyclerView.setHasFixedSize(false);

        // Must come after homePageView, homeTitleView and urlMainLayout are bound, because
        // updateTheme colours all three.
        updateTheme();

        shortcutAdapter = new BrowserShortcutAdapter(this);
        shortcutAdapter.setShortcutItemListener(shortcutListener);
        // The column count comes from an integer resource, so it can differ per screen
        // configuration.
        navigationRecyclerView.setLayoutManager(new GridLayoutManager(this,
                getResources().getInteger(R.integer.grid_span_count_discovery_card_bookmark)));
        navigationRecyclerView.setAdapter(shortcutAdapter);

        urlMainLayout.setOnClickListener(new ToggleBarClickListener(this));

        ImageView moreImageView = (ImageView) findViewById(R.id.iv_more);
        moreImageView.setOnClickListener(new ShowMenuClickListener(this));
        moreMenu = new PopupMenu(this, moreImageView);
        moreMenu.inflate(R.menu.browser_settings);
        moreMenu.setOnMenuItemClickListener(this);

        exitInhaleAnimView = (ExitInhaleAnimView) findViewById(R.id.view_exit_inhale_anim);

        webView = (WebView) findViewById(R.id.webview);

        locationBar = (BrowserLocationBar) findViewById(R.id.location_bar);
        locationBar.setBrowserLocationBarListener(locationBarListener);

        bottomBar = (BrowserBottomBar) findViewById(R.id.browser_bottom_bar);
        bottomBar.setBrowserBottomBarListener(bottomBarListener);
        bottomBar.setBackwardButtonEnabled(false);
        bottomBar.setForwardButtonEnabled(false);

        exitCompleteLayout = (RelativeLayout) findViewById(R.id.rl_exit_complete);

        registerForContextMenu(webView);

        // Turns on JavaScript, which injectNightModeCss needs for its javascript: URL, and DOM
        // storage. It also turns off saved passwords and keeps pinch zoom while hiding the zoom
        // buttons.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Caps the app cache at 3 MiB (3 × 1024 × 1024 = 3,145,728 bytes). The cache, database and
        // geolocation stores each get a private app directory from getDir.
        webSettings.setAppCacheMaxSize(3 * 1024 * 1024);
        webSettings.setAppCachePath(this.getDir("appcache", 0).getPath());
        webSettings.setDatabasePath(this.getDir("databases", 0).getPath());
        webSettings.setGeolocationDatabasePath(this.getDir("geolocation", 0).getPath());

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        webView.setDownloadListener(new DownloadStartListener(this));

        // Kept in a field so that onBackPressed can check whether full-screen video is showing and
        // close it.
        customViewChromeClient = new CustomViewChromeClient(this);
        webView.setWebChromeClient(customViewChromeClient);
        webView.setWebViewClient(new BrowserWebViewClient(this));

        SharedPreferences.Editor editor = DarkModeHelper.darkModeConfig.getEditor(this);
        if (editor != null) {
            editor.putBoolean("has_entered_secure_browser", true);
            editor.apply();
        }

        // If the bookmark tip has not yet been shown, the tip is scheduled 200 ms after start.
        // Otherwise the create-shortcut suggestion is shown once and has_suggest_create_shortcut
        // is written right after it.
        SharedPreferences sharedPreferences = getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
        if (sharedPreferences == null || !sharedPreferences.getBoolean("has_shown_bookmark_tip", false)) {
            mainHandler.postDelayed(new ShowTipRunnable(this), 200);
        } else {
            SharedPreferences shortcutPreferences = getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
            if (shortcutPreferences == null || !shortcutPreferences.getBoolean("has_suggest_create_shortcut", false)) {
                CreateShortcutDialogFragment fragment = new CreateShortcutDialogFragment();
                fragment.setCancelable(false);
                fragment.showSafely(this, "SuggestCreateBrowserDialogFragment");
                SharedPreferences.Editor shortcutEditor = DarkModeHelper.darkModeConfig.getEditor(this);
                if (shortcutEditor != null) {
                    shortcutEditor.putBoolean("has_suggest_create_shortcut", true);
                    shortcutEditor.apply();
                }
            }
        }

        // Runs after the WebView and its clients are set up, because handleIntent starts a page
        // load straight away.
        handleIntent(getIntent());
        titleBarController = new FileGuardManager(this,
                R.string.title_secure_browser);
        titleBarController.start();
    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Only a long press on an image, or an image inside a link, offers a download. The image
        // URL must also pass isValidUrl, and the current page URL goes along as the referrer.
        final WebView.HitTestResult result = webView.getHitTestResult();
        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            LOG.d("Image hit:" + result.getExtra());
            if (result.getExtra() != null && isValidUrl(result.getExtra())) {
                SaveImageDialogFragment dialogFragment = SaveImageDialogFragment.newInstance(result.getExtra(), webView.getUrl(), "image/*");
                dialogFragment.showSafely(this, "SaveDialogFragment");
            }
        }
    }

    @Override
    public void onDestroy() {
        LOG.d("==> onDestroy");
        // Teardown order: stop the title bar helper and the exit animator, clear the WebView cache
        // including disk files, destroy and null the WebView, dismiss the menu, drop pending
        // handler work and release the ad handle. super.onDestroy runs last.
        if (titleBarController != null) {
            titleBarController.release();
            titleBarController = null;
        }

        if (exitInhaleAnimView != null) {
            exitInhaleAnimView.cancelAnimator();
        }

        if (webView != null) {
            webView.clearCache(true);
            webView.destroy();
            webView = null;
        }

        if (moreMenu != null) {
            moreMenu.dismiss();
            moreMenu = null;
        }

        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }

        if (downloadHelper != null) {
            downloadHelper.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the add-shortcut item does anything, but true is returned for every item, so every
        // click counts as handled.
        switch (item.getItemId()) {
            case R.id.add_shortcut: {
                AppHolder.createShortcut(this);
                break;
            }
        }
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A reused activity receives the new intent here and loads its URL through the same path
        // as a fresh start.
        handleIntent(intent);
    }

    @Override
    public void onPause() {
        // The WebView is paused before the activity pause and resumed after the activity resume,
        // so it only runs while the activity is in the foreground.
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    public final void openEditUrl() {
        // Ignored once clearing has started. The request code used is the browser-home one, and
        // overridePendingTransition(0, 0) removes the switch animation.
        if (isClearing) {
            return;
        }
        String currentUrl = this.currentUrl;
        Intent intent = new Intent(this, WebBrowserEditUrlActivity.class);
        intent.putExtra("url", currentUrl);
        startActivityForResult(intent, REQUEST_EDIT_URL_FROM_BROWSER_HOME);
        overridePendingTransition(0, 0);
    }

    /**
     * Reads dark mode again for each of the three views: home page background, URL field
     * background and home title colour.
     */
    public final void updateTheme() {
        homePageView.setBackgroundColor(AppHolder.getThemeBackgroundColor(this));
        urlMainLayout.setBackgroundResource(DarkModeHelper.isDarkMode(this) ? R.drawable.bg_shape_et_url_dark : R.drawable.bg_shape_et_url_regular);
        homeTitleView.setTextColor(DarkModeHelper.isDarkMode(this) ? getResources().getColor(R.color.browser_button_enabled_dark) :
                getResources().getColor(R.color.browser_shallow_gray));
    }

    /**
     * Hides both the location bar and the WebView and shows the shortcut grid, then tells the
     * presenter the home page is up.
     */
    public final void showHomePage() {
        isHomePageShown = true;

        locationBar.setVisibility(View.GONE);
        locationBar.setInHomePageMode(true);

        bottomBar.setInHomePageMode(true);

        homePageView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);

        getPresenter().onHomePageShown();
    }

    /**
     * The bookmark id is passed in the arguments, so it survives the fragment being recreated.
     * Only the positive button acts, through ItemConfirmListener.
     */
    public static class DeleteBookmarkDialogFragment extends ChoiceDialogFragment<WebBrowserActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments();
            long bookmarkId = args.getLong("bookmark_id");

            Builder builder = new Builder(getActivity());
            builder.setMessage(R.string.delete_bookmark_confirm);
            builder.setPositiveButton(R.string.delete, new ItemConfirmListener(this, bookmarkId));
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }
    }

    public static class SaveImageDialogFragment extends ChoiceDialogFragment<WebBrowserActivity> {
        /**
         * Packs the image URL, referrer and MIME type into arguments. onCreateDialog passes the
         * URL and MIME type on to DownloadConfirmListener.
         */
        public static SaveImageDialogFragment newInstance(String url, String referUrl, String mimeType) {
            SaveImageDialogFragment fragment = new SaveImageDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("URL", url);
            bundle.putString("REFERRER_URL", referUrl);
            bundle.putString("MIME_TYPE", mimeType);
            fragment.setArguments(bundle);
            return fragment;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments();
            String url = args.getString("URL");
            String mime = args.getString("MIME_TYPE");

            Builder builder = new Builder(getActivity());
            builder.setTitle(R.string.save);
            builder.setMessage(R.string.text_download_now);
            builder.setPositiveButton(R.string.save, new DownloadConfirmListener(this, url, mime));
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }
    }

    /**
     * Black full-screen backdrop for video. onTouchEvent always returns true, so taps that no
     * child takes stop here and never reach the page underneath.
     */
    public static class TouchInterceptLayout extends FrameLayout {
        public TouchInterceptLayout(Context context) {
            super(context);
            setBackgroundColor(ContextCompat.getColor(context, R.color.black));
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouchEvent(@NonNull MotionEvent event) {
            return true;
        }
    }

    /**
     * Holds the full-screen video state: customView is non-null exactly while the custom view is
     * attached. Every callback reads the activity through getActivity() and returns early when it
     * is null.
     */
    public static class CustomViewChromeClient extends ThWebView.ActivityChromeClient {
        public View customView;
        public int originalOrientation;
        public WebChromeClient.CustomViewCallback customViewCallback;
        public boolean isProgressResetPending = false;
        public FrameLayout fullScreenContainer;

        public CustomViewChromeClient(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            WebBrowserActivity activity = (WebBrowserActivity) getActivity();
            if (activity == null) {
                return;
            }

            // Progress is only allowed to fall back to zero. Example: with the bar at 60, a report
            // of 40 is ignored, while 0 or 70 is applied.
            if (newProgress > 0 && newProgress < activity.locationBar.getProgress()) {
                return;
            }

            activity.locationBar.setProgress(newProgress);

            // A zero bar sets isProgressResetPending and schedules ProgressRunnable after 500 ms.
            // Any other value clears the flag.
            if (activity.locationBar.getProgress() == 0) {
                isProgressResetPending = true;
                new Handler().postDelayed(new ProgressRunnable(this), 500);
            } else {
                isProgressResetPending = false;
            }

            BrowserLocationBar locationBar = activity.locationBar;
            // Below 100 the bar is shown unless the location bar is in home-page mode. At 100 a
            // fade-out starts and the bar's own value is set back to 0 immediately.
            if (newProgress < 100) {
                if (!locationBar.inHomePageMode) {
                    locationBar.progressBar.setVisibility(View.VISIBLE);
                }
            } else if (!locationBar.inHomePageMode) {
                // Fade out the finished progress bar and reset it
                Animation animation = AnimationUtils.loadAnimation(locationBar.getContext(),
                        R.anim.broswer_progress_bar_fade_out);
                animation.setAnimationListener(new ProgressFadeListener(locationBar));
                locationBar.progressBar.startAnimation(animation);
                locationBar.progressBar.setProgress(0);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            LOG.d("==> onReceivedTitle, title: " + title);

            WebBrowserActivity activity = (WebBrowserActivity) getActivity();
            if (activity == null) {
                return;
            }

            // Null titles are skipped. A real title updates the location bar and also refreshes
            // the back and forward buttons.
            if (title != null) {
                activity.locationBar.setTitle(title);
                activity.updateNavigationButtons();
            }
        }

        @Override
        public void onReceivedIcon(WebView mWebview, Bitmap icon) {
            LOG.d("==> onReceivedIcon");

            WebBrowserActivity activity = (WebBrowserActivity) getActivity();
            if (activity == null) {
                return;
            }

            // A non-null icon is shown in the location bar. The presenter then both updates and
            // saves it under the WebView's current URL.
            if (icon != null) {
                activity.locationBar.showFavIcon(icon);
                activity.getPresenter().updateFavIcon(mWebview.getUrl(), icon);
                activity.getPresenter().saveFavIcon(mWebview.getUrl(), icon);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            WebBrowserActivity activity = (WebBrowserActivity) getActivity();
            if (activity == null) {
                return false;
            }

            // The callback is stored for onActivityResult to answer. The intent asks for any local
            // file type and allows picking several.
            activity.fileChooserCallback = filePathCallback;
            try {
                Intent getContentIntent = new Intent("android.intent.action.GET_CONTENT");
                getContentIntent.setType("*/*");
                getContentIntent.putExtra("android.intent.extra.LOCAL_ONLY", true);
                getContentIntent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                if (!TextUtils.isEmpty(null)) {
                    getContentIntent.setPackage(null);
                }
                activity.startActivityForResult(getContentIntent, REQUEST_FILE_CHOOSER);
                return true;
            } catch (Exception e) {
                // Returning true on failure tells the WebView the chooser request was taken.
                return true;
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            LOG.d("onShowCustomView");
            showCustomView(view, callback);
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            LOG.d("onShowCustomView, orientation:" + requestedOrientation);
            showCustomView(view, callback);
        }

        /**
         * The navigation bar counts as visible while the decor view's HIDE_NAVIGATION bit is
         * clear. With no activity it reports false.
         */
        public final boolean isNavigationBarVisible() {
            WebBrowserActivity activity = (WebBrowserActivity) getActivity();
            if (activity == null) {
                return false;
            }

            int bottom = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            return (activity.getWindow().getDecorView().getSystemUiVisibility() & bottom) == 0;
        }

        @SuppressLint("ClickableViewAccessibility")
        public final void showCustomView(View view, CustomViewCallback callback) {
            WebBrowserActivity activity = (WebBrowserActivity) getActivity();
            if (activity == null) {
                return;
            }

            // Only one custom view at a time: a second request is refused at once by reporting it
            // hidden through its own callback.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }

            // Saved so that onHideCustomView can restore the orientation the activity had before
            // video.
            originalOrientation = activity.getRequestedOrientation();
            FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
            fullScreenContainer = new TouchInterceptLayout(activity);
            FrameLayout topLayout = (FrameLayout) View.inflate(activity, R.layout.activity_web_browser_video_play, null);
            LinearLayout contentLayout = (LinearLayout) topLayout.findViewById(R.id.ll_content);
            ImageButton backImageButton = (ImageButton) topLayout.findViewById(R.id.ib_back);
            // The page's video view fills ll_content inside the inflated layout, which has a back
            // button and the page title. A touch-only layer is added after it, so it sits on top
            // and gets touches first to toggle the navigation bar.
            contentLayout.addView(view, new FrameLayout.LayoutParams(-1, -1));
            backImageButton.setOnClickListener(new HideCustomViewClickListener(this));
            fullScreenContainer.addView(topLayout, new FrameLayout.LayoutParams(-1, -1));
            LinearLayout touchLayout = new LinearLayout(activity);
            touchLayout.setOnTouchListener(new ToggleNavBarTouchListener(this, activity));
            fullScreenContainer.addView(touchLayout, new FrameLayout.LayoutParams(-1, -1));
            TextView textView = (TextView) topLayout.findViewById(R.id.tv_title);
            textView.setText(activity.webView.getTitle());
            // The container goes into the window's decor view, so it covers the location bar, the
            // WebView and the bottom bar. customView stores the wrapper layout, not the view
            // passed in.
            decor.addView(fullScreenContainer, new FrameLayout.LayoutParams(-1, -1));
            customView = topLayout;
            customViewCallback = callback;

            activity.setRequestedOrientation(0);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            activity.getWindow().getDecorView().setSystemUiVisibility(5895);
        }

        public final void hideNavigationBar() {
            WebBrowserActivity activity = (WebBrowserActivity) getActivity();
            if (activity == null) {
                return;
            }

            LOG.d("Hide navigation bar");
            // ORs the hide flags into the current visibility, so any other bits already set stay
            // as they are.
            int newUiOptions = activity.getWindow().getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
            activity.getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();

            WebBrowserActivity activity = (WebBrowserActivity) getActivity();
            if (activity == null) {
                return;
            }

            LOG.d("onHideCustomView");
            // Nothing to undo if no custom view is attached.
            if (customView == null) {
                return;
            }
            FrameLayout frameLayout = (FrameLayout) activity.getWindow().getDecorView();
            // The container is removed and the state cleared before the WebView is told the view
            // is gone. Orientation, window flags and system UI visibility are then restored in
            // that order.
            frameLayout.removeView(fullScreenContainer);
            fullScreenContainer = null;
            customView = null;
            customViewCallback.onCustomViewHidden();
            activity.setRequestedOrientation(originalOrientation);
            activity.getWindow().clearFlags(1024);
            activity.getWindow().clearFlags(128);
            activity.getWindow().getDecorView().setSystemUiVisibility(0);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    public static class CreateShortcutDialogFragment extends ChoiceDialogFragment<WebBrowserActivity> {
        @Override
        @NonNull
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            // Both buttons hand off to listeners given this fragment. The activity makes the
            // dialog non-cancelable before showing it.
            Builder builder = new Builder(getContext());
            builder.setTitle(R.string.desc_create_game_shortcut);
            builder.setMessage(R.string.desc_create_game_boost_shortcut);

            builder.setPositiveButton(R.string.create, new PermissionSettingsListener(this));
            builder.setNegativeButton(R.string.cancel, new PermissionRequestListener(this));
            return builder.create();
        }
    }

    public static class ExitConfirmDialogFragment extends ChoiceDialogFragment<WebBrowserActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Builder builder = new Builder(getActivity());
            builder.setTitle(R.string.confirm);
            builder.setMessage(R.string.exit_web_browser_confirm);

            // Only the Exit button acts, through ConfirmActionListener. Cancel just closes the
            // dialog.
            builder.setPositiveButton(R.string.exit, new ConfirmActionListener(this));
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }
    }

    /**
     * Entry held in redirectUrlMap; url is the address findBookmark falls back to.
     */
    public static class RedirectEntry {
        public String url;
        public long timestamp;

        public RedirectEntry(String url, long timestamp) {
            this.url = url;
            this.timestamp = timestamp;
        }

        @NonNull
        @Override
        public String toString() {
            return url;
        }
    }
}
