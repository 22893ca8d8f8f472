/*
 * Implements a provider that holds no data: every call, construction included, writes a debug log
 * under the tag TestAdContentProvider and returns 0 or null.
 */
package com.welvelix.common.ad.proxy;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TestAdContentProvider extends ContentProvider {
    public TestAdContentProvider() {
        logCall("TestAdContentProvider Constructor");
    }

    /**
     * Prefixing an empty string turns a null message into the text null before it reaches Log.d.
     */
    public final void logCall(String s) {
        Log.d("TestAdContentProvider", "" + s);
    }

    @Override
    public boolean onCreate() {
        logCall("onCreate");
        // Returns false, which the provider API reads as a failed start-up; the data methods still
        // answer, each with 0 or null.
        return false;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        logCall("delete");
        return 0;
    }

    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        logCall("getType");
        return null;
    }

    @Override
    @Nullable
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        logCall("insert");
        return null;
    }

    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        logCall("query");
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        logCall("update");
        return 0;
    }
}
