package com.alsato.boost.whatsappcleaner.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alsato.boost.whatsappcleaner.model.RecycledFile;

import java.util.ArrayList;
import java.util.List;

/**
 * The records of the WhatsApp files in the recycle bin: where each came from, its type and the name it is kept under.
 */
public class RecycleBinDao {
    public static final String TABLE = "recycled_file";
    private static volatile SQLiteOpenHelper helper;

    public final SQLiteOpenHelper dbHelper;

    public RecycleBinDao(Context context) {
        if (helper == null) {
            synchronized (RecycleBinDao.class) {
                if (helper == null) {
                    helper = new SQLiteOpenHelper(context.getApplicationContext(), "file_recycle_bin.db", null, 1) {
                        @Override
                        public void onCreate(SQLiteDatabase db) {
                            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                                    + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, source_path TEXT NOT NULL, uuid TEXT NOT NULL UNIQUE,"
                                    + " deleted_time INTEGER NOT NULL, file_type INTEGER NOT NULL)");
                        }

                        @Override
                        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                        }
                    };
                }
            }
        }
        dbHelper = helper;
    }

    public long insert(String sourcePath, String uuid, long deletedTime, int fileType) {
        ContentValues values = new ContentValues();
        values.put("source_path", sourcePath);
        values.put("uuid", uuid);
        values.put("deleted_time", deletedTime);
        values.put("file_type", fileType);
        return dbHelper.getWritableDatabase().insert(TABLE, null, values);
    }

    public boolean delete(String uuid) {
        return dbHelper.getWritableDatabase().delete(TABLE, "uuid=?", new String[]{uuid}) > 0;
    }

    /**
     * The recycled files, most recently deleted first.
     */
    public List<RecycledFile> getAll() {
        List<RecycledFile> files = new ArrayList<>();
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE, null, null, null, null, null, "deleted_time DESC, _id DESC");
        try {
            while (cursor.moveToNext()) {
                files.add(new RecycledFile(cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("source_path")),
                        cursor.getString(cursor.getColumnIndexOrThrow("uuid")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("deleted_time")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("file_type"))));
            }
        } finally {
            cursor.close();
        }
        return files;
    }
}
