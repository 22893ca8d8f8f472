package shared.app.boost.cpucooler.ui.contract;

import com.welvelix.common.ui.mvp.presenter.Presenter;

public interface CpuCoolerPresenterContract extends Presenter<CpuCoolerView> {
    void checkCpuTemperature();
}
