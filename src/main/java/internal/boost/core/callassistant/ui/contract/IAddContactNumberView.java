package internal.boost.core.callassistant.ui.contract;

import com.alsato.boost.callassistant.model.ContactInfo;
import com.welvelix.common.ui.mvp.view.MvpView;

import java.util.List;

/**
 * The screen that lists the contacts to add to the black or white list.
 */
public interface IAddContactNumberView extends MvpView {
    void showLoading();

    void showContacts(List<ContactInfo> contactInfos);

    void finishActivity();
}
