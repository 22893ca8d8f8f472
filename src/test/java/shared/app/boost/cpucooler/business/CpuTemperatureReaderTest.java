package shared.app.boost.cpucooler.business;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.BatteryManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class CpuTemperatureReaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        CpuTemperatureReader.thermalRoot = new File("/sys/class/thermal");
        CpuTemperatureReader.instance = null;
    }

    private void zone(int index, String type, String temp) throws IOException {
        File dir = new File(folder.getRoot(), "thermal_zone" + index);
        dir.mkdirs();
        try (FileWriter writer = new FileWriter(new File(dir, "type"))) {
            writer.write(type + "\n");
        }
        try (FileWriter writer = new FileWriter(new File(dir, "temp"))) {
            writer.write(temp + "\n");
        }
    }

    @Test
    public void hottestCpuZoneWinsAndOtherZonesAreIgnored() throws IOException {
        zone(0, "cpu-0-0-usr", "41500");
        zone(1, "cpu-1-0-usr", "47000");
        zone(2, "battery", "60000");
        zone(3, "tsens_tz_sensor1", "abc");
        CpuTemperatureReader.thermalRoot = folder.getRoot();
        CpuTemperatureReader reader = CpuTemperatureReader.getInstance(RuntimeEnvironment.getApplication());

        assertEquals(47f, reader.readTemperature(1), 0.01f);
        assertEquals(116.6f, reader.readTemperature(2), 0.01f);
    }

    @Test
    public void batteryTemperatureStandsInWhenNoCpuZoneCanBeRead() {
        CpuTemperatureReader.thermalRoot = new File(folder.getRoot(), "missing");
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 365);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);

        assertEquals(36.5f, CpuTemperatureReader.getInstance(RuntimeEnvironment.getApplication()).readTemperature(1), 0.01f);
    }
}
