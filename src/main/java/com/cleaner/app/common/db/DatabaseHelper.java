package com.cleaner.app.common.db;

import android.content.Context;

import app.database.DataHelper;

/**
 * Base of a feature's database: the context and the open helper of its file.
 */
public class DatabaseHelper {
    public final Context context;
    public final DataHelper dataHelper;

    public DatabaseHelper(Context context, DataHelper dataHelper) {
        this.context = context.getApplicationContext();
        this.dataHelper = dataHelper;
    }
}
