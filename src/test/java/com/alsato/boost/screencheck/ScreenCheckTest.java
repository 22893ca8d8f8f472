package com.alsato.boost.screencheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import com.alsato.boost.screencheck.ui.activity.ScreenCheckActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

@RunWith(RobolectricTestRunner.class)
public class ScreenCheckTest {

    private static void tap(ScreenCheckActivity activity) {
        activity.findViewById(R.id.v_mask).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static int background(ScreenCheckActivity activity) {
        return ((ColorDrawable) activity.backgroundView.getBackground()).getColor();
    }

    @Test
    public void tapsStepThroughTheColoursAndThePaletteSetsOne() {
        ScreenCheckActivity activity = Robolectric.buildActivity(ScreenCheckActivity.class).setup().get();
        assertEquals(activity.getColor(R.color.red), background(activity));

        tap(activity);
        assertFalse(activity.mainShown);
        assertEquals(activity.getColor(R.color.red), background(activity));
        tap(activity);
        assertEquals(activity.getColor(R.color.green), background(activity));
        for (int i = 2; i < ScreenCheckActivity.COLORS.length; i++) {
            tap(activity);
        }
        assertEquals(activity.getColor(R.color.white), background(activity));
        tap(activity);
        assertEquals(activity.getColor(R.color.red), background(activity));
        assertTrue(activity.mainShown);

        activity.showPalette();
        assertTrue(activity.paletteShown);
        View blueSwatch = activity.paletteView.getChildAt(2);
        blueSwatch.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(activity.getColor(R.color.blue), background(activity));
        assertFalse(activity.paletteShown);
    }
}
