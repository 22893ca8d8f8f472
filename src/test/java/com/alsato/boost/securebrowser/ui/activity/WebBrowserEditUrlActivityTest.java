package com.alsato.boost.securebrowser.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.securebrowser.service.ClearWebBrowserHistoriesService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.cleaner.modules.browser.business.BookmarkManager;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserEditUrlActivityTest {
    private BookmarkManager bookmarkManager;

    @Before
    public void setUp() throws Exception {
        Field instance = BookmarkManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        bookmarkManager = BookmarkManager.getInstance(RuntimeEnvironment.getApplication());
        bookmarkManager.addHistory("http://news.example.com/", "Example News");
        bookmarkManager.addHistory("http://shop.test/", "Shop");
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    @Test
    public void typedAddressIsHandedBackAndHistoryIsSuggested() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBrowserEditUrlActivity.class).putExtra("url", "http://old.test/");
        WebBrowserEditUrlActivity activity = Robolectric.buildActivity(WebBrowserEditUrlActivity.class, intent).setup().get();
        RecyclerView history = activity.findViewById(R.id.rv_history);
        EditText urlEdit = activity.findViewById(R.id.et_url);
        assertEquals("http://old.test/", urlEdit.getText().toString());

        urlEdit.setText("news");
        waitFor(() -> history.getChildCount() == 1);
        assertEquals("http://news.example.com/", ((TextView) history.getChildAt(0).findViewById(R.id.tv_url)).getText().toString());

        urlEdit.setText("example");
        activity.findViewById(R.id.ib_go).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("example", shadow.getResultIntent().getStringExtra("url"));
    }

    @Test
    public void clearServiceEmptiesTheHistory() {
        ClearWebBrowserHistoriesService service = Robolectric.buildService(ClearWebBrowserHistoriesService.class).create().get();
        service.onHandleWork(new Intent());
        assertEquals(0, bookmarkManager.getHistoryCount());
    }
}
