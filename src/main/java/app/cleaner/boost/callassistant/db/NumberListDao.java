package app.cleaner.boost.callassistant.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alsato.boost.callassistant.model.ContactInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list of phone numbers (black or white list) in the call assistant's database.
 */
public class NumberListDao {
    public final CallAssistantDbHelper dbHelper;
    public final String table;

    public NumberListDao(Context context, String table) {
        this.dbHelper = CallAssistantDbHelper.getInstance(context);
        this.table = table;
    }

    public int add(Collection<ContactInfo> contacts) {
        int added = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        for (ContactInfo contact : contacts) {
            String number = contact.getPhoneNumber() == null ? null : contact.getPhoneNumber().trim();
            if (TextUtils.isEmpty(number) || contains(number)) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("phone_number", number);
            values.put("name", contact.name);
            values.put("photo_uri", contact.photoUri);
            if (db.insert(table, null, values) >= 0) {
                added++;
            }
        }
        return added;
    }

    public boolean contains(String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        try (Cursor cursor = dbHelper.getReadableDatabase().query(table, new String[]{"_id"},
                "REPLACE (phone_number, \" \" , \"\" ) = ?", new String[]{ContactInfo.normalize(number)},
                null, null, null)) {
            return cursor.moveToFirst();
        }
    }

    public void delete(String number) {
        dbHelper.getWritableDatabase().delete(table, "REPLACE (phone_number, \" \" , \"\" ) = ?",
                new String[]{ContactInfo.normalize(number)});
    }

    public List<ContactInfo> getAll() {
        List<ContactInfo> contacts = new ArrayList<>();
        try (Cursor cursor = dbHelper.getReadableDatabase().query(table,
                new String[]{"name", "phone_number", "photo_uri"}, null, null, null, null, "_id DESC")) {
            while (cursor.moveToNext()) {
                contacts.add(new ContactInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        return contacts;
    }
}
