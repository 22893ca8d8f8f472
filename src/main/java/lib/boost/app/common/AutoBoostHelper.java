package lib.boost.app.common;

/**
 * Whether this build offers auto boost (the first-run screen asks to turn it on only then).
 */
public class AutoBoostHelper {
    public static final boolean AUTO_BOOST_FEATURE_ENABLED = true;

    public static boolean isAutoBoostEnabled() {
        return AUTO_BOOST_FEATURE_ENABLED;
    }
}
