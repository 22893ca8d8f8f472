package com.alsato.boost.batteryinfo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * Time left (hours and minutes) and, while charging, the charging power and type.
 */
public class BatteryEstimateView extends LinearLayout {
    public final TextView stateText;
    public final TextView hourText;
    public final TextView minuteText;
    public final TextView wattText;
    public final TextView chargeTypeText;
    public final TextView chargeDetailText;
    public final View chargeInfoView;

    public BatteryEstimateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_battery_estimate, this);
        stateText = findViewById(R.id.tv_state);
        hourText = findViewById(R.id.tv_hour);
        minuteText = findViewById(R.id.tv_minute);
        wattText = findViewById(R.id.tv_watt);
        chargeTypeText = findViewById(R.id.tv_charge_type);
        chargeDetailText = findViewById(R.id.tv_charge_detail);
        chargeInfoView = findViewById(R.id.v_charge_info);
    }

    public void showState(String state, boolean animate) {
        boolean charging = "charging".equals(state);
        stateText.setText(charging ? R.string.text_time_to_full_charge : R.string.text_battery_time_remaining);
        chargeInfoView.setVisibility(charging ? VISIBLE : GONE);
        if (animate) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(500);
        }
    }
}
