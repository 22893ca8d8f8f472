package app.cleaner.core.whatsapp.ui.contract;

import app.cleaner.core.whatsapp.model.JunkItem;
import com.welvelix.common.ui.mvp.presenter.Presenter;

public interface MainPresenter extends Presenter<MainView> {
    void startScan();

    void cleanJunkFiles(JunkItem junkItem);
}
