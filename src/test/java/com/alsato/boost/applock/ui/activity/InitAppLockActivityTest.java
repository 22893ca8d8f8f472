package com.alsato.boost.applock.ui.activity;

import static com.alsato.boost.applock.AppLockTestSupport.clickRow;
import static com.alsato.boost.applock.AppLockTestSupport.dial;
import static com.alsato.boost.applock.AppLockTestSupport.installLauncherApp;
import static com.alsato.boost.applock.AppLockTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.alsato.boost.applock.AppLockTestSupport;
import com.alsato.boost.applock.business.AppLockManager;
import com.alsato.boost.applock.business.PasswordHelper;
import com.alsato.boost.applock.config.AppLockConfig;
import com.welvelix.common.ui.view.dialpad.DialPadView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import app.lock.model.AppLockItem;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class InitAppLockActivityTest {

    @Before
    public void setUp() {
        AppLockTestSupport.reset();
        installLauncherApp("com.whatsapp", "WhatsApp");
        installLauncherApp("org.example.notes", "Notes");
    }

    @Test
    public void firstSetupSetsPinAndLocksTheChosenApps() {
        final InitAppLockActivity init = Robolectric.buildActivity(InitAppLockActivity.class).setup().get();
        waitUntil(() -> init.adapter.getItemCount() == 2);
        assertEquals("Lock 1 apps", init.enableButton.getText().toString());

        clickRow(init.findViewById(R.id.rv_apps), "Notes");
        assertEquals("Lock 2 apps", init.enableButton.getText().toString());
        init.enableButton.performClick();

        Intent next = shadowOf(init).getNextStartedActivity();
        assertEquals(InitLockPatternActivity.class.getName(), next.getComponent().getClassName());
        InitLockPatternActivity setup = Robolectric.buildActivity(InitLockPatternActivity.class, next).setup().get();
        setup.titleBar.viewModeViews.buttonContainer.getChildAt(0).findViewById(R.id.ib_right_button).performClick();
        DialPadView dialPad = setup.findViewById(R.id.dialpad);

        dial(dialPad, "123#");
        assertEquals(setup.getString(R.string.hint_pin_too_short), setup.hintView.getText().toString());
        assertNull(setup.firstCode);

        dial(dialPad, "1234#1234#");
        waitUntil(() -> {
            Intent started = shadowOf(setup).peekNextStartedActivity();
            return started != null && AppLockMainActivity.class.getName().equals(started.getComponent().getClassName());
        });

        Context context = RuntimeEnvironment.getApplication();
        assertEquals(AppLockConfig.LOCK_TYPE_PIN, AppLockConfig.getLockType(context));
        assertTrue(PasswordHelper.verify("1234", AppLockConfig.getPinCodeHash(context)));
        assertTrue(AppLockConfig.isAppLockEnabled(context));
        Set<String> locked = new HashSet<>();
        for (AppLockItem item : AppLockManager.getInstance(context).getLockedApps()) {
            locked.add(item.packageName);
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList("com.whatsapp", "org.example.notes")), locked);
    }
}
