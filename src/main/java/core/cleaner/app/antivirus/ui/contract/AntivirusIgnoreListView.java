package core.cleaner.app.antivirus.ui.contract;

import android.content.Context;

import com.welvelix.common.ui.mvp.view.MvpView;

import java.util.List;

import core.app.main.antivirus.model.IgnoreListItem;

public interface AntivirusIgnoreListView extends MvpView {
    Context getContext();

    void showLoading();

    void showIgnoreList(List<IgnoreListItem> ignoreListItems);

    void removeAppItem(IgnoreListItem selectAppItem);
}
