package com.alsato.boost.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.cleaner.core.common.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class AppShareActivityTest {

    @Test
    public void shareDialogNamesTheCleanedSizeAndSharesTheStoreLink() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppShareActivity.class)
                .putExtra("clean_junk_size", "1.2 GB");
        AppShareActivity activity = Robolectric.buildActivity(AppShareActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("AppShareDialogFragment")).getDialog();

        String details = ((TextView) dialog.findViewById(R.id.tv_details)).getText().toString();
        assertTrue(details, details.contains("1.2 GB"));

        dialog.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("1.2 GB") && text.contains("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        assertTrue(AppPrefs.configProxy.getBoolean(activity, "rate_never_show", false));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
