package batteryview;

import com.welvelix.common.ui.mvp.view.MvpView;

import batterystatus.BatteryStatus;

public interface BatteryInfoView extends MvpView {
    void showBatteryLevel(float level);

    void showRemainingTime(long remainingTime);

    void showElapsedTime(long elapsedTime);

    void scrollToSection(String section, boolean scroll);

    void updateBatteryStatus(BatteryStatus status);

    void showBatteryHealth(int health);

    void showVoltage(int voltage);

    void showBatteryTechnology(String technology);
}
