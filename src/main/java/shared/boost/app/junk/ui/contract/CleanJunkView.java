package shared.boost.app.junk.ui.contract;

import com.welvelix.common.ui.mvp.view.MvpView;

public interface CleanJunkView extends MvpView {
    void onCleanJunkStart();

    void onJunkCleaned(long cleanedSize);

    String getInterstitialAdId();
}
