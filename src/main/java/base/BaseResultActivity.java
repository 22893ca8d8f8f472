package base;

import android.os.Bundle;
import android.widget.ImageView;

import com.alsato.boost.common.ui.activity.MvpActivity;
import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.common.ui.view.TitleBar;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;

import ads.Builder;
import result.TaskResultInfo;

/**
 * A task screen that ends on the task result page in its {@code R.id.main} view: it preloads the
 * interstitial of {@link #getInterstitialPlacement()} and opens the result page again after that ad.
 */
public abstract class BaseResultActivity<P extends Presenter> extends MvpActivity<P> {
    public int resultType;
    public TaskResultInfo resultInfo;
    public Builder resultAd;
    public ImageView resultIcon;

    public abstract ArrayList<TitleBar.TitleButtonData> createTitleBarItems();

    public abstract String getInterstitialPlacement();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadTaskResultInterstitialAd(getInterstitialPlacement());
    }

    public void showResultPage(int type, TaskResultInfo info, Builder adInfo, ImageView icon, int delayMs) {
        resultType = type;
        resultInfo = info;
        resultAd = adInfo;
        resultIcon = icon;
        showTaskResultPage(type, R.id.main, info, adInfo, icon, delayMs);
    }

    @Override
    public void openTaskResult() {
        if (resultInfo != null) {
            showTaskResultPage(resultType, R.id.main, resultInfo, resultAd, resultIcon, 0);
        }
    }
}
