/*
 * Tracks call state from phone-state broadcasts. On each ACTION_PHONE_STATE_CHANGED it reads
 * TelephonyManager.getCallState and stores ringing or idle transitions in the static
 * lastCallState, which every receiver instance in the process shares.
 */
package com.alsato.boost.applock.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.welvelix.common.Logger;

public class AppLockPhoneCallReceiver extends BroadcastReceiver {

    public static final Logger LOG = Logger.createLogger(AppLockPhoneCallReceiver.class);

    public static int lastCallState = TelephonyManager.CALL_STATE_IDLE;

    @Override
    public void onReceive(Context context, Intent intent) {
        LOG.debug("intent.getAction()=" + intent.getAction());

        if (!TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            LOG.error("TelephonyManager is null", null);
            return;
        }

        // A repeated state returns early. Off-hook is never stored, so ringing, then off-hook,
        // then idle leaves lastCallState at ringing until idle arrives and logs the call end.
        int state = tm.getCallState();
        if (lastCallState == state) {
            return;
        }

        if (state == TelephonyManager.CALL_STATE_RINGING) {
            LOG.debug("Incoming call");
            lastCallState = state;
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            LOG.debug("Call ended");
            lastCallState = state;
        }
    }
}
