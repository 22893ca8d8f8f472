package com.alsato.boost.similarphoto.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alsato.boost.similarphoto.model.RecycledPhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * The records of the photos in the recycle bin: where each came from and under which name it is kept.
 */
public class PhotoRecycleBinDao {
    public static final String TABLE = "recycled_photo";
    private static volatile SQLiteOpenHelper helper;

    public final SQLiteOpenHelper dbHelper;

    public PhotoRecycleBinDao(Context context) {
        if (helper == null) {
            synchronized (PhotoRecycleBinDao.class) {
                if (helper == null) {
                    helper = new SQLiteOpenHelper(context.getApplicationContext(), "photo_recycle_bin.db", null, 1) {
                        @Override
                        public void onCreate(SQLiteDatabase db) {
                            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                                    + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, source_path TEXT NOT NULL, uuid TEXT NOT NULL UNIQUE, deleted_time INTEGER NOT NULL)");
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

    public long insert(String sourcePath, String uuid, long deletedTime) {
        ContentValues values = new ContentValues();
        values.put("source_path", sourcePath);
        values.put("uuid", uuid);
        values.put("deleted_time", deletedTime);
        return dbHelper.getWritableDatabase().insert(TABLE, null, values);
    }

    public boolean delete(String uuid) {
        return dbHelper.getWritableDatabase().delete(TABLE, "uuid=?", new String[]{uuid}) > 0;
    }

    /**
     * The recycled photos, most recently deleted first.
     */
    public List<RecycledPhoto> getAll() {
        List<RecycledPhoto> photos = new ArrayList<>();
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE, null, null, null, null, null, "deleted_time DESC, _id DESC");
        try {
            while (cursor.moveToNext()) {
                photos.add(new RecycledPhoto(cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("source_path")),
                        cursor.getString(cursor.getColumnIndexOrThrow("uuid")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("deleted_time"))));
            }
        } finally {
            cursor.close();
        }
        return photos;
    }
}
