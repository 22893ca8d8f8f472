/*
 * Describes a config lookup either as an explicit key or as a prefix, ordered segments and
 * candidate postfixes that ConditionKeyResolver joins with underscores; a non-empty key makes the
 * resolver ignore the rest. The copy constructor copies array references, so both instances share
 * segments and postfix until a field is reassigned. toString gives a bracketed summary of only the
 * fields that are set.
 */
package app.remoteconfig.condition;

import android.text.TextUtils;

public class ConfigKey {
    public String prefix;
    public String key;
    public String[] segments;
    public String[] postfix;

    public ConfigKey(String key) {
        this.key = key;
    }

    public ConfigKey(String prefix, String[] segments) {
        this.prefix = prefix;
        this.segments = segments;
    }

    public ConfigKey(String prefix, String[] segments, String postfix) {
        this.prefix = prefix;
        this.segments = segments;
        // A single postfix is wrapped as a one-element candidate list.
        this.postfix = new String[]{postfix};
    }

    public ConfigKey(ConfigKey other) {
        this.key = other.key;
        this.prefix = other.prefix;
        this.segments = other.segments;
        this.postfix = other.postfix;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (key != null) {
            builder.append("[Key: ").append(key).append("]");
        }

        if (prefix != null) {
            builder.append("[Prefix: ").append(prefix).append("]");
        }

        if (postfix != null && postfix.length > 0) {
            builder.append("[Postfix: ").append(TextUtils.join(",", postfix)).append("]");
        }

        if (segments != null && segments.length > 0) {
            builder.append("[Segments: ").append(TextUtils.join(",", segments)).append("]");
        }

        return builder.toString();
    }
}
