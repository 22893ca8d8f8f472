/*
 * Whitelist screen built on the shared number-list base class, mirroring the blacklist screen with
 * isWhitelistMode returning true. The choose-method dialog either opens the whitelist manual-entry
 * dialog or launches AddContactNumberActivity with type 1. The manual-entry dialog can return to
 * the choose-method dialog, and it forwards a non-empty number to this activity's presenter as a
 * single ContactInfo.
 */
package com.alsato.boost.callassistant.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alsato.boost.callassistant.model.ContactInfo;
import com.alsato.boost.callassistant.ui.presenter.CallAssistantWhitelistPresenter;

import base.app.core.calls.ui.activity.BaseNumberListActivity;
import base.app.core.calls.ui.contract.NumberListMvpPresenter;
import base.app.core.calls.ui.dialog.AddNumberDialogFragment;
import base.app.core.calls.ui.dialog.ChooseAddNumberMethodDialogFragment;
import com.welvelix.common.ui.mvp.view.RequiresPresenter;

import java.util.Collections;

@RequiresPresenter(CallAssistantWhitelistPresenter.class)
public class CallAssistantWhitelistActivity extends BaseNumberListActivity {

    @Override
    public boolean isWhitelistMode() {
        return true;
    }

    @Override
    public void showAddNumberMethodDialog() {
        new ChooseWhitelistAddNumberMethodDialogFragment().showDialog(this,
                "ChooseWhitelistAddNumberMethodDialogFragment");
    }

    /**
     * Method picker bound to the whitelist. Its actions open the whitelist manual-entry dialog or
     * the contact picker in whitelist mode.
     */
    public static class ChooseWhitelistAddNumberMethodDialogFragment extends ChooseAddNumberMethodDialogFragment {

        @Override
        public boolean isWhitelistMode() {
            return true;
        }

        @Override
        public void showAddNumberDialog() {
            new AddWhitelistNumberDialogFragment().showDialog(
                    getActivity(), "AddWhitelistNumberDialogFragment");
        }

        @Override
        public void openAddContactActivity() {
            Activity activity = getActivity();
            Intent intent = new Intent(activity, AddContactNumberActivity.class);
            // 1 equals AddContactType.WHITELIST. It must stay distinct from the blacklist's 0, or
            // both screens would save to the same list.
            intent.putExtra("add_contact_type", 1);
            activity.startActivity(intent);
        }
    }

    /**
     * Manual number entry for the whitelist. It can navigate back to the whitelist method picker.
     */
    public static class AddWhitelistNumberDialogFragment extends AddNumberDialogFragment {

        @Override
        public void addNumber(String number) {
            // Blank or null input adds nothing. The cast relies on this dialog being shown from
            // CallAssistantWhitelistActivity. Only the number is set on the ContactInfo; the other
            // two arguments are null.
            if (!TextUtils.isEmpty(number)) {
                ((NumberListMvpPresenter) ((CallAssistantWhitelistActivity) getActivity())
                        .getPresenter()).addContacts(Collections.singleton(new ContactInfo(null, number, null)));
            }
        }

        @Override
        public void showChooseMethodDialog() {
            new ChooseWhitelistAddNumberMethodDialogFragment().showDialog(
                    getActivity(), "ChooseWhitelistAddNumberMethodDialogFragment");
        }
    }
}
