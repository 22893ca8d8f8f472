package contract;

import android.content.Context;

import com.welvelix.common.ui.mvp.view.MvpView;

public interface IVirusPatternUpdateView extends MvpView {
    Context getContext();

    void showUpdating();

    void showUpdateSuccess();

    void finishUpdateAfterDelay();

    void showUpdateFailed();

    void clearUpdateState();
}
