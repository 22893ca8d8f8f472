package lib.app.core.junkclean.ui.contract;

import android.util.SparseArray;

import com.alsato.boost.mireria.model.JunkCategory;
import com.alsato.boost.mireria.model.junkItem.JunkItem;
import com.welvelix.common.ui.mvp.view.MvpView;

import java.util.List;
import java.util.Set;

import lib.app.core.junkclean.model.JunkCategoryInfo;

public interface ScanJunkView extends MvpView {
    void showScanningResult(SparseArray<JunkCategoryInfo> junkCategoryInfos);

    void showScanResult(List<JunkCategory> categoryList, Set<JunkItem> checkedItems);

    void showGrantPermission();

    void hideGrantPermission();
}
