package com.alsato.boost.common.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cleaner.core.common.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerReceiverTest {

    @Test
    public void playReferrerRecordsThePromotionSourceAndOtherBroadcastsAreIgnored() {
        Application app = RuntimeEnvironment.getApplication();
        InstallReferrerReceiver receiver = new InstallReferrerReceiver();

        receiver.onReceive(app, new Intent("other").putExtra("referrer", "utm_source%3Dnews"));
        assertNull(AppPrefs.configProxy.getString(app, "promotion_source", null));

        receiver.onReceive(app, new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source%3Dnewsletter%26utm_medium%3Demail"));
        assertEquals("newsletter", AppPrefs.configProxy.getString(app, "promotion_source", null));
    }
}
