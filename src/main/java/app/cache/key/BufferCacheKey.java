/*
 * Cache key whose identity comes only from the characters copied into keyBuffer. getKey and
 * updateDigest both read the first sizeCopied chars of its data array.
 */
package app.cache.key;

import android.database.CharArrayBuffer;

import androidx.annotation.NonNull;

import app.common.image.ImageKeys;
import app.request.load.CacheKeys;

import java.security.MessageDigest;

public class BufferCacheKey implements ImageKeys.StringKey {

    /**
     * urlBuffer and titleBuffer never enter the key or the digest, so two instances with the same
     * key text match no matter what those buffers hold.
     */
    public CharArrayBuffer urlBuffer = new CharArrayBuffer(256);
    public CharArrayBuffer keyBuffer = new CharArrayBuffer(20);
    public CharArrayBuffer titleBuffer = new CharArrayBuffer(256);

    @Override
    public String getKey() {
        return String.valueOf(keyBuffer.data, 0, keyBuffer.sizeCopied);
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // The digest hashes the same string that getKey returns, encoded in CacheKeys.CHARSET, so
        // key and digest stay consistent.
        messageDigest.update(String.valueOf(keyBuffer.data, 0, keyBuffer.sizeCopied).getBytes(CacheKeys.CHARSET));
    }
}
