package com.alsato.boost.autoboost.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alsato.boost.phoneboost.model.RunningApp;
import com.alsato.boost.phoneboost.ui.activity.CleanMemoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collection;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.file.util.CallbackRegistry;

@RunWith(RobolectricTestRunner.class)
public class AutoBoostTest {

    @Test
    public void suggestionNamesTheSlowAppsAndBoostsThem() {
        Application context = RuntimeEnvironment.getApplication();
        RunningApp chat = new RunningApp("com.example.chat");
        RunningApp maps = new RunningApp("com.example.maps");
        SuggestInternalBoostActivity.remindAutoBoost(context, 1024 * 1024, true, Arrays.asList(chat, maps));
        Intent suggestIntent = shadowOf(context).getNextStartedActivity();

        ActivityController<SuggestInternalBoostActivity> suggest = Robolectric.buildActivity(SuggestInternalBoostActivity.class, suggestIntent).setup();
        TextView description = suggest.get().findViewById(R.id.tv_desc_ask_optimize);
        assertEquals(context.getString(R.string.desc_apps_slow_down, 2), description.getText().toString());

        suggest.get().findViewById(R.id.btn_boost).performClick();
        Intent boostIntent = shadowOf(suggest.get()).getNextStartedActivity();
        assertEquals(CleanMemoryActivity.class.getName(), boostIntent.getComponent().getClassName());
        assertTrue(boostIntent.getBooleanExtra("is_app_mode", false));
        Collection<?> apps = (Collection<?>) CallbackRegistry.getInstance().take("phone_boost://selected_media_items");
        assertEquals(2, apps.size());
    }
}
