package internal.boost.core.callassistant.ui.contract;

import com.alsato.boost.callassistant.model.ContactInfo;
import com.welvelix.common.ui.mvp.view.MvpView;

import java.util.List;

/**
 * The black list or white list screen.
 */
public interface IBlackOrWhiteListView extends MvpView {
    void showLoading();

    void showContacts(List<ContactInfo> contactInfos);
}
