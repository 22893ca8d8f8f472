package shared.image;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import shared.app.boost.common.glide.ImageSourceModel;

import java.security.MessageDigest;

/**
 * An app whose icon Glide loads and caches under the app's package name.
 */
public interface AppKey extends ImageSourceModel, Key {
    void updateDigest(@NonNull MessageDigest messageDigest);

    @Override
    default void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        updateDigest(messageDigest);
    }
}
