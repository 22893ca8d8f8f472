package com.alsato.boost.callassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.callassistant.model.ContactInfo;
import com.alsato.boost.callassistant.ui.activity.AddContactNumberActivity;
import com.alsato.boost.callassistant.ui.activity.CallAssistantBlacklistActivity;
import com.alsato.boost.callassistant.ui.activity.CallBlockHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cleaner.boost.callassistant.business.CallAssistantController;
import base.app.core.calls.model.BlockHistoryRecord;
import internal.boost.core.callassistant.model.BlockHistory;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CallAssistantListsTest {

    /** The phone's contacts: one person. */
    public static class FakeContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (!uri.toString().contains("phone_lookup") || uri.getLastPathSegment().equals("555 0101")) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    row[i] = projection[i].equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? "555 0101"
                            : projection[i].endsWith("display_name") ? "Ann Lee" : null;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> numbers(List<ContactInfo> contacts) {
        List<String> numbers = new ArrayList<>();
        for (ContactInfo contact : contacts) {
            numbers.add(contact.getPhoneNumber());
        }
        return numbers;
    }

    private static void layout(RecyclerView recyclerView) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1000, 2000);
    }

    @Test
    public void contactAddedFromContactsShowsInBlacklistAndEmptyNumberIsNotAdded() throws Exception {
        Robolectric.buildContentProvider(FakeContacts.class).create(ContactsContract.AUTHORITY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddContactNumberActivity.class);
        intent.putExtra("add_contact_type", 0);
        AddContactNumberActivity addActivity = Robolectric.buildActivity(AddContactNumberActivity.class, intent).setup().get();
        waitFor(() -> addActivity.contactAdapter.getItemCount() == 1);
        RecyclerView contacts = addActivity.findViewById(R.id.rv_contacts);
        layout(contacts);
        contacts.getChildAt(0).performClick();
        assertTrue(addActivity.addButton.isEnabled());
        addActivity.addButton.performClick();
        assertTrue(addActivity.isFinishing());

        CallAssistantBlacklistActivity blacklist = Robolectric.buildActivity(CallAssistantBlacklistActivity.class).setup().get();
        waitFor(() -> blacklist.contactAdapter.getItemCount() == 1);
        assertEquals("Ann Lee", blacklist.contactAdapter.getItem(0).getName());

        CallAssistantBlacklistActivity.AddBlacklistNumberDialogFragment dialog =
                new CallAssistantBlacklistActivity.AddBlacklistNumberDialogFragment();
        dialog.showDialog(blacklist, "add");
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> false);
        assertEquals(1, CallAssistantController.getInstance(blacklist).getNumberList(false).size());

        dialog = new CallAssistantBlacklistActivity.AddBlacklistNumberDialogFragment();
        dialog.showDialog(blacklist, "add2");
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) dialog.getDialog().findViewById(R.id.et_phone_number)).setText("555 0199");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> blacklist.contactAdapter.getItemCount() == 2);
        assertEquals("555 0199", blacklist.contactAdapter.getItem(0).getPhoneNumber());
        assertTrue(CallAssistantController.getInstance(blacklist).isNumberInBlacklist("5550199"));
    }

    @Test
    public void blockHistoryListsBlockedCallsAndDeletesChecked() throws Exception {
        CallAssistantController controller = CallAssistantController.getInstance(RuntimeEnvironment.getApplication());
        ContentValues values = new ContentValues();
        values.put("phone_number", "555 0123");
        values.put("block_time", 1000L);
        controller.blockHistoryDao.dbHelper.getWritableDatabase().insert("call_block_hisotry", null, values);

        CallBlockHistoryActivity activity = Robolectric.buildActivity(CallBlockHistoryActivity.class).setup().get();
        waitFor(() -> activity.historyAdapter.getItemCount() == 1);
        BlockHistory history = activity.historyAdapter.getItem(0);
        assertEquals("555 0123", history.phoneNumber);
        assertTrue(history instanceof BlockHistoryRecord);

        RecyclerView list = activity.findViewById(R.id.rv_block_history);
        layout(list);
        list.getChildAt(0).performClick();
        assertTrue(activity.deleteButton.isEnabled());
        activity.deleteButton.performClick();
        waitFor(() -> activity.historyAdapter.getItemCount() == 0);
        assertEquals(0, controller.blockHistoryDao.getAll().size());
    }
}
