package app.remoteconfig.condition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConditionKeyResolverTest {

    private static ConditionKeyResolver.KeyChecker keys(String... names) {
        final Set<String> set = new HashSet<>(Arrays.asList(names));
        return set::contains;
    }

    @Test
    public void mostSpecificSegmentKeyWinsThenFallsBack() {
        ConfigKey key = new ConfigKey("ads", new String[]{"Splash", "", "US"});
        assertEquals("ads_Splash_US",
                ConditionKeyResolver.resolveKey(key, keys("ads_Splash", "ads_Splash_US"), false, false));
        assertEquals("ads_Splash",
                ConditionKeyResolver.resolveKey(key, keys("ads_Splash"), false, false));
        assertNull(ConditionKeyResolver.resolveKey(key, keys("other"), false, false));
    }

    @Test
    public void testKeysCountOnlyWhenTestingIsOn() {
        ConfigKey key = new ConfigKey(null, new String[]{"Feature"});
        assertNull(ConditionKeyResolver.resolveKey(key, keys("test_Feature"), false, false));
        assertEquals("Feature", ConditionKeyResolver.resolveKey(key, keys("test_Feature"), false, true));
    }

    @Test
    public void plainKeyIsTakenAsItIs() {
        assertEquals("k", ConditionKeyResolver.resolveKey(new ConfigKey("k"), keys(), false, false));
    }
}
