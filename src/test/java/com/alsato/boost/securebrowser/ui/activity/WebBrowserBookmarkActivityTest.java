package com.alsato.boost.securebrowser.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.cleaner.modules.browser.business.BookmarkManager;

@RunWith(RobolectricTestRunner.class)
public class WebBrowserBookmarkActivityTest {

    @Before
    public void setUp() throws Exception {
        Field instance = BookmarkManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    private static AlertDialog dialog(WebBrowserBookmarkActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    @Test
    public void addedBookmarkIsListedAndDeletingRemovesIt() throws Exception {
        WebBrowserBookmarkActivity activity = Robolectric.buildActivity(WebBrowserBookmarkActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_bookmarks);

        activity.findViewById(R.id.fab_add).performClick();
        AlertDialog addDialog = dialog(activity, "EditBookmarkDialogFragment");
        View form = (View) addDialog.findViewById(R.id.tv_url).getParent();
        ((EditText) form.findViewById(R.id.tv_title)).setText("Example");
        ((EditText) form.findViewById(R.id.tv_url)).setText("http://example.com/");
        addDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Example", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://example.com/", ((TextView) list.getChildAt(0).findViewById(R.id.tv_url)).getText().toString());

        list.getChildAt(0).findViewById(R.id.iv_edit).performClick();
        dialog(activity, "EditBookmark").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        assertEquals(0, BookmarkManager.getInstance(activity).getBookmarks().size());
    }
}
