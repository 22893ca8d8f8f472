package com.alsato.boost.emptyfolder.ui.activity.sd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import core.cleaner.main.emptyfolder.config.EmptyFolderConfig;

@RunWith(RobolectricTestRunner.class)
public class RequireDocumentApiForSDCardActivityTest {

    private static AlertDialog dialog(RequireDocumentApiForSDCardActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("dialog_tag_request_sdcard_permission")).getDialog();
    }

    @Test
    public void guidesToTheFolderPickerAndAsksAgainWhenTheChoiceIsNotTheSdCardRoot() {
        Intent start = new Intent().putExtra("usage", RequireDocumentApiForSDCardActivity.SdcardPurpose.MakeSdcardWritable.ordinal());
        RequireDocumentApiForSDCardActivity activity = Robolectric.buildActivity(RequireDocumentApiForSDCardActivity.class, start).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        dialog(activity).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult guide = shadow.getNextStartedActivityForResult();
        assertEquals(HowToEnableDocumentApiPermissionActivity.class.getName(), guide.intent.getComponent().getClassName());
        assertEquals(1, EmptyFolderConfig.CONFIG.getInt(activity, "request_sdcard_permission_times", 0));

        shadow.receiveResult(guide.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());

        shadow.receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ADownload")));
        TextView message = dialog(activity).findViewById(R.id.tv_message);
        assertEquals(activity.getString(R.string.msg_authorize_sdcard_permission_failed_choose_root_directory), message.getText().toString());

        dialog(activity).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
    }
}
