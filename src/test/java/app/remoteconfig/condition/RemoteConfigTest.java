package app.remoteconfig.condition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import app.cleaner.core.common.AppPrefs;
import app.main.core.lib.tools.app.holder.AppHolder;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppHolder.init(app);
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("com_ConditionEnabled", "true");
        defaults.put("app_Offer", "plain");
        defaults.put("app_Offer_Condition",
                "[{\"Condition\": {\"Region\": \"US\", \"VersionCode\": \">=30000\"}, \"Value\": \"us\"},"
                        + "{\"Condition\": {\"Region\": \"/D[EK]/\", \"VersionCode\": \"<30000\"}, \"Value\": \"old\"}]");
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaults);
    }

    private String offerIn(String region) {
        AppPrefs.setFakeRegion(app, region);
        RemoteConfig config = RemoteConfig.getInstance();
        config.init(app);
        return config.getString("app", "Offer");
    }

    @Test
    public void unsetValuesAnswerTheAppDefaults() {
        RemoteConfig config = RemoteConfig.getInstance();
        assertEquals(5 * 60 * 1000L, config.getLong("app", "ScanJunkInEntryInterval", 5 * 60 * 1000L));
        assertTrue(config.getBoolean("app", "ShouldScanFromVSServer", true));
        assertNull(config.getEntry(config.toKey("taichi_v5"), null));
    }

    @Test
    public void emptyRemoteNumberAnswersTheCallersDefault() {
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("app_ScanInterval", "");
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaults);
        RemoteConfig config = RemoteConfig.getInstance();
        config.init(app);
        assertEquals(42L, config.getLong("app", "ScanInterval", 42L));
    }

    @Test
    public void conditionRuleMatchesRegionAndVersion() {
        assertEquals("us", offerIn("US"));
        // Region matches the pattern but the version (30107) is not below 30000
        assertEquals("plain", offerIn("DE"));
        assertEquals("plain", offerIn("FR"));
    }

    @Test
    public void appDefaultsFileSwitchesConditionsOn() {
        com.google.firebase.FirebaseApp.initializeApp(app);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(alsato.cleaner.boost.privacy.antivirus.mini.R.xml.firebase_remote_config_default);
        assertTrue(RemoteConfig.getInstance().isFlagEnabled("com_ConditionEnabled"));
    }

    @Test
    public void conditionsAreIgnoredWhenSwitchedOff() {
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("app_Offer", "plain");
        defaults.put("app_Offer_Condition", "[{\"Condition\": {\"Region\": \"US\"}, \"Value\": \"us\"}]");
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaults);
        assertEquals("plain", offerIn("US"));
        assertFalse(RemoteConfig.getInstance().isFlagEnabled("com_ConditionEnabled"));
    }
}
