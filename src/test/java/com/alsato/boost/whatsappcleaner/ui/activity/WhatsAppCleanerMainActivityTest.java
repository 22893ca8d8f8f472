package com.alsato.boost.whatsappcleaner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.whatsappcleaner.business.FileRecycleBinController;
import com.alsato.boost.whatsappcleaner.model.RecycledFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.file.util.FormatUtils;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class WhatsAppCleanerMainActivityTest {

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        int uid = context.getApplicationInfo().uid;
        shadowOf(context.getPackageManager()).setPackagesForUid(uid, context.getPackageName());
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ShadowEnvironment.addExternalDir("emulated");
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        assertTrue(condition.call());
    }

    private static File write(String path, int size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void typesShowCountAndSizeAndChosenFilesGoToTheRecycleBin() throws Exception {
        File report = write("WhatsApp/Media/WhatsApp Documents/report.pdf", 100);
        File invoice = write("WhatsApp/Media/WhatsApp Documents/invoice.pdf", 200);
        write("WhatsApp/Media/WhatsApp Images/IMG-1.jpg", 50);

        WhatsAppCleanerMainActivity main = Robolectric.buildActivity(WhatsAppCleanerMainActivity.class).setup().get();
        RecyclerView types = main.findViewById(R.id.rv_junk);
        waitFor(() -> types.getAdapter().getItemCount() == 6 && types.findViewHolderForAdapterPosition(4) != null);
        assertEquals(FormatUtils.formatSize(50), text(types, 1, R.id.tv_size));
        assertEquals(FormatUtils.formatSize(300), text(types, 4, R.id.tv_size));
        assertEquals("2 documents found", text(types, 4, R.id.tv_details));

        types.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        WhatsAppCleanerJunkMessageActivity documents = Robolectric.buildActivity(WhatsAppCleanerJunkMessageActivity.class, open).setup().get();
        RecyclerView files = documents.findViewById(R.id.rv_junk);
        waitFor(() -> files.getAdapter() != null && files.getAdapter().getItemCount() == 3 && files.findViewHolderForAdapterPosition(2) != null);
        assertEquals("invoice.pdf", text(files, 1, R.id.tv_title));

        files.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.pcb_state).performClick();
        assertTrue(documents.cleanButton.isEnabled());
        documents.cleanButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) documents.getSupportFragmentManager().findFragmentByTag("ConfirmCleanDialogFragment");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> files.getAdapter().getItemCount() == 2);
        assertFalse(invoice.exists());
        assertTrue(report.exists());

        FileRecycleBinController recycleBin = FileRecycleBinController.getInstance(main);
        List<RecycledFile> recycled = recycleBin.getRecycledFiles();
        assertEquals(1, recycled.size());
        assertTrue(recycleBin.restore(recycled.get(0)));
        assertTrue(invoice.exists());
    }

    @Test
    public void imageViewerRecreatedWithoutItsPhotosCloses() {
        assertTrue(Robolectric.buildActivity(WhatsAppCleanerImageViewActivity.class).setup().get().isFinishing());
    }
}
