package trafficcontract;

import com.welvelix.common.ui.mvp.presenter.Presenter;

public interface NetworkTrafficPresenter extends Presenter {
    /**
     * Reads the data use of the period {@code type} names (see {@link traffictask.ScanTask}), keeping the
     * scan on screen for at least {@code minDuration} ms.
     */
    void startScan(int type, long minDuration);
}
