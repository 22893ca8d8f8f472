package base.app.core.calls.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * Asks how to add a number to the black or white list: from the contacts or by typing it.
 */
public abstract class ChooseAddNumberMethodDialogFragment extends ThinkDialogFragment<FragmentActivity> {

    public abstract boolean isWhitelistMode();

    public abstract void showAddNumberDialog();

    public abstract void openAddContactActivity();

    public void showDialog(FragmentActivity activity, String tag) {
        showSafely(activity, tag);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CharSequence[] items = {getString(R.string.text_add_from_contacts), getString(R.string.text_enter_number)};
        return new DialogBuilder(getActivity())
                .setTitle(isWhitelistMode() ? R.string.title_add_to_whitelist : R.string.title_add_to_blacklist)
                .setItems(items, (dialog, which) -> {
                    if (which == 0) {
                        openAddContactActivity();
                    } else {
                        showAddNumberDialog();
                    }
                    dismissSafely(getActivity());
                })
                .create();
    }
}
