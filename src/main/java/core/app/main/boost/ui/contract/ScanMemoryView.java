package core.app.main.boost.ui.contract;

import com.alsato.boost.phoneboost.model.RunningApp;
import com.welvelix.common.ui.mvp.view.MvpView;

import java.util.List;

public interface ScanMemoryView extends MvpView {
    void showPermissionView();

    void hidePermissionView();

    /**
     * @param size           memory held by the apps (unused in app-count mode)
     * @param isAppCountMode the apps' memory can't be measured: show how many run
     */
    void showScanResult(long size, boolean isAppCountMode, List<RunningApp> runningAppList);

    void onScanComplete(long size, boolean isAppCountMode, List<RunningApp> runningAppList);
}
