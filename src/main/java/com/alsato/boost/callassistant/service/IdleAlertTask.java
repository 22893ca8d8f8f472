/*
 * Background task that opens CallIdleAlertActivity after a call, but only when the number belongs
 * to a contact. It looks up the contact and the blacklist state for the number, then passes both
 * to the activity along with the call time. CallAssistantService.showCallIdleAlertAsync starts it
 * on a new thread, with the service as its context.
 */
package com.alsato.boost.callassistant.service;

import android.content.Context;
import android.content.Intent;

import app.cleaner.boost.callassistant.business.CallAssistantController;
import app.cleaner.boost.callassistant.business.ContactHelper;

import com.alsato.boost.callassistant.model.ContactInfo;
import com.alsato.boost.callassistant.ui.activity.CallIdleAlertActivity;

import java.util.Collections;
import java.util.List;

public final class IdleAlertTask implements Runnable {
    public final Context context;
    public final String number;
    public final long time;

    public IdleAlertTask(Context context, String number, long time) {
        this.context = context;
        this.number = number;
        this.time = time;
    }

    @Override
    public void run() {
        List<ContactInfo> contactInfos = ContactHelper.queryContactInfos(context, Collections.singletonList(number));
        boolean isNumberInBlackList = CallAssistantController.getInstance(context).isNumberInBlacklist(number);

        // If the number matches no contact, no alert is shown, even when the number is on the
        // blacklist.
        if (!contactInfos.isEmpty()) {
            Intent intent = new Intent(context, CallIdleAlertActivity.class);
            intent.putExtra("contact_info", contactInfos.get(0));
            intent.putExtra("is_number_in_blacklist", isNumberInBlackList);
            intent.putExtra("call_time", time);
            // NEW_TASK is needed because the context is not an activity. CLEAR_TOP makes an alert
            // that is already open in the task be reused rather than stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }
}
