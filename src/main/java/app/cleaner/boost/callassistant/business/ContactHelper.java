package app.cleaner.boost.callassistant.business;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.alsato.boost.callassistant.model.ContactInfo;
import com.welvelix.common.Logger;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Looks numbers up in the phone's contacts.
 */
public class ContactHelper {
    public static final Logger logger = Logger.forClass(ContactHelper.class);

    /**
     * One entry per number that belongs to a contact, with the contact's name and photo.
     */
    public static List<ContactInfo> queryContactInfos(Context context, List<String> numbers) {
        List<ContactInfo> contacts = new ArrayList<>();
        for (String number : numbers) {
            if (number == null || number.isEmpty()) {
                continue;
            }
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{
                    ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.PHOTO_URI}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    contacts.add(new ContactInfo(cursor.getString(0), number, cursor.getString(1)));
                }
            } catch (Exception e) {
                logger.error(e);
            }
        }
        return contacts;
    }

    /**
     * All phone numbers of the contacts, sorted by name.
     */
    public static List<ContactInfo> queryAllContacts(Context context) {
        Set<ContactInfo> contacts = new LinkedHashSet<>();
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.PHOTO_URI},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC")) {
            while (cursor != null && cursor.moveToNext()) {
                if (cursor.getString(1) != null) {
                    contacts.add(new ContactInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
                }
            }
        } catch (Exception e) {
            logger.error(e);
        }
        return new ArrayList<>(contacts);
    }
}
