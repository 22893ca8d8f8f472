package com.alsato.boost.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.util.DimensionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.cleaner.core.common.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class ChooseLanguageActivityTest {

    @Test
    public void pickingALanguageSavesItAndScreensUseIt() {
        ActivityController<ChooseLanguageActivity> controller = Robolectric.buildActivity(ChooseLanguageActivity.class).setup();
        ChooseLanguageActivity activity = controller.get();
        assertNull(AppPrefs.getLanguage(activity));

        TorveTor list = activity.findViewById(R.id.tlv_language);
        assertEquals(ChooseLanguageActivity.LANGUAGE_CODES.length, list.getChildCount());
        assertEquals("Follow system", ((TextView) list.getChildAt(0).findViewById(R.id.th_tv_list_item_text)).getText().toString());

        int german = java.util.Arrays.asList(ChooseLanguageActivity.LANGUAGE_CODES).indexOf("de");
        assertEquals("Deutsch", ((TextView) list.getChildAt(german).findViewById(R.id.th_tv_list_item_text)).getText().toString());
        list.getChildAt(german).performClick();

        assertEquals("de", AppPrefs.getLanguage(activity));
        assertTrue(activity.isFinishing());
        Context wrapped = DimensionUtils.wrapBaseContext(activity.getApplicationContext());
        assertEquals("de", wrapped.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
