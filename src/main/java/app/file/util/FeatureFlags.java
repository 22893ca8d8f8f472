/*
 * Reports the feature as always enabled and discards any result code passed in.
 */
package app.file.util;

public class FeatureFlags {

    public static boolean isEnabled() {
            return true;
    }

    public static void reportCode(int runResult) {
    }

}
