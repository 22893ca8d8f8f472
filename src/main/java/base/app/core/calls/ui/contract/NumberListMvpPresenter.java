package base.app.core.calls.ui.contract;

import com.alsato.boost.callassistant.model.ContactInfo;
import com.welvelix.common.ui.mvp.presenter.Presenter;

import internal.boost.core.callassistant.ui.contract.IBlackOrWhiteListView;

import java.util.Set;

/**
 * Presenter of the black list and white list screens.
 */
public interface NumberListMvpPresenter extends Presenter<IBlackOrWhiteListView> {
    void loadContacts();

    void addContacts(Set<ContactInfo> contactInfoSet);

    void addContact(ContactInfo contact);
}
