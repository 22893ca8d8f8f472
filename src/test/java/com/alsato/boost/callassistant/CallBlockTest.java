package com.alsato.boost.callassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.callassistant.model.ContactInfo;
import com.alsato.boost.callassistant.service.CallAssistantService;
import com.alsato.boost.callassistant.ui.activity.AddContactNumberActivity;
import com.alsato.boost.callassistant.ui.activity.CallAssistantMainActivity;
import com.alsato.boost.callassistant.ui.activity.CallBlockHistoryActivity;
import com.alsato.boost.callassistant.ui.activity.CallIdleAlertActivity;
import com.android.internal.telephony.ITelephony;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.cleaner.boost.callassistant.business.CallAssistantController;
import app.platform.telephony.aidl.TelephonyInterface;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallBlockTest.DeviceTelephonyManager.class)
public class CallBlockTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** Calls the device's telephony service was asked to end. */
    private static final List<String> endedCalls = new ArrayList<>();

    /** The device's telephony binder, which the app reaches through TelephonyManager's hidden getITelephony(). */
    @Implements(TelephonyManager.class)
    public static class DeviceTelephonyManager extends ShadowTelephonyManager {
        @Implementation
        protected static ITelephony getITelephony() {
            return (ITelephony) Proxy.newProxyInstance(CallBlockTest.class.getClassLoader(),
                    new Class<?>[]{ITelephony.class, TelephonyInterface.class}, (proxy, method, args) -> {
                        if (method.getName().equals("endCall")) {
                            endedCalls.add("ended");
                            return true;
                        }
                        return null;
                    });
        }
    }

    @Before
    public void setUp() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        shadowOf(app).grantPermissions(CallAssistantController.REQUIRED_PERMISSIONS);
        endedCalls.clear();
        CallAssistantController.getInstance(app).addToBlacklist(Collections.singleton(new ContactInfo(null, "555 0199", null)));
    }

    private void ring(String number) throws InterruptedException {
        callState(TelephonyManager.EXTRA_STATE_RINGING, number);
        for (int i = 0; i < 1000 && endedCalls.isEmpty(); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void callState(String state, String number) {
        Intent broadcast = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        broadcast.putExtra(TelephonyManager.EXTRA_STATE, state);
        broadcast.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        app.sendBroadcast(broadcast);
        shadowOf(Looper.getMainLooper()).idle();
        Intent serviceIntent = shadowOf(app).getNextStartedService();
        assertEquals(CallAssistantService.class.getName(), serviceIntent.getComponent().getClassName());
        Robolectric.buildService(CallAssistantService.class, serviceIntent).create().startCommand(0, 1);
    }

    @Test
    public void callAssistantAsksForItsPermissionsThenEndsABlacklistedCallAndShowsItInHistory() throws InterruptedException {
        shadowOf(app).denyPermissions(CallAssistantController.REQUIRED_PERMISSIONS);
        CallAssistantMainActivity main = Robolectric.buildActivity(CallAssistantMainActivity.class).setup().get();
        assertEquals(Arrays.asList(CallAssistantController.REQUIRED_PERMISSIONS),
                Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
        shadowOf(app).grantPermissions(CallAssistantController.REQUIRED_PERMISSIONS);

        Robolectric.buildContentProvider(CallAssistantListsTest.FakeContacts.class).create(ContactsContract.AUTHORITY);
        Intent addIntent = new Intent(app, AddContactNumberActivity.class).putExtra("add_contact_type", 0);
        AddContactNumberActivity add = Robolectric.buildActivity(AddContactNumberActivity.class, addIntent).setup().get();
        for (int i = 0; i < 1000 && add.contactAdapter.getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        RecyclerView contacts = add.findViewById(R.id.rv_contacts);
        contacts.measure(1000, 1000);
        contacts.layout(0, 0, 1000, 1000);
        contacts.getChildAt(0).performClick();
        add.addButton.performClick();
        for (int i = 0; i < 1000 && !CallAssistantController.getInstance(app).isNumberInBlacklist("5550101"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        ring("5550101");
        assertEquals(1, endedCalls.size());

        CallBlockHistoryActivity history = Robolectric.buildActivity(CallBlockHistoryActivity.class).setup().get();
        for (int i = 0; i < 1000 && history.historyAdapter.getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, history.historyAdapter.getItemCount());
        assertEquals("5550101", history.historyAdapter.getItem(0).phoneNumber);
    }

    @Test
    public void callFromAnotherNumberRings() throws InterruptedException {
        ring("5550100");
        assertTrue(endedCalls.isEmpty());
        assertEquals(0, CallAssistantController.getInstance(app).blockHistoryDao.getAll().size());
    }

    @Test
    public void afterACallFromAContactTheIdleAlertCanBlockTheNumber() throws InterruptedException {
        Robolectric.buildContentProvider(CallAssistantListsTest.FakeContacts.class).create(ContactsContract.AUTHORITY);
        callState(TelephonyManager.EXTRA_STATE_IDLE, "555 0101");
        Intent alertIntent = null;
        for (int i = 0; i < 1000 && alertIntent == null; i++) {
            Thread.sleep(10);
            alertIntent = shadowOf(app).getNextStartedActivity();
        }
        CallIdleAlertActivity alert = Robolectric.buildActivity(CallIdleAlertActivity.class, alertIntent).setup().get();
        assertEquals("Ann Lee", ((TextView) alert.findViewById(R.id.tv_contact)).getText().toString());

        alert.findViewById(R.id.iv_block_number).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 1000 && !CallAssistantController.getInstance(app).isNumberInBlacklist("5550101"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(CallAssistantController.getInstance(app).isNumberInBlacklist("5550101"));
    }
}
