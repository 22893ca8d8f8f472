/*
 * Loads contacts for a picker screen and saves the chosen ones to the blacklist or the whitelist.
 * loadContacts shows loading and starts a LoadContactsTask whose listener hands the list to the
 * view. saveContacts writes through CallAssistantController according to the dialog id and then
 * closes the screen. Every entry point returns early when no view is attached, and onDestroy
 * detaches and cancels the running load.
 */
package com.alsato.boost.callassistant.ui.presenter;

import com.alsato.boost.callassistant.model.ContactInfo;
import com.alsato.boost.callassistant.ui.activity.AddContactNumberActivity.AddContactType;

import app.cleaner.boost.callassistant.business.CallAssistantController;
import internal.boost.core.callassistant.business.asynctask.LoadContactsTask;
import internal.boost.core.callassistant.ui.contract.IAddContactNumberPresenter;
import internal.boost.core.callassistant.ui.contract.IAddContactNumberView;
import internal.common.core.AsyncTaskHelper;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import java.util.List;
import java.util.Set;

public class AddContactNumberPresenter extends BasePresenter<IAddContactNumberView> implements IAddContactNumberPresenter {

    /**
     * Kept so onDestroy can detach and cancel it.
     */
    public LoadContactsTask loadContactsTask;

    @Override
    public void loadContacts() {
        IAddContactNumberView view = AddContactNumberPresenter.this.view;
        if (view == null) {
            return;
        }

        view.showLoading();

        loadContactsTask = new LoadContactsTask(view.getContext());
        loadContactsTask.setListener(loadContactsListener);
        AsyncTaskHelper.executeParallel(loadContactsTask, new Void[0]);
    }

    /**
     * dialogId is compared with the AddContactType values; an id that matches neither list saves
     * nothing and leaves the activity open.
     */
    @Override
    public void saveContacts(Set<ContactInfo> contactInfoSet, int dialogId) {
        IAddContactNumberView view = AddContactNumberPresenter.this.view;
        if (view == null) {
            return;
        }

        if (dialogId == AddContactType.BLACKLIST.getValue()) {
            CallAssistantController.getInstance(view.getContext()).addToBlacklist(contactInfoSet);
        }else if(dialogId == AddContactType.WHITELIST.getValue()){
            CallAssistantController.getInstance(view.getContext()).addToWhitelist(contactInfoSet);
        }else{
            return;
        }

        view.finishActivity();
    }

    @Override
    public void onDestroy() {
        if (loadContactsTask != null) {
            // The listener is cleared before cancelling so a result delivered meanwhile is not
            // handed on to a destroyed view.
            loadContactsTask.setListener(null);
            loadContactsTask.cancel(true);
            loadContactsTask = null;
        }
    }

    public final LoadContactsTask.Listener loadContactsListener = new LoadContactsTask.Listener() {

        @Override
        public void onLoaded(List<ContactInfo> contactInfoList) {
            // Re-read at delivery time because the view may have detached while the task ran.
            IAddContactNumberView view = AddContactNumberPresenter.this.view;
            if (view == null) {
                return;
            }

            view.showContacts(contactInfoList);
        }
    };
}
