package app.common.image.key;

import java.security.MessageDigest;

/**
 * A cache key that changes with the version of what it stands for.
 */
public interface VersionKey {
    long getVersion();

    void updateDigest(MessageDigest messageDigest);
}
