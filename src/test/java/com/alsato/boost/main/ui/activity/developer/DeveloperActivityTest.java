package com.alsato.boost.main.ui.activity.developer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.alsato.boost.antivirus.ui.activity.AntivirusDeveloperActivity;
import com.alsato.boost.applock.ui.activity.AppLockDeveloperActivity;
import com.alsato.boost.batterysaver.ui.activity.HibernateDeveloperActivity;
import com.alsato.boost.cysarel.ui.activity.CysaRelDeveloperActivity;
import com.alsato.boost.mireria.ui.activity.MireRiaDeveloperActivity;
import com.welvelix.common.ad.debug.AdsDebugActivity;
import com.welvelix.common.ui.torvetor.TorveTor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedHashMap;
import java.util.Map;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.cleaner.core.common.AppPrefs;
import app.torvetor.IconListItemView;
import app.torvetor.ToggleItemView;
import app.torvetor.TorveTorItemView;

@RunWith(RobolectricTestRunner.class)
public class DeveloperActivityTest {

    @Test
    public void developerScreenListsItsPagesAndEachRowOpensItsPage() {
        DeveloperActivity activity = Robolectric.buildActivity(DeveloperActivity.class).setup().get();
        Map<Integer, Class<?>> pages = new LinkedHashMap<>();
        pages.put(6, MiscInfoDebugActivity.class);
        pages.put(106, PermissionsDeveloperActivity.class);
        pages.put(310, LicenseDeveloperActivity.class);
        pages.put(311, AntivirusDeveloperActivity.class);
        pages.put(313, NotificationReminderDeveloperActivity.class);
        pages.put(309, AdsDebugActivity.class);
        pages.put(306, MireRiaDeveloperActivity.class);
        pages.put(301, AppLockDeveloperActivity.class);
        pages.put(305, HibernateDeveloperActivity.class);
        pages.put(308, CysaRelDeveloperActivity.class);

        for (Map.Entry<Integer, Class<?>> page : pages.entrySet()) {
            TorveTorItemView row = findRow(activity, page.getKey());
            assertNotNull("row " + page.getKey(), row);
            row.performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(page.getValue().getName(), started.getComponent().getClassName());
            if (page.getValue().getPackage() == DeveloperActivity.class.getPackage()) {
                Robolectric.buildActivity(page.getValue().asSubclass(Activity.class), started).setup();
            }
        }
    }

    @Test
    public void fakeRegionToggleAsksForACountryCodeAndShowsIt() {
        DeveloperActivity activity = Robolectric.buildActivity(DeveloperActivity.class).setup().get();
        ((ToggleItemView) findRow(activity, 102)).toggleButton.performClick();
        ShadowLooper.idleMainLooper();
        DeveloperActivity.FakeRegionDialogFragment dialog = (DeveloperActivity.FakeRegionDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("UseFakeRegionDialogFragment");
        assertNotNull(dialog);

        dialog.countryCodeEditText.setText("de");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("DE", AppPrefs.getFakeRegion(activity));
        assertEquals("Fake region: DE", String.valueOf(((IconListItemView) findRow(activity, 102)).commentView.getText()));
    }

    @Test
    public void pushPageRemembersTheTestTopicSubscription() {
        PushDeveloperActivity activity = Robolectric.buildActivity(PushDeveloperActivity.class).setup().get();
        TorveTor list = activity.findViewById(R.id.tl_main);
        ((ToggleItemView) list.getChildAt(0)).toggleButton.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSharedPreferences("main", 0).getBoolean("subscribe_to_push_topic_test", false));
    }

    public static TorveTorItemView findRow(DeveloperActivity activity, int id) {
        for (int listId : new int[]{R.id.tlv_infos, R.id.tlv_common, R.id.tlv_app, R.id.tlv_features}) {
            TorveTorItemView row = ((TorveTor) activity.findViewById(listId)).findItemById(id);
            if (row != null) {
                return row;
            }
        }
        return null;
    }
}
