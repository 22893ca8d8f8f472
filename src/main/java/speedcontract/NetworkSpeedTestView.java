package speedcontract;

import com.welvelix.common.ui.mvp.view.MvpView;

public interface NetworkSpeedTestView extends MvpView {
    void showUnknownInfo();

    void showLocation(String ip, String countryCode);

    void startGauge(boolean hasNetworkInfo);

    void startDownloadPhase();

    void showDownloadProgress(long speed);

    void onDownloadFailed();

    void onDownloadComplete(long speed);

    void startUploadPhase();

    void showUploadProgress(long speed);

    void onUploadFailed();

    void onUploadComplete(long speed);
}
