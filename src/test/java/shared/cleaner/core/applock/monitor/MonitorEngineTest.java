package shared.cleaner.core.applock.monitor;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.suite.main.applock.component.api.LockComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MonitorEngineTest {

    public final List<String> calls = new ArrayList<>();
    public MonitorEngine engine;

    @Before
    public void setUp() {
        engine = new MonitorEngine(RuntimeEnvironment.getApplication());
        engine.engineCallback = new LockComponent() {
            @Override
            public void showLockingScreen(String packageName, boolean disguiseLockModeEnabled) {
                calls.add("show " + packageName + (disguiseLockModeEnabled ? " disguised" : ""));
            }

            @Override
            public void dismissLockingScreen() {
                calls.add("dismiss");
            }
        };
        engine.setLockedPackages(Collections.singletonList("org.example.bank"));
    }

    @Test
    public void delayLockKeepsAnUnlockedAppOpenUntilTheScreenTurnsOff() {
        engine.relockEnabled = true;
        engine.onForegroundPackage("org.example.bank");
        engine.unlockedTracker.addUnlockedPackage("org.example.bank");
        engine.onForegroundPackage("com.android.launcher");
        engine.onForegroundPackage("org.example.bank");

        engine.unlockedTracker.unlockedPackages.clear();
        engine.onForegroundPackage("com.android.launcher");
        engine.onForegroundPackage("org.example.bank");

        assertEquals(List.of("show org.example.bank", "dismiss", "show org.example.bank"), calls);
    }

    @Test
    public void withoutDelayLockAnAppIsLockedEachTimeItComesBackAndDisguisedAppsGetTheFakeDialog() {
        engine.disguiseLockEnabled = true;
        engine.disguiseLockManager.disguisePackages.add("org.example.bank");
        engine.onForegroundPackage("org.example.bank");
        engine.unlockedTracker.addUnlockedPackage("org.example.bank");
        engine.onForegroundPackage(RuntimeEnvironment.getApplication().getPackageName());
        engine.onForegroundPackage("com.android.launcher");
        engine.onForegroundPackage("org.example.bank");

        assertEquals(List.of("show org.example.bank disguised", "dismiss", "show org.example.bank disguised"), calls);
    }
}
