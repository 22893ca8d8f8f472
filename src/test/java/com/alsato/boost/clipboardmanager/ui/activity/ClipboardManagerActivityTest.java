package com.alsato.boost.clipboardmanager.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.boost.feature.clipboard.business.ClipContentManager;
import app.boost.feature.clipboard.database.ClipDatabase;
import app.boost.feature.clipboard.ui.listener.DeleteHistoryTitleListener;

@RunWith(RobolectricTestRunner.class)
public class ClipboardManagerActivityTest {
    private Context context;
    private ClipboardManager clipboard;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        Field instance = ClipContentManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ClipDatabase.instance = null;
        ClipContentManager.getInstance(context).startMonitoring();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    private static String rows(RecyclerView list) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_clip_content);
            builder.append(i > 0 ? "," : "").append(text.getText());
        }
        return builder.toString();
    }

    private static AlertDialog dialog(ClipboardManagerActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    @Test
    public void historyIsListedNewestFirstAndCanBeEditedDeletedAndCleared() throws Exception {
        clipboard.setPrimaryClip(ClipData.newPlainText("test", "first"));
        clipboard.setPrimaryClip(ClipData.newPlainText("test", "second"));
        ActivityController<ClipboardManagerActivity> controller = Robolectric.buildActivity(ClipboardManagerActivity.class).setup();
        ClipboardManagerActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rv_main);
        waitFor(() -> "second,first".equals(rows(list)));

        activity.findViewById(R.id.btn_edit).performClick();
        AlertDialog editDialog = dialog(activity, "EditCurrentClipContentDialogFragment");
        ((EditText) editDialog.findViewById(R.id.et_clip_content)).setText("second, edited");
        editDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "second, edited,first".equals(rows(list)));

        list.getChildAt(1).performClick();
        Intent contentIntent = shadowOf(activity).getNextStartedActivity();
        ClipboardManagerContentActivity content = Robolectric.buildActivity(ClipboardManagerContentActivity.class, contentIntent).setup().get();
        content.findViewById(R.id.btn_delete).performClick();
        waitFor(() -> "second, edited".equals(rows(list)));

        new DeleteHistoryTitleListener(activity).onClick(null, null, 0);
        dialog(activity, "ConfirmDeleteClipboardHistoryDialogFragment").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.v_empty_view).getVisibility());
    }
}
