/*
 * Shows a one-time snapshot of the device: brand and model, OS release, CPU hardware, model, cores
 * and maximum frequency, ROM and SD card usage, screen resolution and density, and which sensors
 * exist. onCreate binds the views, fills them, starts a two-second repeating RefreshTimerTask and
 * begins an ad load, handing this activity to both the task and the ad listener. onDestroy cancels
 * the timer and destroys the ad handle, so it relies on onCreate having created them. finish shows
 * an interstitial first, and onClick sends the action rows and buttons to the boost, junk-clean
 * and battery-saver screens, logging an analytics event for each.
 */
package com.alsato.boost.devicestatus.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsato.boost.batterysaver.ui.activity.BatterySaverLandingActivity;
import com.alsato.boost.devicestatus.ui.view.ColorfulHorizontalProgressBar;
import com.alsato.boost.mireria.ui.activity.PrepareScanJunkActivity;
import com.alsato.boost.phoneboost.ui.activity.ScanMemoryActivity;
import com.welvelix.common.ui.view.TitleBar;

import app.ads.core.AdManager;
import com.welvelix.common.Logger;
import com.toolkit.common.tracker.Analytics;
import app.base.common.ui.mvp.presenter.DeviceStatusPresenter;
import app.file.util.FormatUtils;
import app.cleaner.main.common.tools.device.display.AppHolder;
import com.alsato.boost.common.ui.activity.BaseActivity;
import app.cleaner.main.devicestatus.helper.DeviceInfoHelper;
import app.cleaner.main.devicestatus.helper.SensorInfoHelper;
import app.cleaner.main.devicestatus.helper.StorageInfoHelper;
import app.cleaner.main.devicestatus.ui.activity.AdLoadListener;
import shared.boost.app.junk.ui.listener.BackClickListener;
import app.cleaner.main.devicestatus.ui.activity.RefreshTimerTask;
import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

public class DeviceStatusActivity
        extends BaseActivity<DeviceStatusPresenter>
        implements View.OnClickListener {
    public static final Logger LOG = new Logger(DeviceStatusActivity.class.getSimpleName());
    /**
     * Handle returned by loadAd in onCreate; onDestroy checks it for null before destroying it.
     */
    public AdManager.AdLoadHandle registration;

    public TextView deviceView;
    public TextView osVersionView;

    /**
     * onCreate only looks these summary views and bars up and sets boundaries on the CPU bar; it
     * writes no text or progress to them.
     */
    public TextView cpuInfoView;
    public TextView ramInfoView;
    public TextView storageInfoView;
    public ColorfulHorizontalProgressBar cpuProgressBar;
    public ColorfulHorizontalProgressBar ramProgressBar;
    public ColorfulHorizontalProgressBar storageProgressBar;

    public TextView cpuHardwareView;
    public TextView cpuModelView;
    public TextView cpuCoresView;
    public TextView cpuFrequencyView;
    /**
     * ramSpaceView is bound but gets no text in this class; ROM and SD card space are filled in
     * onCreate.
     */
    public TextView ramSpaceView;
    public TextView romSpaceView;
    public TextView sdcardSpaceView;
    /**
     * The battery views from here to batteryTechnologyView are bound in onCreate but receive no
     * text in this class.
     */
    public TextView healthStatusView;
    public TextView currentCapacityView;
    public TextView totalCapacityView;
    public TextView voltageView;
    public TextView temperatureView;
    public TextView batteryStatusView;
    public TextView chargingStatusView;
    public TextView batteryTechnologyView;
    public TextView screenResolutionView;
    public TextView screenDensityView;
    public TextView multiTouchSupportView;
    public TextView acceleratorSensorView;
    public TextView magneticFieldSensorView;
    public TextView orientationSensorView;
    public TextView gyroscopeSensorView;
    public TextView lightSensorView;
    public TextView distanceSensorView;
    public TextView temperatureSensorView;

    /**
     * Created and started at the end of onCreate, then cancelled and cleared in onDestroy.
     */
    public Timer refreshTimer;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread rather than on
     * the timer's thread.
     */
    public Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_status);

        handler = new Handler(Looper.getMainLooper());

        TitleBar titleBar = findViewById(R.id.title_bar);

        // The title text and back button are set on the Configure object, and build applies them
        // to the bar.
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, titleBar.getContext().getString(R.string.title_device_info));
        configure.setLeftButton(new BackClickListener(this));

        configure.build();

        deviceView = findViewById(R.id.tv_device);
        osVersionView = findViewById(R.id.tv_os);

        RelativeLayout rlCpuInfo = findViewById(R.id.rl_cpu_info);
        RelativeLayout rlRamInfo = findViewById(R.id.rl_ram_info);
        RelativeLayout rlStorageInfo = findViewById(R.id.rl_storage_info);
        rlCpuInfo.setOnClickListener(this);
        rlRamInfo.setOnClickListener(this);
        rlStorageInfo.setOnClickListener(this);

        cpuInfoView = findViewById(R.id.tv_cpu_info);
        ramInfoView = findViewById(R.id.tv_ram_info);
        storageInfoView = findViewById(R.id.tv_storage_info);
        cpuProgressBar = findViewById(R.id.progress_bar_cpu);
        // Only the CPU bar gets custom boundaries (40 and 45); the RAM and storage bars keep their
        // defaults.
        cpuProgressBar.setSecondaryBoundary(40);
        cpuProgressBar.setThirdBoundary(45);
        ramProgressBar = findViewById(R.id.progress_bar_ram);
        storageProgressBar = findViewById(R.id.progress_bar_storage);
        findViewById(R.id.tv_boost).setOnClickListener(this);
        findViewById(R.id.tv_clean).setOnClickListener(this);

        cpuHardwareView = findViewById(R.id.tv_cpu_hardware);
        cpuModelView = findViewById(R.id.tv_cpu_model);
        cpuCoresView = findViewById(R.id.tv_cpu_cores);
        cpuFrequencyView = findViewById(R.id.tv_cpu_frequency);
        ramSpaceView = findViewById(R.id.tv_ram_space);
        romSpaceView = findViewById(R.id.tv_rom_space);
        sdcardSpaceView = findViewById(R.id.tv_sdcard_space);

        findViewById(R.id.btn_clean_storage).setOnClickListener(this);

        healthStatusView = findViewById(R.id.tv_health_status);
        currentCapacityView = findViewById(R.id.tv_current_capacity);
        totalCapacityView = findViewById(R.id.tv_total_capacity);
        voltageView = findViewById(R.id.tv_voltage);
        temperatureView = findViewById(R.id.tv_temperature);
        batteryStatusView = findViewById(R.id.tv_battery_status);
        chargingStatusView = findViewById(R.id.tv_charging_status);
        batteryTechnologyView = findViewById(R.id.tv_battery_technology);

        findViewById(R.id.btn_check_drain_apps).setOnClickListener(this);

        screenResolutionView = findViewById(R.id.tv_screen_resolution);
        screenDensityView = findViewById(R.id.tv_screen_density);
        multiTouchSupportView = findViewById(R.id.tv_multiple_touch_support);

        acceleratorSensorView = findViewById(R.id.tv_accelerator_sensor);
        magneticFieldSensorView = findViewById(R.id.tv_magnetic_field_sensor);
        orientationSensorView = findViewById(R.id.tv_orientation_sensor);
        gyroscopeSensorView = findViewById(R.id.tv_gyroscope_sensor);
        lightSensorView = findViewById(R.id.tv_light_sensor);
        distanceSensorView = findViewById(R.id.tv_distance_sensor);
        temperatureSensorView = findViewById(R.id.tv_temperature_sensor);

        // Build view data
        deviceView.setText(Build.BRAND + " " + Build.MODEL);

        // Passes "Android " plus the release string as the argument of the OS version format
        // string.
        osVersionView.setText(getString(R.string.text_system_os_version, new StringBuilder("Android ").append(Build.VERSION.RELEASE).toString()));

        // CPU hardware name from /proc/cpuinfo; lines are joined with a marker that ends each value
        String cpuHardware = "";
        // Every line gets the marker appended, and the whole text is then split on ':'. Field i+1
        // therefore starts with the value that follows key i. For "Hardware\t: Qualcomm X",
        // fields[i] is "Hardware\t" and fields[i+1] is " Qualcomm Xndeviceinfo…". Then
        // substring(1, end) drops the leading space and cuts at the marker, giving "Qualcomm X".
        try {
            StringBuilder builder = new StringBuilder();
            if (new File("/proc/cpuinfo").exists()) {
                try {
                    BufferedReader reader = new BufferedReader(new FileReader(new File("/proc/cpuinfo")));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        builder.append(line + "ndeviceinfo");
                    }
                    reader.close();
                } catch (IOException e) {
                    DeviceInfoHelper.LOG.error(null, e);
                }
                // If reading failed, the builder is empty and the split yields a single empty
                // field, so the loop falls through to unknown.
                String[] fields = builder.toString().split(":");
                cpuHardware = "";
                for (int i = 0; i < fields.length; i++) {
                    if (fields[i].toLowerCase().contains("hardware")) {
                        int valueIndex = i + 1;
                        int end = fields[valueIndex].indexOf("ndeviceinfo");
                        cpuHardware = fields[valueIndex].substring(1, end);
                        break;
                    }
                    // Runs on every field that does not match, so if no field contains "hardware"
                    // the result ends as unknown. An exception thrown while parsing goes to the
                    // outer catch, leaving cpuHardware at its last assigned value.
                    cpuHardware = getString(R.string.unknown);
                }
            } else {
                cpuHardware = getString(R.string.unknown);
            }
        } catch (Exception e) {
            DeviceInfoHelper.LOG.error(null, e);
        }
        cpuHardwareView.setText(cpuHardware);

        // CPU model: "processor" entry, falling back to "model name"
        String cpuModel = "";
        try {
            StringBuilder builder = new StringBuilder();
            if (new File("/proc/cpuinfo").exists()) {
                try {
                    BufferedReader reader = new BufferedReader(new FileReader(new File("/proc/cpuinfo")));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        builder.append(line + "ndeviceinfo");
                    }
                    reader.close();
                } catch (IOException e) {
                    DeviceInfoHelper.LOG.error(null, e);
                }
                String[] fields = builder.toString().split(":");
                cpuModel = "";
                for (int i = 0; i < fields.length; i++) {
                    // Matching here is case-insensitive, unlike the "model name" search below,
                    // which is case-sensitive.
                    if (fields[i].toLowerCase().contains("processor")) {
                        int valueIndex = i + 1;
                        int end = fields[valueIndex].indexOf("ndeviceinfo");
                        cpuModel = fields[valueIndex].substring(1, end);
                        break;
                    }
                }
                // A value of "0" or an empty string counts as no name, so the first "model name"
                // value is tried next. If that also gives "0" or empty, unknown is shown.
                if (cpuModel.equals("0") || cpuModel.equals("")) {
                    for (int i = 0; i < fields.length; i++) {
                        if (fields[i].contains("model name")) {
                            int valueIndex = i + 1;
                            int end = fields[valueIndex].indexOf("ndeviceinfo");
                            cpuModel = fields[valueIndex].substring(1, end);
                            break;
                        }
                    }
                }
                if (cpuModel.equals("") || cpuModel.equals("0")) {
                    cpuModel = getString(R.string.unknown);
                }
            } else {
                cpuModel = getString(R.string.unknown);
            }
        } catch (Exception e) {
            DeviceInfoHelper.LOG.error(null, e);
        }
        cpuModelView.setText(cpuModel);

        // Counts the processors available to the Java runtime at this moment, not read from
        // /proc/cpuinfo.
        cpuCoresView.setText(String.valueOf(Runtime.getRuntime().availableProcessors()));

        String cpuFrequency;
        try {
            // The first line of the file is taken as kHz. Dividing by 1000 and formatting with no
            // decimals gives MHz, so "1800000" becomes 1800.0 and then "1800 MHz". Locale.US keeps
            // the digits and the rounding independent of the user's locale. A missing file or a
            // non-numeric value falls to unknown.
            String maxFrequency = new RandomAccessFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq", "r").readLine();
            cpuFrequency = String.format(Locale.US, "%.0f", Double.parseDouble(maxFrequency) / 1000.0) + " MHz";
        } catch (Exception e) {
            DeviceInfoHelper.LOG.error(null, e);
            cpuFrequency = getString(R.string.unknown);
        }
        cpuFrequencyView.setText(cpuFrequency);

        // Shows used and total internal storage through the same used/total format string as the
        // SD card line.
        romSpaceView.setText(getString(R.string.text_used_total_usage, FormatUtils.formatSize(StorageInfoHelper.getUsedRomSize()), FormatUtils.formatSize(StorageInfoHelper.getTotalRomSize())));

        // When no SD card is mounted, the line shows the disabled text instead of sizes.
        if (StorageInfoHelper.isSdcardMounted(this)) {
            long sdcardTotalSize = StorageInfoHelper.getSdcardTotalSize(this);
            long sdcardAvailableSize;
            try {
                if (StorageInfoHelper.isSdcardMounted(this)) {
                    // Available bytes are block size times available blocks on the first SD card
                    // path; 4096-byte blocks with 1000 free give 4,096,000 bytes.
                    StatFs statFs = new StatFs(StorageInfoHelper.getSdcardPaths(this)[0]);
                    sdcardAvailableSize = statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
                } else {
                    sdcardAvailableSize = 0L;
                }
            } catch (Exception e) {
                StorageInfoHelper.LOG.error(null, e);
                // On any failure, available becomes 0, so the used figure shown equals the full
                // total.
                sdcardAvailableSize = 0L;
            }
            // Used space is total minus available. The total is fetched again for the second
            // argument rather than reusing sdcardTotalSize.
            sdcardSpaceView.setText(getString(R.string.text_used_total_usage,
                    FormatUtils.formatSize(sdcardTotalSize - sdcardAvailableSize),
                    FormatUtils.formatSize(StorageInfoHelper.getSdcardTotalSize(this))));
        } else {
            sdcardSpaceView.setText(R.string.disabled);
        }

        screenResolutionView.setText(AppHolder.getScreenResolution(this));
        // Density comes from the default display's metrics; a densityDpi of 480 is shown as
        // "480DPI".
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        screenDensityView.setText(metrics.densityDpi + "DPI");
        // Multi-touch is always shown as supported; no check is made.
        multiTouchSupportView.setText(R.string.supported);

        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // The full sensor list is fetched once and reused for each hasSensor lookup below.
        List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);

        acceleratorSensorView.setText(SensorInfoHelper.hasSensor(sensors, Sensor.TYPE_ACCELEROMETER) ? R.string.supported : R.string.not_supported);
        magneticFieldSensorView.setText(SensorInfoHelper.hasSensor(sensors, Sensor.TYPE_MAGNETIC_FIELD) ? R.string.supported : R.string.not_supported);
        orientationSensorView.setText(SensorInfoHelper.hasSensor(sensors, Sensor.TYPE_ORIENTATION) ? R.string.supported : R.string.not_supported);
        gyroscopeSensorView.setText(SensorInfoHelper.hasSensor(sensors, Sensor.TYPE_GYROSCOPE) ? R.string.supported : R.string.not_supported);
        lightSensorView.setText(SensorInfoHelper.hasSensor(sensors, Sensor.TYPE_LIGHT) ? R.string.supported : R.string.not_supported);
        distanceSensorView.setText(SensorInfoHelper.hasSensor(sensors, Sensor.TYPE_PROXIMITY) ? R.string.supported : R.string.not_supported);
        temperatureSensorView.setText(SensorInfoHelper.hasSensor(sensors, Sensor.TYPE_AMBIENT_TEMPERATURE) ? R.string.supported : R.string.not_supported);

        refreshTimer = new Timer();
        // With a delay of 0 the first run is immediate, and later runs follow every 2000 ms on the
        // Timer's own background thread. Fixed-rate scheduling tries to catch up if a run is
        // delayed.
        refreshTimer.scheduleAtFixedRate(new RefreshTimerTask(this), 0, 2 * 1000);

        // The returned handle is kept so that onDestroy can release the ad load.
        registration = AdManager.getInstance().loadAd(new AdLoadListener(this));
    }

    @Override
    public void onDestroy() {
        // Cancelling stops all future runs of the refresh task. The field is then cleared, so a
        // second onDestroy call on the same instance would throw.
        refreshTimer.cancel();
        refreshTimer = null;

        if (registration != null) {
            registration.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Every path that finishes the activity, including the title bar's back button if it calls
        // finish, first asks for the "I_DeviceStatus" interstitial.
        AdManager.getInstance().showInterstitialAd(this, "I_DeviceStatus", null);
        super.finish();
    }

    @Override
    public void onClick(View view) {
        // The RAM row and the boost button open ScanMemoryActivity. The storage row, the clean
        // button and the clean-storage button open PrepareScanJunkActivity. The drain-apps button
        // opens BatterySaverLandingActivity, and each of these routes logs its own event. Any
        // other id does nothing.
        switch (view.getId()) {
            // The CPU row is registered as a click target in onCreate, but clicking it does
            // nothing.
            case R.id.rl_cpu_info:
                break;
            case R.id.rl_ram_info:
            case R.id.tv_boost:
                Intent toBoostIntent = new Intent(this, ScanMemoryActivity.class);
                startActivity(toBoostIntent);
                Analytics.getInstance().logEvent("click_boost_in_device_status", null);
                break;
            case R.id.rl_storage_info:
            case R.id.tv_clean:
            case R.id.btn_clean_storage:
                Intent toMireRiaIntent = new Intent(this, PrepareScanJunkActivity.class);
                startActivity(toMireRiaIntent);
                Analytics.getInstance().logEvent("click_clean_in_device_status", null);
                break;
            case R.id.btn_check_drain_apps:
                Intent toBatterySaverIntent = new Intent(this, BatterySaverLandingActivity.class);
                startActivity(toBatterySaverIntent);
                Analytics.getInstance().logEvent("click_check_in_device_status", null);
                break;
        }
    }
}
