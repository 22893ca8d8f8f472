package push;

import com.welvelix.common.Logger;

/**
 * Log of the push notification events that are tracked.
 */
public class PushTracker {
    public static final Logger logger = new Logger("PushTracker");
}
