package base.app.core.calls.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * Lets the user type a phone number; OK passes it to {@link #addNumber}, Back returns to the method choice.
 */
public abstract class AddNumberDialogFragment extends ThinkDialogFragment<FragmentActivity> {
    public EditText numberEditText;

    public abstract void showChooseMethodDialog();

    public abstract void addNumber(String number);

    public void showDialog(FragmentActivity activity, String tag) {
        showSafely(activity, tag);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        numberEditText = new EditText(getActivity());
        numberEditText.setId(R.id.et_phone_number);
        numberEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        numberEditText.setHint(R.string.hint_enter_phone_number);
        DialogBuilder builder = new DialogBuilder(getActivity())
                .setTitle(R.string.text_enter_number)
                .setPositiveButton(R.string.add, (dialog, which) -> addNumber(numberEditText.getText().toString().trim()))
                .setNegativeButton(R.string.back, (dialog, which) -> showChooseMethodDialog());
        builder.customView = numberEditText;
        return builder.create();
    }
}
