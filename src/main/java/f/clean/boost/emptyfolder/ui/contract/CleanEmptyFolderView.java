package f.clean.boost.emptyfolder.ui.contract;

import com.welvelix.common.ui.mvp.view.MvpView;

public interface CleanEmptyFolderView extends MvpView {
    void showCleanedResult(int count);

    String getTrackingName();

    void playLottieAnimation();

    void showResultAd();
}
