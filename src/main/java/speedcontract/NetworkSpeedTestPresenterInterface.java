package speedcontract;

import com.welvelix.common.ui.mvp.presenter.Presenter;

public interface NetworkSpeedTestPresenterInterface extends Presenter<NetworkSpeedTestView> {
    /**
     * Starts the test when the device is online; otherwise tells the screen there is no network.
     */
    void checkPermissions();

    boolean isTestRunning();

    void cancelAllTasks();
}
