package app.cleaner.boost.callassistant.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import base.app.core.calls.model.BlockHistoryRecord;
import internal.boost.core.callassistant.model.BlockHistory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The calls that were ended, newest first.
 */
public class BlockHistoryDao {
    public final CallAssistantDbHelper dbHelper;

    public BlockHistoryDao(Context context) {
        this.dbHelper = CallAssistantDbHelper.getInstance(context);
    }

    public List<BlockHistoryRecord> getAll() {
        List<BlockHistoryRecord> records = new ArrayList<>();
        try (Cursor cursor = dbHelper.getReadableDatabase().query(CallAssistantDbHelper.TABLE_BLOCK_HISTORY,
                new String[]{"_id", "phone_number", "block_time"}, null, null, null, null, "block_time DESC")) {
            while (cursor.moveToNext()) {
                records.add(new BlockHistoryRecord(cursor.getLong(0), cursor.getString(1), cursor.getLong(2)));
            }
        }
        return records;
    }

    public int countSince(long time) {
        return (int) DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(),
                CallAssistantDbHelper.TABLE_BLOCK_HISTORY, "block_time > ?", new String[]{String.valueOf(time)});
    }

    public void delete(Collection<? extends BlockHistory> histories) {
        for (BlockHistory history : histories) {
            dbHelper.getWritableDatabase().delete(CallAssistantDbHelper.TABLE_BLOCK_HISTORY, "_id = ?",
                    new String[]{String.valueOf(history.id)});
        }
    }
}
