/*
 * Builds a debug settings list for ads in which each row is a toggle or a button, tagged with one
 * of the ITEM_ID constants. Toggle rows start from values read through AdsDebugPreferences and
 * write the new value back under the same key when flipped. Button rows send their clicks to an
 * AdsDebugItemClickListener built with this activity, which tells rows apart by the same integer
 * ids. onCreate sets the layout first, then the title bar, then the list.
 */
package com.welvelix.common.ad.debug;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.view.TitleBar;

import lib.common.core.ui.thinklist.ButtonItem;
import lib.common.core.ui.thinklist.ClickableItem;
import lib.common.core.ui.thinklist.ThinkItem;
import lib.common.core.ui.thinklist.ThinkItemAdapter;
import lib.common.core.ui.thinklist.ToggleItem;
import lib.common.core.ad.config.AdsDebugPreferences;
import lib.common.core.ad.debug.AdsDebugItemClickListener;
import shared.boost.app.junk.ui.listener.BackClickListener;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;

/**
 * Help facilitate debugging of ads.
 */
public class AdsDebugActivity extends ThemedBaseActivity {
    /**
     * These ids are shared by the toggle switch below and the button listener, so each must stay
     * unique; ids 4, 5, 7 and 8 belong to button rows.
     */
    private static final int ITEM_ID_USE_TEST_IDS = 1;
    private static final int ITEM_ID_ALWAYS_SHOW_ADS = 2;
    private static final int ITEM_ID_ENABLE_SHOW_TOAST_WHEN_SHOW_AD = 3;
    private static final int ITEM_ID_CLEAR_AD_CONFIG_DATA = 4;
    private static final int ITEM_ID_PROVIDER_STATUS = 5;
    private static final int ITEM_ID_INSTALL_FROM_GP_LIMIT = 6;
    private static final int ITEM_ID_TEST_ADS = 7;
    private static final int ITEM_ID_TEST_DEVICE_IDS = 8;
    private static final int ITEM_ID_LOCAL_TEST_MODE_ENABLED = 9;

    /**
     * A single listener serves all five toggle rows and uses the row identifier to pick the
     * preference key.
     */
    private final ToggleItem.ToggleButtonClickListener mDeveloperToggleClickListener = new ToggleItem.ToggleButtonClickListener() {
        @Override
        public boolean onBeforeToggle(View view, int index, int identifier, boolean isOn) {
            // Returning true lets every toggle go ahead without confirmation.
            return true;
        }

        @Override
        public void onToggle(View view, int index, int identifier, boolean isOn) {
            // Identifiers with no case here, such as the button ids, are ignored.
            switch (identifier) {
                case ITEM_ID_USE_TEST_IDS:
                    // The toast asks for a restart, which implies the saved value is only read
                    // when the app starts.
                    AdsDebugPreferences.setBoolean(AdsDebugActivity.this, "use_test_ad_ids", isOn);
                    Toast.makeText(AdsDebugActivity.this, "Please kill and restart the app.", Toast.LENGTH_SHORT).show();
                    // Using test ad ids also updates the local test mode setting
                    AdsDebugPreferences.setBoolean(AdsDebugActivity.this, "local_test_mode_enabled", isOn);
                    break;
                case ITEM_ID_ALWAYS_SHOW_ADS:
                    AdsDebugPreferences.setBoolean(AdsDebugActivity.this, "always_show_ads", isOn);
                    break;
                case ITEM_ID_ENABLE_SHOW_TOAST_WHEN_SHOW_AD:
                    AdsDebugPreferences.setBoolean(AdsDebugActivity.this, "show_toast_when_show_ad", isOn);
                    break;
                case ITEM_ID_LOCAL_TEST_MODE_ENABLED:
                    // This is the same key the test-ad-ids case writes, so either row can change
                    // it and the later write wins.
                    AdsDebugPreferences.setBoolean(AdsDebugActivity.this, "local_test_mode_enabled", isOn);
                    break;
                case ITEM_ID_INSTALL_FROM_GP_LIMIT:
                    // This key's starting value is read with a default of true, unlike the other
                    // toggles.
                    AdsDebugPreferences.setBoolean(AdsDebugActivity.this, "install_from_gp_limit", isOn);
                    break;
            }
        }
    };

    /**
     * Created during construction with this activity, so it can act for this screen when a button
     * row is clicked.
     */
    private final ClickableItem.ItemClickListener mAdsDebugItemClickListener = new AdsDebugItemClickListener(this);

    private void fillDataOfDiagnostic() {
        // Every toggle's starting state comes from the stored preference, and a missing value
        // falls back to the given default, which is false here.
        ToggleItem useTestIdsToggleItem = new ToggleItem(this, ITEM_ID_USE_TEST_IDS, "Use Test Ad Ids", AdsDebugPreferences.getBoolean(this, "use_test_ad_ids", false));
        useTestIdsToggleItem.setToggleButtonClickListener(mDeveloperToggleClickListener);

        ToggleItem localTestModeEnableToggleItem = new ToggleItem(this, ITEM_ID_LOCAL_TEST_MODE_ENABLED, "Local Test Mode",
                AdsDebugPreferences.getBoolean(this, "local_test_mode_enabled", false));
        localTestModeEnableToggleItem.setToggleButtonClickListener(mDeveloperToggleClickListener);

        ToggleItem alwaysShowAdsToggleItem = new ToggleItem(this, ITEM_ID_ALWAYS_SHOW_ADS, "Always Show Ads", AdsDebugPreferences.getBoolean(this, "always_show_ads", false));
        alwaysShowAdsToggleItem.setToggleButtonClickListener(mDeveloperToggleClickListener);

        ToggleItem enableShowToastItem = new ToggleItem(this, ITEM_ID_ENABLE_SHOW_TOAST_WHEN_SHOW_AD, "Show Toast When Show Ad", AdsDebugPreferences.getBoolean(this, "show_toast_when_show_ad", false));
        enableShowToastItem.setToggleButtonClickListener(mDeveloperToggleClickListener);

        // With nothing stored, this row starts switched on because its default is true.
        ToggleItem installFromGpLimitedItem = new ToggleItem(this, ITEM_ID_INSTALL_FROM_GP_LIMIT, "Install From GP Limited", AdsDebugPreferences.getBoolean(this, "install_from_gp_limit", true));
        installFromGpLimitedItem.setToggleButtonClickListener(mDeveloperToggleClickListener);

        ButtonItem clearAdConfigDataItem = new ButtonItem(this, ITEM_ID_CLEAR_AD_CONFIG_DATA, "Clear Ad Config Data");
        clearAdConfigDataItem.setThinkItemClickListener(mAdsDebugItemClickListener);

        ButtonItem providerStatus = new ButtonItem(this, ITEM_ID_PROVIDER_STATUS, "AdProvider Status");
        providerStatus.setThinkItemClickListener(mAdsDebugItemClickListener);

        ButtonItem testDeviceIdStatus = new ButtonItem(this, ITEM_ID_TEST_DEVICE_IDS, "Test Devices Ids");
        testDeviceIdStatus.setThinkItemClickListener(mAdsDebugItemClickListener);

        ButtonItem testAds = new ButtonItem(this, ITEM_ID_TEST_ADS, "Test Ads");
        testAds.setThinkItemClickListener(mAdsDebugItemClickListener);

        // Rows are shown in the order they are added: the five toggles first, then the four
        // buttons.
        ArrayList<ThinkItem> diagnosticItemList = new ArrayList<>();
        diagnosticItemList.add(useTestIdsToggleItem);
        diagnosticItemList.add(localTestModeEnableToggleItem);
        diagnosticItemList.add(alwaysShowAdsToggleItem);
        diagnosticItemList.add(enableShowToastItem);
        diagnosticItemList.add(installFromGpLimitedItem);
        diagnosticItemList.add(clearAdConfigDataItem);
        diagnosticItemList.add(providerStatus);
        diagnosticItemList.add(testDeviceIdStatus);
        diagnosticItemList.add(testAds);

        // The list view is looked up only after setContentView has run in onCreate, so it exists
        // in the layout.
        TorveTor diagnosticListView = findViewById(R.id.tlv_diagnostic);
        ThinkItemAdapter diagnosticItemAdapter = new ThinkItemAdapter(diagnosticItemList);
        diagnosticListView.setAdapter(diagnosticItemAdapter);

    }

    private void setupTitle() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();

        configure.setTitleText(TitleBar.TitleMode.View, "Ads Debug");
        // Back handling here comes from BackClickListener, while the provider status screen calls
        // onBackPressed directly.
        configure.setLeftButton(new BackClickListener(this));
        configure.build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupTitle and fillDataOfDiagnostic, because both look up
        // views by id.
        setContentView(R.layout.activity_ads_debug_page);
        setupTitle();
        fillDataOfDiagnostic();
    }
}
