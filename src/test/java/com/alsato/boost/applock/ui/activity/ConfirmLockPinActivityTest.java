package com.alsato.boost.applock.ui.activity;

import static com.alsato.boost.applock.AppLockTestSupport.dial;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alsato.boost.applock.AppLockTestSupport;
import com.alsato.boost.applock.business.PasswordHelper;
import com.welvelix.common.ui.view.dialpad.DialPadView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

@RunWith(RobolectricTestRunner.class)
public class ConfirmLockPinActivityTest {

    @Before
    public void setUp() {
        AppLockTestSupport.reset();
        PasswordHelper.savePinCode(RuntimeEnvironment.getApplication(), "1234");
    }

    @Test
    public void pinIsCheckedOnlyFromTheFourthDigitAndTheRightPinOpensAppLock() {
        ConfirmLockPinActivity activity = Robolectric.buildActivity(ConfirmLockPinActivity.class).setup().get();
        DialPadView dialPad = activity.findViewById(R.id.dialpad);

        dial(dialPad, "123");
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        dial(dialPad, "#5678");
        assertFalse(activity.isFinishing());

        dial(dialPad, "#1234");
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppLockMainActivity.class.getName(), next.getComponent().getClassName());
    }
}
