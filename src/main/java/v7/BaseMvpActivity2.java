package v7;

import app.cleaner.core.common.CysaRelNavigator;
import app.cleaner.core.common.ui.activity.StoragePermissionActivity;

import com.welvelix.common.ui.mvp.presenter.Presenter;

/**
 * A screen that lists files of the shared storage: it loads its data once it may read the storage,
 * asking for the access first when the app lacks it.
 */
public abstract class BaseMvpActivity2<P extends Presenter> extends StoragePermissionActivity<P> {

    public abstract String getSubtitle();

    public abstract void loadData();

    public void startLoadData() {
        if (CysaRelNavigator.hasStoragePermission(this)) {
            loadData();
        } else {
            checkStoragePermission();
        }
    }

    @Override
    public void onStoragePermissionChanged() {
    }

    @Override
    public void onStoragePermissionGranted() {
        loadData();
    }
}
