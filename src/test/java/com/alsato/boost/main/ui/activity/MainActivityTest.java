package com.alsato.boost.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsato.boost.common.ui.activity.RateStartsActivity;
import com.alsato.boost.main.ui.activity.developer.DeveloperActivity;
import com.alsato.boost.mireria.ui.activity.PrepareScanJunkActivity;
import com.welvelix.common.ad.SplashAdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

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
        Intent splash = Shadows.shadowOf(landing).getNextStartedActivityForResult().intent;
        assertEquals(SplashAdActivity.class.getName(), splash.getComponent().getClassName());
        Shadows.shadowOf(landing).receiveResult(splash, Activity.RESULT_CANCELED, null);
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
        View boostTile = findByText(main.findViewById(R.id.v_feature_grids), main.getString(R.string.title_phone_boost));
        // each tile shows an icon of its own: a shape with a size, in a colour that tells it from its neighbour
        assertTrue(Color.alpha(iconColor(tile)) > 0);
        assertNotEquals(iconColor(tile), iconColor((View) boostTile.getParent()));
        tile.performClick();
        assertEquals(PrepareScanJunkActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.mNavigationView.getMenu().performIdentifierAction(R.id.item_share, 0);
        Intent share = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(AppShareActivity.class.getName(), share.getComponent().getClassName());
        assertNotNull(share.getStringExtra("clean_junk_size"));
    }

    @Test
    public void rateWithThreeStarsOpensTheFeedbackEmail() {
        AppPrefs.setFirstOpenTime(RuntimeEnvironment.getApplication(), 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Shadows.shadowOf(main).clearNextStartedActivities();
        main.mNavigationView.getMenu().performIdentifierAction(R.id.item_like, 0);
        RateStartsActivity rate = Robolectric.buildActivity(RateStartsActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        RateStartsActivity.RateStarsDialogFragment dialog = (RateStartsActivity.RateStarsDialogFragment)
                rate.getSupportFragmentManager().findFragmentByTag("ActivityRateStarsDialogFragment");

        dialog.starViews[2].performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Feedback", dialog.primaryButton.getText().toString());
        dialog.primaryButton.performClick();
        Intent email = Shadows.shadowOf(rate).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("feedback@app-mail.example", email.getData().getSchemeSpecificPart());
    }

    @Test
    public void everyFeatureTileOpensItsScreenAndDeveloperModeAddsTheDeveloperItem() throws Exception {
        AppPrefs.setFirstOpenTime(RuntimeEnvironment.getApplication(), 1);
        AppPrefs.configProxy.setBoolean(RuntimeEnvironment.getApplication(), "debug_enabled", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Shadows.shadowOf(main).clearNextStartedActivities();

        List<View> tiles = new ArrayList<>();
        clickable(main.findViewById(R.id.v_feature_grids), tiles);
        clickable(main.findViewById(R.id.v_feature_list), tiles);
        assertTrue(tiles.size() >= 20);
        PackageManager packageManager = main.getPackageManager();
        for (View tile : tiles) {
            tile.performClick();
            Intent opened = Shadows.shadowOf(main).getNextStartedActivity();
            assertNotNull(texts(tile) + " opens nothing", opened);
            assertNotNull(packageManager.getActivityInfo(opened.getComponent(), 0)); // declared, or it throws
        }

        Menu drawer = main.mNavigationView.getMenu();
        MenuItem developer = drawer.getItem(drawer.size() - 1);
        assertEquals("Developer", developer.getTitle().toString());
        assertEquals(DeveloperActivity.class.getName(), developer.getIntent().getComponent().getClassName());
    }

    private static int iconColor(View tile) {
        Drawable icon = ((ImageView) tile.findViewById(R.id.iv_icon)).getDrawable();
        assertTrue(icon.getIntrinsicWidth() > 0);
        return ((GradientDrawable) icon).getColor().getDefaultColor();
    }

    private static void clickable(View view, List<View> found) {
        if (view.hasOnClickListeners()) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickable(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i))).append(' ');
            }
        }
        return all.toString().trim();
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
