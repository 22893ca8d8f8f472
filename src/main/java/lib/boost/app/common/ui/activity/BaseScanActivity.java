package lib.boost.app.common.ui.activity;

import android.os.SystemClock;

import com.welvelix.common.ui.mvp.presenter.Presenter;

import core.cleaner.main.common.ui.activity.PrepareScanActivity;

/**
 * A scanning screen: once the storage may be read it notes when the scan started and runs it.
 */
public abstract class BaseScanActivity<P extends Presenter> extends PrepareScanActivity<P> {
    public long startTime;

    public abstract String getSubtitle();

    public abstract void onBeforeScan();

    public abstract void startScan();

    public abstract void onAfterScan();

    public final void prepareScan() {
        startPrepare();
    }

    @Override
    public void playScanAnimation() {
        startTime = SystemClock.elapsedRealtime();
        onBeforeScan();
        startScan();
        onAfterScan();
    }

    @Override
    public String getTrackingName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onPrepareCancelled() {
    }

    @Override
    public void showResultAd() {
    }
}
