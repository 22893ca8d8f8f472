package com.alsato.boost.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.alsato.boost.news.ui.activity.NewsActivity;
import com.alsato.boost.news.ui.activity.NewsDeveloperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsDeveloperActivityTest {

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showNewsOpensTheTypedUrlAndNotAnEmptyOne() {
        NewsDeveloperActivity activity = Robolectric.buildActivity(NewsDeveloperActivity.class).setup().get();
        activity.findViewById(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("UrlInputDialogFragment");
        AlertDialog dialog = (AlertDialog) fragment.getDialog();

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        findEditText(dialog.getWindow().getDecorView()).setText("http://127.0.0.1:8080/article");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8080/article", started.getStringExtra("news://contnet_url"));
    }
}
