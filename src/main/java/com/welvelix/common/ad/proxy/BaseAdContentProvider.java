/*
 * Wraps another content provider so that it exists only when the ad vendor is enabled. attachInfo,
 * which the framework calls when the provider starts, checks the context and the vendor flag, then
 * builds the wrapped provider once through createOriginalProvider and passes the same info to it.
 * Each data method forwards to the wrapped provider, or returns 0 or null when none was built, so
 * callers see an empty provider rather than an error.
 */
package com.welvelix.common.ad.proxy;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.common.ad.config.AdVendorConfig;

public abstract class BaseAdContentProvider extends ContentProvider {
    /**
     * Stays null when the context is null, the vendor is disabled or createOriginalProvider
     * returns null; each data method checks it through isOriginalProviderUnavailable.
     */
    public ContentProvider originalProvider;

    /**
     * Returns true when there is no wrapped provider, logging the method name either way so each
     * forwarded call leaves a trace.
     */
    public final boolean isOriginalProviderUnavailable(String methodName) {
        if (this.originalProvider == null) {
            Log.w(BaseAdContentProvider.class.getSimpleName(), "OriginalContentProvider is null. Don't do " + methodName + ". AdVendor: " + null);
            return true;
        }
        Log.w(BaseAdContentProvider.class.getSimpleName(), "OriginalContentProvider is not null. Do " + methodName + " AdVendor:" + null);
        return false;
    }

    @Override
    public boolean onCreate() {
        // Reports success even when the vendor is disabled, so the provider registers normally and
        // serves empty results.
        return true;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        // The super call runs first so this wrapper keeps its own provider info even when it
        // returns early below.
        super.attachInfo(context, info);
        if (context == null) {
            Log.e(BaseAdContentProvider.class.getSimpleName(), "Context is null. Not enabled. AdVendor: " + null);
            return;
        }
        if (!AdVendorConfig.isAdVendorEnabled(context, null)) {
            Log.w(BaseAdContentProvider.class.getSimpleName(), "AdVendor is not enabled. Don't do attachInfo. AdVendor: " + null);
            return;
        }
        Log.w(BaseAdContentProvider.class.getSimpleName(), "Enabled. AdVendor:" + null);
        if (this.originalProvider == null) {
            // The null check keeps a repeated attachInfo from replacing a provider that was
            // already built.
            this.originalProvider = createOriginalProvider();
        }
        if (this.originalProvider == null) {
            Log.e(BaseAdContentProvider.class.getSimpleName(), "OriginalContentProvider is not created. Don't do attachInfo. AdVendor: " + null);
        } else {
            // Forwarding attachInfo is what starts the wrapped provider, since the framework's
            // attachInfo also runs its onCreate.
            this.originalProvider.attachInfo(context, info);
        }
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        if (isOriginalProviderUnavailable("delete")) {
            return 0;
        }
        return this.originalProvider.delete(uri, selection, selectionArgs);
    }

    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        if (isOriginalProviderUnavailable("getType")) {
            return null;
        }
        return this.originalProvider.getType(uri);
    }

    @Override
    @Nullable
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        if (isOriginalProviderUnavailable("insert")) {
            return null;
        }
        return this.originalProvider.insert(uri, values);
    }

    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] uriPaths, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        if (isOriginalProviderUnavailable("query")) {
            return null;
        }
        return this.originalProvider.query(uri, uriPaths, selection, selectionArgs, sortOrder);
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        if (isOriginalProviderUnavailable("update")) {
            return 0;
        }
        return this.originalProvider.update(uri, values, selection, selectionArgs);
    }

    public abstract ContentProvider createOriginalProvider();
}
