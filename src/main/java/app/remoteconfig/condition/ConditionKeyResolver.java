/*
 * Resolves a ConfigKey into the concrete key string that a KeyChecker reports as present. An
 * explicit key is returned as is. Otherwise the non-empty segments are joined with underscores
 * behind an optional prefix, and the longest run of leading segments is tried first, each with its
 * postfixes before the bare form. A "test_"-prefixed key also counts when test mode is on, but the
 * unprefixed name is what gets returned.
 */
package app.remoteconfig.condition;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ConditionKeyResolver {
    public KeyChecker checker;

    public ConditionKeyResolver(KeyChecker checker) {
        this.checker = checker;
    }

    /**
     * Returns null when checker is null or no candidate exists. With immediateCheck and at least
     * one postfix, only the full segment list with postfixes is tried. Example: prefix "p",
     * segments ["a","b"] and postfix ["X"] check p_a_b_X, p_a_b, p_a_X and p_a, then give up.
     */
    public static String resolveKey(ConfigKey key, KeyChecker checker, boolean immediateCheck, boolean testEnabled) {
        if (checker == null) return null;

        // An explicit key skips the checker entirely.
        if (!TextUtils.isEmpty(key.key)) {
            return key.key;
        }

        String[] segments;
        // Filter out null and empty strings
        if (key.segments == null || key.segments.length <= 0) {
            segments = null;
        } else if (key.segments.length != 1) {
            // Empty entries are dropped; if every entry is empty the array ends up with length 0
            // and the method returns null below.
            List<String> filtered = new ArrayList<>();
            for (String segment : key.segments) {
                if (!TextUtils.isEmpty(segment)) {
                    filtered.add(segment);
                }
            }
            segments = filtered.toArray(new String[0]);
        } else {
            if (TextUtils.isEmpty(key.segments[0])) {
                segments = null;
            } else {
                segments = key.segments;
            }
        }

        if (segments == null || segments.length <= 0) {
            return null;
        }

        String prefix = key.prefix;
        String[] postfix = key.postfix;

        // Counts down from all segments; at i == 0 the joined key is empty, so the loop returns
        // null there at the latest.
        for (int i = segments.length; i >= 0; i--) {
            String postfixlessKey = "";
            for (int k = 0; k < i; ++k) {
                if (!TextUtils.isEmpty(segments[k])) {
                    if (!TextUtils.isEmpty(postfixlessKey)) {
                        postfixlessKey = postfixlessKey + "_";
                    }
                    postfixlessKey = postfixlessKey + segments[k];
                }
            }

            if (TextUtils.isEmpty(postfixlessKey)) {
                return null;
            }

            if (!TextUtils.isEmpty(prefix)) {
                postfixlessKey = prefix + "_" + postfixlessKey;
            }

            String temp;
            if (postfix != null && postfix.length > 0) {
                for (String item : postfix) {
                    temp = postfixlessKey + "_" + item;
                    if (checker.hasKey(temp)) {
                        return temp;
                    } else if (testEnabled && checker.hasKey("test_" + temp)) {
                        return temp;
                    }
                }

                if (immediateCheck) {
                    return null;
                }
            }

            if (checker.hasKey(postfixlessKey)) {
                return postfixlessKey;
            } else if (testEnabled && checker.hasKey("test_" + postfixlessKey)) {
                return postfixlessKey;
            }
        }

        return null;
    }

    public interface KeyChecker {
        boolean hasKey(String key);
    }
}
