package shared.cleaner.app.batterysaver.ui.contract;

import com.welvelix.common.ui.mvp.view.MvpView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import shared.cleaner.app.batterysaver.model.AppPowerItem;

public interface BatterySaverMainView extends MvpView {
    void showLoading();

    void showScanResult(List<AppPowerItem> appPowerItems, Set<AppPowerItem> selectedItems);

    /** A failed scan shows that no app was found. */
    default void showScanError() {
        showScanResult(new ArrayList<AppPowerItem>(), new HashSet<AppPowerItem>());
    }
}
