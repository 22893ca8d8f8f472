package base.app.core.calls.ui.contract;

import com.alsato.boost.callassistant.model.ContactInfo;
import com.welvelix.common.ui.mvp.presenter.Presenter;

import internal.boost.core.callassistant.ui.contract.IAddContactNumberView;

import java.util.Set;

/**
 * Presenter of the screen that adds contacts to the black or white list.
 */
public interface AddContactNumberMvpPresenter extends Presenter<IAddContactNumberView> {
    void loadContacts();

    void saveContacts(Set<ContactInfo> contactInfoSet, int dialogId);
}
