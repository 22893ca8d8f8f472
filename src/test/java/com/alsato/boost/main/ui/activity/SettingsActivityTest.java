package com.alsato.boost.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alsato.boost.main.ui.presenter.SettingsPresenter;
import com.welvelix.common.ui.torvetor.TorveTor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.cleaner.core.common.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void temperatureUnitDialogSavesTheUnitAndLanguageOpensTheChooser() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(activity.getPresenter() instanceof SettingsPresenter);
        assertEquals(1, AppPrefs.getTemperatureUnit(activity));

        TorveTor general = activity.findViewById(R.id.tl_general);
        general.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ((SettingsActivity.TemperatureUnitDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("TemperatureUnitDialog")).getDialog();
        assertEquals("Temperature unit", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        ListView items = dialog.findViewById(R.id.lv_list);
        assertEquals(2, items.getAdapter().getCount());
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(2, AppPrefs.getTemperatureUnit(activity));

        general.getChildAt(1).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseLanguageActivity.class.getName(), next.getComponent().getClassName());
    }
}
