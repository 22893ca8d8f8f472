package notify;

import com.welvelix.common.Logger;

import push.PushHandler;

/**
 * Handles a push notification the user dismissed.
 */
public class PushDismissHandler implements PushHandler {
    public static final Logger logger = new Logger("PushDismissHandler");
}
