package base.app.main.appmanager.ui.contract;

import android.content.Intent;
import android.net.Uri;

import com.welvelix.common.ui.mvp.view.MvpView;

import base.app.main.appmanager.model.AppInfo;
import base.app.main.appmanager.model.AppStorageInfo;

import java.util.List;

/**
 * The app manager screen.
 */
public interface AppManagerView extends MvpView {
    void enterSelecting();

    void exitSelecting();

    boolean isSelecting();

    boolean isLoading();

    void showLoading();

    void hideLoading();

    void setAppList(List<AppInfo> appList);

    List<AppInfo> getAppList();

    void showBackupResult(boolean result, int succeedAppCount, int totalAppCount);

    void uninstallPackage(String packageName);

    void showBackupProgressDialog(String title, int totalCount);

    void updateBackupProgress(int progress, int totalCount);

    void shareText(String text);

    void refreshAllTabs();

    /**
     * Defaults for a screen without permission or scan-progress views; the lists show sizes once known.
     */
    default void showNeedPermission() {
    }

    default void showContent() {
    }

    default void setupScanProgressBar() {
    }

    default void updateScanProgress(float totalSize, float currentSize) {
    }

    default void showFinishingExit() {
    }

    default void onStorageScanCompleted(List<AppStorageInfo> storageInfos, boolean requested) {
        refreshAllTabs();
    }

    default void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }
}
