package com.alsato.boost.gameboost.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.gameboost.model.GameApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.boost.db.BoostDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class GameBoostFlowTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        BoostDatabaseHelper.instance = null;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        installGame("com.example.racer", "Racer");
        installGame("com.example.puzzle", "Puzzle");
        installGame("com.example.chess", "Chess");
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    private void installGame(String packageName, String label) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).installPackage(packageInfo);
        ComponentName launcher = new ComponentName(packageName, packageName + ".MainActivity");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(launcher).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Lays the list out tall enough to hold all its rows.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static List<String> texts(View root, int textViewId) {
        List<String> found = new ArrayList<>();
        if (root.getId() == textViewId && root instanceof TextView) {
            found.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) root).getChildAt(i), textViewId));
            }
        }
        return found;
    }

    private static View rowWithText(RecyclerView list, int textViewId, String text) {
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row, textViewId).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void addListRemoveAndStartAGame() {
        ActivityController<AddGameActivity> add = Robolectric.buildActivity(AddGameActivity.class).setup();
        idle();
        RecyclerView appList = add.get().findViewById(R.id.rv_apps);
        rowWithText(appList, R.id.tv_label, "Racer").findViewById(R.id.btn_add).performClick();
        idle();
        rowWithText(appList, R.id.tv_label, "Chess").findViewById(R.id.btn_add).performClick();
        idle();
        assertEquals(List.of("Puzzle"), texts(appList, R.id.tv_label));
        add.pause().stop().destroy();

        ActivityController<GameBoostMainActivity> main = Robolectric.buildActivity(GameBoostMainActivity.class).setup();
        idle();
        RecyclerView games = main.get().findViewById(R.id.rv_games);
        List<String> shown = texts(games, R.id.tv_name);
        assertEquals(2, shown.size());
        assertTrue(shown.containsAll(List.of("Racer", "Chess")));
        main.pause().stop().destroy();

        ActivityController<RemoveGameActivity> remove = Robolectric.buildActivity(RemoveGameActivity.class).setup();
        idle();
        RecyclerView removable = remove.get().findViewById(R.id.rv_apps);
        Button removeButton = remove.get().findViewById(R.id.btn_remove);
        assertFalse(removeButton.isEnabled());
        rowWithText(removable, R.id.tv_name, "Chess").performClick();
        idle();
        assertTrue(removeButton.isEnabled());
        removeButton.performClick();
        idle();
        assertTrue(remove.get().isFinishing());

        main = Robolectric.buildActivity(GameBoostMainActivity.class).setup();
        idle();
        games = main.get().findViewById(R.id.rv_games);
        assertEquals(List.of("Racer"), texts(games, R.id.tv_name));
        rowWithText(games, R.id.tv_name, "Racer").performClick();
        Intent boostIntent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(GameBoostAnimActivity.class.getName(), boostIntent.getComponent().getClassName());

        ActivityController<GameBoostAnimActivity> boost = Robolectric.buildActivity(GameBoostAnimActivity.class, boostIntent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent gameIntent = shadowOf(boost.get()).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.racer", "com.example.racer.MainActivity"), gameIntent.getComponent());
        GameApp started = boostIntent.getParcelableExtra("start_game_app");
        assertEquals("com.example.racer", started.packageName);
    }
}
