/*
 * Holds a broadcast receiver for shortcut broadcasts whose only action is to write one debug line
 * through the shared class logger.
 */
package com.alsato.boost.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welvelix.common.Logger;

public final class ShortcutUtil {

    public static final Logger LOG = Logger.forClass(ShortcutUtil.class);

    public static class ShortcutReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            LOG.debug("==> onReceive shortcut");
        }
    }
}
