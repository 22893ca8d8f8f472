/*
 * Blacklist screen built on the shared number-list base class. It supplies only the
 * blacklist-specific parts: isWhitelistMode returns false, plus two dialog fragments. The
 * choose-method dialog either opens the manual-entry dialog or launches AddContactNumberActivity
 * with type 0. The manual-entry dialog can return to the choose-method dialog, and it forwards a
 * non-empty number to this activity's presenter as a single ContactInfo.
 */
package com.alsato.boost.callassistant.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alsato.boost.callassistant.model.ContactInfo;
import com.alsato.boost.callassistant.ui.presenter.CallAssistantBlacklistPresenter;

import base.app.core.calls.ui.activity.BaseNumberListActivity;
import base.app.core.calls.ui.contract.NumberListMvpPresenter;
import base.app.core.calls.ui.dialog.AddNumberDialogFragment;
import base.app.core.calls.ui.dialog.ChooseAddNumberMethodDialogFragment;
import com.welvelix.common.ui.mvp.view.RequiresPresenter;

import java.util.Collections;

@RequiresPresenter(CallAssistantBlacklistPresenter.class)
public class CallAssistantBlacklistActivity extends BaseNumberListActivity {

    @Override
    public boolean isWhitelistMode() {
        return false;
    }

    @Override
    public void showAddNumberMethodDialog() {
        new ChooseBlacklistAddNumberMethodDialogFragment().showDialog(this,
                "ChooseBlacklistAddNumberMethodDialogFragment");
    }

    /**
     * Method picker bound to the blacklist. Its two actions open the blacklist manual-entry dialog
     * or the contact picker in blacklist mode.
     */
    public static class ChooseBlacklistAddNumberMethodDialogFragment extends ChooseAddNumberMethodDialogFragment {
        @Override
        public boolean isWhitelistMode() {
            return false;
        }

        @Override
        public void showAddNumberDialog() {
            new AddBlacklistNumberDialogFragment().showDialog(getActivity(), "AddBlacklistNumberDialogFragment");
        }

        @Override
        public void openAddContactActivity() {
            Activity activity = getActivity();
            Intent intent = new Intent(activity, AddContactNumberActivity.class);
            // 0 equals AddContactType.BLACKLIST. Changing it would make the picker save to another
            // list, or close at once if it became -1.
            intent.putExtra("add_contact_type", 0);
            activity.startActivity(intent);
        }
    }

    /**
     * Manual number entry for the blacklist. It can navigate back to the blacklist method picker.
     */
    public static class AddBlacklistNumberDialogFragment extends AddNumberDialogFragment {
        @Override
        public void showChooseMethodDialog() {
            new ChooseBlacklistAddNumberMethodDialogFragment().showDialog(
                    getActivity(), "ChooseBlacklistAddNumberMethodDialogFragment");
        }

        @Override
        public void addNumber(String number) {
            // TextUtils.isEmpty also covers null, so blank input adds nothing. The cast relies on
            // this dialog being shown from CallAssistantBlacklistActivity. Only the number is
            // filled; the other two ContactInfo arguments are null.
            if (!TextUtils.isEmpty(number)) {
                ((NumberListMvpPresenter) ((CallAssistantBlacklistActivity) getActivity()).getPresenter()).addContacts(
                        Collections.singleton(new ContactInfo(null, number, null)));
            }
        }
    }
}
