/*
 * Battery information screen that its presenter fills in through the BatteryInfoView methods.
 * onCreate sets up the title bar, reads the battery capacity once, finds the views and labels two
 * chart panels: one for current in mA, one for temperature in the unit from the user's setting.
 * Each show method writes into a fixed slot of the info grid (0 health, 1 level, 2 technology, 3
 * voltage) or into the estimate view, and updateBatteryStatus also refreshes both charts. A
 * main-looper Handler delays section scrolling, and finishing first requests an interstitial ad.
 */
package com.alsato.boost.batteryinfo.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvotra.core.AdController;
import com.alsato.boost.batteryinfo.ui.presenter.BatteryInfoMainPresenter;
import com.alsato.boost.batteryinfo.ui.view.BatteryChartCompositeView;
import com.alsato.boost.batteryinfo.ui.view.BatteryEstimateView;
import com.alsato.boost.batteryinfo.ui.view.BatteryInfoGridView;
import com.alsato.boost.main.ui.view.FullSizeScrollView;
import com.google.ads.mediation.unity.UnitSettings;
import com.welvelix.common.ui.view.TitleBar;

import scroll.ScrollToSectionRunnable;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import com.welvelix.common.ui.mvp.view.UsePresenter;

import batterystatus.BatteryStatus;

import batteryview.BatteryInfoView;

import batteryprofile.BatteryProfile;

import java.util.Locale;

import com.alsato.boost.common.ui.activity.BaseMvpActivity;

import com.welvelix.common.CrashReporter;

import titlebar.TitleBackListener;

@UsePresenter(BatteryInfoMainPresenter.class)
public class BatteryInfoMainActivity extends BaseMvpActivity implements BatteryInfoView {

    public View chargingLayout;
    public ImageView chargingIcon;
    public TextView chargingText;
    public BatteryEstimateView estimateView;
    public BatteryInfoGridView infoGridView;
    public BatteryChartCompositeView currentChart, temperatureChart;
    public FullSizeScrollView scrollView;
    public Handler handler;

    /**
     * Capacity in mAh, taken from BatteryProfile in onCreate. It stays 0 until then, which makes
     * every mAh figure in showBatteryLevel 0.
     */
    public int batteryCapacity = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_battery_usage_main);

        this.handler = new Handler(Looper.getMainLooper());

        TitleBar titleBar = this.findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, this.getResources().getString(R.string.title_battery_info));
        configure.setLeftButton(new TitleBackListener(this, 6));
        configure.build();

        BatteryProfile batteryInfo = BatteryProfile.getInstance(this);

        this.batteryCapacity = batteryInfo.capacity;

        this.scrollView = this.findViewById(R.id.v_scroll);
        this.chargingLayout = this.findViewById(R.id.fl_charging);
        this.chargingIcon = this.findViewById(R.id.iv_charging_icon);
        this.chargingText = this.findViewById(R.id.tv_charging);
        this.estimateView = this.findViewById(R.id.v_battery_estimate);
        this.infoGridView = this.findViewById(R.id.v_battery_infos);
        this.currentChart = this.findViewById(R.id.v_chart_composite_1);
        this.currentChart.setSubject(this.getResources()
                .getString(R.string.electric_current));
        this.currentChart.setLeftTitle(this.getResources()
                .getString(R.string.real_time_current));
        this.currentChart.setRightTitle(this.getResources()
                .getString(R.string.average_current));
        this.currentChart.setLeftUnit("mA");
        this.currentChart.setRightUnit("mA");
        this.currentChart.setLineChartContent(0);

        this.temperatureChart = this.findViewById(R.id.v_chart_composite_2);
        this.temperatureChart.setSubject(this.getResources()
                .getString(R.string.battery_temperature));
        this.temperatureChart.setLeftTitle(this.getResources()
                .getString(R.string.real_time_temperature));
        this.temperatureChart.setRightTitle(this.getResources()
                .getString(R.string.average_temperature));

        String temperatureUnit;
        // A setting of 1 picks the Celsius sign for both chart units; any other value picks
        // Fahrenheit.
        if (UnitSettings.getTemperatureUnit(this) == 1) {
            temperatureUnit = "\u2103";
        } else {
            temperatureUnit = "\u2109";
        }

        this.temperatureChart.setLeftUnit(temperatureUnit);
        this.temperatureChart.setRightUnit(temperatureUnit);
        this.temperatureChart.setLineChartContent(1);

        // Recorded only on a fresh start. A recreation with saved state, such as after rotation,
        // keeps the earlier time.
        if (null == savedInstanceState) {
            long currentTime = System.currentTimeMillis();
            SharedPreferences sharedPreferences =
                    this.getSharedPreferences("battery_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences == null ?
                    null : sharedPreferences.edit();
            if (null != editor) {
                editor.putLong("last_entered_battery_info_time", currentTime);
                editor.apply();
            }
        }
    }

    @Override
    public final void showBatteryLevel(float level) {
        this.chargingText.setText(String.format("%d%%", (int) level));
        // The cast applies to level before the multiply, so the fraction is dropped first: level
        // 57.8 with capacity 4000 gives 57 * 4000 / 100 = 2280 mAh.
        int mAh = ((int) level * this.batteryCapacity) / 100;
        String leftValue = String.valueOf(mAh);
        String rightValue = String.format(Locale.US, "%s / %d mAh", mAh, this.batteryCapacity);

        SpannableString content = new SpannableString(rightValue);

        // 15sp converted to pixels
        int px = (int) (Resources.getSystem().getDisplayMetrics().scaledDensity * 15.0F + 0.5F);
        // Adding 0.5 before the cast rounds to the nearest pixel: a scaled density of 2.0 gives
        // 30.5, stored as 30.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(px);
        // The span starts one character past the number, after the space, so in "2280 / 4000 mAh"
        // the part from "/" to the end is drawn at 15sp while the number keeps the view's own
        // size.
        content.setSpan(sizeSpan, leftValue.length() + 1, rightValue.length(), 34);

        // Slot 1 of the grid holds the level row, whose holder sits in the view tag. Nothing is
        // set if that slot has no view.
        View statusView = (View) this.infoGridView.itemViews.get(1);
        if (null != statusView) {
            ((BatteryInfoGridView.BatteryItemHolder) statusView.getTag()).statusView.setText(content);
        }

    }

    @Override
    public final void showRemainingTime(long remainingTime) {
        // Milliseconds split into whole hours and leftover minutes: 5,400,000 ms gives 1 hour with
        // 1,800,000 ms left, shown as 01 and 30.
        this.estimateView.hourText.setText(String.format(Locale.US, "%02d", remainingTime / 3600000L));
        this.estimateView.minuteText.setText(String.format(Locale.US, "%02d", remainingTime % 3600000L / 60000L));
    }

    @Override
    public final void showElapsedTime(long elapsedTime) {
        // Writes the same hour and minute fields as showRemainingTime, so whichever of the two
        // runs last is what the screen shows.
        this.estimateView.hourText.setText(String.format(Locale.US, "%02d", elapsedTime / 3600000L));
        this.estimateView.minuteText.setText(String.format(Locale.US, "%02d", elapsedTime % 3600000L / 60000L));
    }

    @Override
    public final void scrollToSection(final String section, boolean scroll) {
        if (scroll) {
            // The view first glides to the top, and the section scroll is posted 500 ms later on
            // the main Handler.
            this.scrollView.smoothScrollTo(0, 0);
            this.handler.postDelayed(new ScrollToSectionRunnable(7, this, section), 500L);
        } else {
            // Without scrolling, the charging icon is hidden and the estimate view is switched to
            // the given section without its scroll.
            this.chargingIcon.setVisibility(View.GONE);
            this.estimateView.showState(section, false);
        }

    }

    @Override
    public final void updateBatteryStatus(BatteryStatus status) {
        BatteryEstimateView estimateView = this.estimateView;
        int voltage = status.voltage;
        // A negative voltage throws before any view is changed.
        if (voltage < 0) {
            throw new IllegalArgumentException("voltage smaller than 0");
        }
        float current = status.current;
        // Voltage in mV times current in mA, divided by 1,000,000, gives watts: 4000 mV at 2500 mA
        // gives 10.00 Watt, which reaches the quick-charge threshold.
        float watt = voltage * current / 1E06F;
        estimateView.wattText.setText(String.format("%.2f Watt", watt));
        if (watt >= 10.0F) {
            estimateView.chargeTypeText.setText(estimateView.getResources().getString(R.string.quick_charge));
        } else {
            estimateView.chargeTypeText.setText(estimateView.getResources().getString(R.string.normal_charge));
        }
        estimateView.chargeDetailText.setText(estimateView.getResources().getString(R.string.no));
        this.showVoltage(status.voltage);
        this.currentChart.setLeftValue(String.format(Locale.US, "%.1f", current));
        this.temperatureChart.setLeftValue(String.format(Locale.US, "%.1f",
                status.temperature));
        // Both charts are refreshed after their left values are set, so the new readings are
        // drawn.
        this.currentChart.refresh();
        this.temperatureChart.refresh();
    }

    @Override
    public final void showBatteryHealth(int health) {
        String healthString;
        switch (health) {
            case 2:
                healthString = "GOOD";
                break;
            case 3:
                healthString = "OVERHEAT";
                break;
            case 4:
                healthString = "DEAD";
                break;
            case 5:
                healthString = "OVER VOLTAGE";
                break;
            case 6:
                healthString = "FAILURE";
                break;
            case 7:
                healthString = "COLD";
                break;
            case 1:
                healthString = "UNKNOWN";
                break;
            default:
                // Values outside 1 to 7 are reported as a non-fatal exception and shown as
                // UNDEFINED, and the screen keeps running.
                CrashReporter.getInstance().recordException(
                        new IllegalArgumentException("Unknown battery health state: " + health));
                healthString = "UNDEFINED";

        }

        this.infoGridView.setItemStatus(0, healthString);
    }

    @Override
    public final void showVoltage(int voltage) {
        String voltageString = String.format(Locale.US, "%d mV", voltage);
        this.infoGridView.setItemStatus(3, voltageString);
    }

    @Override
    public final void showBatteryTechnology(String technology) {
        this.infoGridView.setItemStatus(2, technology);
    }

    @Override
    public final void finish() {
        // Any call to finish first asks the ad controller for the I_BatteryInfo interstitial, then
        // finishes as usual.
        AdController.getInstance().showInterstitialAd(this, "I_BatteryInfo", null);
        super.finish();
    }

    @Override
    public final Context getContext() {
        // Returns the activity itself, so callers holding only the view interface still get a
        // Context.
        return this;
    }
}
