/*
 * Reacts to phone-state broadcasts by forwarding call events to CallAssistantService. It stops
 * early unless the call assistant feature is available, enabled, and has its permission granted,
 * and it ignores outgoing-call broadcasts. A ringing state with a known number starts the service
 * with "check_incoming_call"; the idle state starts it with "call_complete".
 */
package com.alsato.boost.callassistant.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.cleaner.boost.callassistant.business.CallAssistantConfig;
import app.cleaner.boost.callassistant.business.CallAssistantController;
import com.welvelix.common.Logger;

import com.alsato.boost.callassistant.service.CallAssistantService;

public class IncomingCallReceiver extends BroadcastReceiver {

    public static final Logger logger = Logger.forTag("IncomingCallReceiver");

    @Override
    public void onReceive(final Context context, Intent intent) {

        String action = intent.getAction();

        // These three checks run before the intent is even inspected, so while the feature is off
        // no broadcast reaches the service.
        if (!CallAssistantController.getInstance(context).isFeatureAvailable()) {
            return;
        }

        if (!CallAssistantConfig.isCallAssistantEnabled(context)) {
            return;
        }

        if (!CallAssistantController.getInstance(context).isPermissionGranted()) {
            return;
        }

        // Outgoing-call broadcasts use the same receiver but carry no state extra worth acting on,
        // so they are dropped here.
        if ("android.intent.action.NEW_OUTGOING_CALL".equalsIgnoreCase(action)) {
            return;
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        String state = bundle.getString(TelephonyManager.EXTRA_STATE);
        if (state == null) {
            return;
        }

        String incomingNumber = bundle.getString(TelephonyManager.EXTRA_INCOMING_NUMBER);

        // The state string is mapped to TelephonyManager's CALL_STATE values: IDLE 0, RINGING 1,
        // OFFHOOK 2. Any string other than offhook or ringing, including the idle state itself,
        // stays 0 and is treated as idle. An offhook state, which maps to 2, matches neither
        // branch below and starts nothing.
        int ringState = 0;
        if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
            ringState = 2;
        } else if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
            ringState = 1;
        }

        logger.debug("==> onCallStateChanged: state: " + ringState + ", number: " + incomingNumber);

        if (ringState == TelephonyManager.CALL_STATE_RINGING) {
            logger.debug("call is ringing now");

            // A ringing broadcast can come without the number extra. In that case nothing is sent,
            // so the service never receives an empty number to check.
            if (!TextUtils.isEmpty(incomingNumber)) {
                Intent serviceIntent = new Intent(context, CallAssistantService.class);
                serviceIntent.setAction("check_incoming_call");
                serviceIntent.putExtra("number", incomingNumber);
                // From Android O, startForegroundService is required for starting a service from
                // the background. CallAssistantService meets the matching obligation by calling
                // startForeground at the start of onStartCommand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(serviceIntent);
                } else {
                    context.startService(serviceIntent);
                }
            }
        } else if (ringState == TelephonyManager.CALL_STATE_IDLE) {
            logger.debug("call is idle now");
            // Idle is sent even when the number is null or empty, so the service can always reset
            // its rejected flag and stop itself.
            Intent serviceIntent = new Intent(context, CallAssistantService.class);
            serviceIntent.setAction("call_complete");
            serviceIntent.putExtra("number", incomingNumber);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(serviceIntent);
            } else {
                context.startService(serviceIntent);
            }
        }
    }
}
