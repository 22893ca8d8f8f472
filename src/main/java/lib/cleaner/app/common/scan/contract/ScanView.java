package lib.cleaner.app.common.scan.contract;

import com.welvelix.common.ui.mvp.view.MvpView;

/**
 * A scanning screen: told whether the permissions it asked for were granted.
 */
public interface ScanView extends MvpView {
    void handleRuntimePermissionsResult(boolean granted);
}
