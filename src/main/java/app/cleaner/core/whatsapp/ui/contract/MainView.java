package app.cleaner.core.whatsapp.ui.contract;

import app.cleaner.core.whatsapp.model.JunkScanResult;
import com.welvelix.common.ui.mvp.view.MvpView;

public interface MainView extends MvpView {
    void showScanStart(String fromWhere);

    void showScanResult(JunkScanResult result);

    String getPageName();

    void onPageSetup();
}
