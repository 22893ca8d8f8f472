/*
 * Shared presenter for the blacklist and whitelist screens. Subclasses answer isWhitelist, and
 * that flag is passed to every task, so one code path serves both lists. loadContacts fetches the
 * list and shows it, while addContacts and addContact write one or several entries; their
 * listeners call loadContacts again so the view reflects the change. Each task is held in a field
 * so onDestroy can cancel it and null its listener, and each call returns early when no view is
 * attached.
 */
package com.alsato.boost.callassistant.ui.presenter;

import com.alsato.boost.callassistant.model.ContactInfo;

import internal.boost.core.callassistant.business.asynctask.AddContactTask;
import internal.boost.core.callassistant.business.asynctask.AddContactsToListTask;
import internal.boost.core.callassistant.business.asynctask.LoadContactListTask;
import internal.boost.core.callassistant.ui.contract.IBlackOrWhiteListPresenter;
import internal.boost.core.callassistant.ui.contract.IBlackOrWhiteListView;
import internal.common.core.AsyncTaskHelper;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import java.util.List;
import java.util.Set;

public abstract class CallAssistantBlackOrWhitePresenter extends BasePresenter<IBlackOrWhiteListView> implements IBlackOrWhiteListPresenter {

    public LoadContactListTask loadListTask;
    public AddContactsToListTask addListTask;
    public AddContactTask contactTask;

    /**
     * true selects the whitelist and false the blacklist; the value goes unchanged to each task
     * constructor as its second argument.
     */
    public abstract boolean isWhitelist();

    @Override
    public void loadContacts() {
        IBlackOrWhiteListView view = CallAssistantBlackOrWhitePresenter.this.view;
        if (view == null) {
            return;
        }

        view.showLoading();

        loadListTask = new LoadContactListTask(view.getContext(), isWhitelist());
        loadListTask.listener = loadListListener;
        AsyncTaskHelper.executeParallel(loadListTask, new Void[0]);
    }

    /**
     * Bulk add; on completion the whole list is reloaded rather than patched in the view.
     */
    @Override
    public void addContacts(Set<ContactInfo> contactInfoSet) {
        IBlackOrWhiteListView view = CallAssistantBlackOrWhitePresenter.this.view;
        if (view == null) {
            return;
        }

        addListTask = new AddContactsToListTask(view.getContext(), isWhitelist(), contactInfoSet);
        addListTask.listener = addListListener;
        AsyncTaskHelper.executeParallel(addListTask, new Void[0]);
    }

    /**
     * Single add; its listener reloads the list whether or not the task reports the contact as
     * added.
     */
    @Override
    public void addContact(ContactInfo contact) {
        IBlackOrWhiteListView view = CallAssistantBlackOrWhitePresenter.this.view;
        if (view == null) {
            return;
        }

        contactTask = new AddContactTask(view.getContext(), isWhitelist(), contact);
        contactTask.listener = contactTaskListener;
        AsyncTaskHelper.executeParallel(contactTask, new Void[0]);
    }

    @Override
    public void onDestroy() {
        // Tasks are cancelled and their listeners cleared so no callback reaches the presenter
        // after destruction.
        if (loadListTask != null) {
            loadListTask.cancel(true);
            loadListTask.listener = null;
            loadListTask = null;
        }

        if (addListTask != null) {
            addListTask.cancel(true);
            addListTask.listener = null;
            addListTask = null;
        }

        if (contactTask != null) {
            contactTask.cancel(true);
            contactTask.listener = null;
            contactTask = null;
        }
    }

    public final AddContactTask.Listener contactTaskListener = new AddContactTask.Listener() {

        @Override
        public void onComplete(boolean added) {
            if (view != null) {
                loadContacts();
            }
        }
    };
    public final AddContactsToListTask.Listener addListListener = new AddContactsToListTask.Listener() {

        @Override
        public void onComplete() {
            IBlackOrWhiteListView view = CallAssistantBlackOrWhitePresenter.this.view;
            if (view == null) {
                return;
            }

            loadContacts();
        }
    };
    public final LoadContactListTask.Listener loadListListener = new LoadContactListTask.Listener() {

        @Override
        public void onLoaded(List<ContactInfo> contactInfoList) {
            // Guarded because the view may detach while the load runs.
            if (view != null) {
                view.showContacts(contactInfoList);
            }
        }
    };
}
