package shared.app.boost.cpucooler.ui.contract;

import com.welvelix.common.ui.mvp.view.MvpView;

public interface CpuCoolerView extends MvpView {
    void updateColorfulBgColors(int coolingApps);

    void startScanning();

    void showTemperatureNormal();

    void showCoolingDown();

    void updateTemperature(float temperature);
}
