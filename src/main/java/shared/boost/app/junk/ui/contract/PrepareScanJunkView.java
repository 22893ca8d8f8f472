package shared.boost.app.junk.ui.contract;

import com.welvelix.common.ui.mvp.view.MvpView;

import shared.boost.app.junk.scan.JunkFinder;

public interface PrepareScanJunkView extends MvpView {
    void onPrepareScanFinished(JunkFinder junkFinder);

    void startPrepareScan();

    void onTaskFinished();

    void onStartDenied();

    int getTitleResId();

    String getInterstitialAdId();

    /**
     * Starts preparing; the scan itself offers the storage access it lacks.
     */
    default void requestStartPrepareScan() {
        startPrepareScan();
    }
}
