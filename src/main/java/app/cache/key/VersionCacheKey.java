/*
 * Cache key that feeds only its version number into the digest; every other field is carried along
 * without affecting the hash.
 */
package app.cache.key;

import androidx.annotation.NonNull;

import app.common.image.key.VersionKey;
import app.request.load.CacheKeys;

import java.security.MessageDigest;

public class VersionCacheKey implements VersionKey {

    public String url;
    public String title;
    public String tag;
    public String path;
    public int flags;
    public long size;
    public long timestamp;
    public long version;

    @Override
    public long getVersion(){
        return version;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // Example: version 42 is digested as the bytes of the text "42" in CacheKeys.CHARSET, so
        // instances with equal versions hash alike.
        messageDigest.update(String.valueOf(version).getBytes(CacheKeys.CHARSET));
    }
}
