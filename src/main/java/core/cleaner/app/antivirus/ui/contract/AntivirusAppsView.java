package core.cleaner.app.antivirus.ui.contract;

import android.content.Context;

import androidx.annotation.Nullable;

import com.alsato.boost.common.avengine.model.ScanResult;
import com.welvelix.common.ui.mvp.view.MvpView;

public interface AntivirusAppsView extends MvpView {
    Context getContext();

    void showScanning();

    void showScanResult(@Nullable ScanResult scanResult);

    void showAppUninstalled();

    void restoreSafeState();
}
