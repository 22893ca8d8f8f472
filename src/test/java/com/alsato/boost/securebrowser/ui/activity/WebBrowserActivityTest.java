package com.alsato.boost.securebrowser.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.alsato.boost.securebrowser.service.ClearWebBrowserHistoriesService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;
import java.time.Duration;
import java.util.concurrent.Callable;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.cleaner.modules.browser.business.BookmarkManager;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserActivityTest {
    private Context context;
    private BookmarkManager bookmarkManager;

    @Before
    public void setUp() throws Exception {
        Field instance = BookmarkManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        context = RuntimeEnvironment.getApplication();
        bookmarkManager = BookmarkManager.getInstance(context);
        context.getSharedPreferences("secure_browser", Context.MODE_PRIVATE).edit()
                .putBoolean("has_shown_bookmark_tip", true).putBoolean("has_suggest_create_shortcut", true).apply();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        assertTrue(condition.call());
    }

    private static String typeInEditUrl(WebBrowserActivity browser, String text) {
        ShadowActivity.IntentForResult request = shadowOf(browser).getNextStartedActivityForResult();
        WebBrowserEditUrlActivity edit = Robolectric.buildActivity(WebBrowserEditUrlActivity.class, request.intent).setup().get();
        ((EditText) edit.findViewById(R.id.et_url)).setText(text);
        edit.findViewById(R.id.ib_go).performClick();
        Intent result = shadowOf(edit).getResultIntent();
        shadowOf(browser).receiveResult(request.intent, shadowOf(edit).getResultCode(), result);
        return result.getStringExtra("url");
    }

    @Test
    public void typedWordIsSearchedBookmarkIsListedAndDeletedAndLeavingClearsHistory() throws Exception {
        bookmarkManager.addHistory("http://visited.test/", "Visited");
        WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class).setup().get();
        WebView webView = browser.findViewById(R.id.webview);
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "about:blank", null);
        assertTrue(browser.isHomePageShown);

        browser.findViewById(R.id.rl_url_main).performClick();
        assertEquals("cute cats", typeInEditUrl(browser, "cute cats"));
        assertEquals("http://www.google.com/search?q=cute+cats", shadowOf(webView).getLastLoadedUrl());
        assertFalse(browser.isHomePageShown);

        browser.findViewById(R.id.ib_bookmark).performClick();
        waitFor(() -> bookmarkManager.getBookmarks().size() == 1);
        browser.findViewById(R.id.ib_bookmark).performLongClick();
        ShadowActivity.IntentForResult bookmarksRequest = shadowOf(browser).getNextStartedActivityForResult();
        WebBrowserBookmarkActivity bookmarks = Robolectric.buildActivity(WebBrowserBookmarkActivity.class, bookmarksRequest.intent).setup().get();
        waitFor(() -> bookmarks.bookmarkAdapter.getItemCount() == 1);

        browser.findViewById(R.id.ib_bookmark).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment delete = (DialogFragment) browser.getSupportFragmentManager().findFragmentByTag("DeleteCurrentBookmarkConfirmDialogFragment");
        ((AlertDialog) delete.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> bookmarkManager.getBookmarks().isEmpty());

        webView.getWebViewClient().onPageStarted(webView, "about:blank", null);
        browser.findViewById(R.id.ib_exit).performClick();
        assertTrue(shadowOf(webView).wasClearHistoryCalled());
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo clearJob = jobScheduler.getAllPendingJobs().get(0);
        assertEquals(ClearWebBrowserHistoriesService.class.getName(), clearJob.getService().getClassName());
        Robolectric.buildService(ClearWebBrowserHistoriesService.class).create().get().onHandleWork(new Intent().putExtra("clear_all", true));
        assertEquals(0, bookmarkManager.getHistoryCount());
        waitFor(() -> browser.findViewById(R.id.tv_great).getVisibility() == View.VISIBLE);
    }

    @Test
    public void filesPickedTogetherReachThePage() {
        WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class).setup().get();
        WebView webView = browser.findViewById(R.id.webview);
        AtomicReference<Uri[]> picked = new AtomicReference<>();
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, picked::set, null);
        ShadowActivity.IntentForResult request = shadowOf(browser).getNextStartedActivityForResult();

        Uri first = Uri.parse("content://files/1");
        Uri second = Uri.parse("content://files/2");
        ClipData clip = ClipData.newRawUri(null, first);
        clip.addItem(new ClipData.Item(second));
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(browser).receiveResult(request.intent, Activity.RESULT_OK, result);

        assertArrayEquals(new Uri[]{first, second}, picked.get());
    }

    @Test
    public void addressWithoutSchemeGetsHttpAndPlainWordsAreNoAddress() {
        assertTrue(WebBrowserActivity.isValidUrl("example.com"));
        assertTrue(WebBrowserActivity.isValidUrl("https://example.com/a?b=c"));
        assertFalse(WebBrowserActivity.isValidUrl("cute cats"));
        assertFalse(WebBrowserActivity.isValidUrl(null));
    }
}
