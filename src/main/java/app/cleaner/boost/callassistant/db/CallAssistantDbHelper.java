package app.cleaner.boost.callassistant.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The call assistant's database: black list, white list and block history.
 */
public class CallAssistantDbHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "call_assistant.db";
    public static final String TABLE_WHITELIST = "call_block_whitelist";
    public static final String TABLE_BLACKLIST = "call_block_blacklist";
    public static final String TABLE_BLOCK_HISTORY = "call_block_hisotry";

    public static volatile CallAssistantDbHelper instance;

    public final Context appContext;

    public static CallAssistantDbHelper getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            synchronized (CallAssistantDbHelper.class) {
                if (instance == null || instance.appContext != appContext) {
                    instance = new CallAssistantDbHelper(appContext);
                }
            }
        }
        return instance;
    }

    public CallAssistantDbHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.appContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_WHITELIST
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, phone_number TEXT NOT NULL UNIQUE, name TEXT, photo_uri TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_BLACKLIST
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, phone_number TEXT NOT NULL UNIQUE, name TEXT, photo_uri TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_BLOCK_HISTORY
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, phone_number TEXT NOT NULL, block_time INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
