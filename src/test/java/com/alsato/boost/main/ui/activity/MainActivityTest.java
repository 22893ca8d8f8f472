package com.alsato.boost.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsato.boost.mireria.ui.activity.PrepareScanJunkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.cleaner.core.common.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        Shadows.shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setMemoryInfo(memory);
    }

    @Test
    public void firstRunAsksForTheAgreementThenOpensTheMainScreen() {
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        Intent next = Shadows.shadowOf(landing).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), next.getComponent().getClassName());

        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, next).setup().get();
        agreement.findViewById(R.id.btn_agree).performClick();
        assertEquals(EnableFeaturesActivity.class.getName(),
                Shadows.shadowOf(agreement).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(),
                Shadows.shadowOf(agreement).getNextStartedActivity().getComponent().getClassName());

        landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                Shadows.shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainScreenShowsTheMemoryUseAndATileOpensItsFeature() {
        AppPrefs.setFirstOpenTime(RuntimeEnvironment.getApplication(), 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Shadows.shadowOf(main).clearNextStartedActivities();
        assertEquals("75", ((TextView) main.findViewById(R.id.tv_ram)).getText().toString());

        View tile = findByText(main.findViewById(R.id.v_feature_grids), main.getString(R.string.title_junk_clean));
        assertNotNull(tile);
        while (!tile.hasOnClickListeners()) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        assertEquals(PrepareScanJunkActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.mNavigationView.getMenu().performIdentifierAction(R.id.item_share, 0);
        Intent share = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(AppShareActivity.class.getName(), share.getComponent().getClassName());
        assertNotNull(share.getStringExtra("clean_junk_size"));
    }

    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
