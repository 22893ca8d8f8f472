package dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * A yes/no question whose answer goes to the host screen's {@link Callback}.
 */
public class ConfirmDialog extends ThinkDialogFragment<FragmentActivity> {
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";

    public interface Callback {
        void onConfirmResult(boolean result);

        void onNoAction();
    }

    public static ConfirmDialog newInstance(String title, String message) {
        ConfirmDialog dialog = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }

    public Callback getCallback() {
        return getActivity() instanceof Callback ? (Callback) getActivity() : null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        ThinkDialogFragment.DialogBuilder builder = new ThinkDialogFragment.DialogBuilder(getContext());
        builder.title = requireArguments().getString(KEY_TITLE);
        builder.message = requireArguments().getString(KEY_MESSAGE);
        builder.setPositiveButton(R.string.yes, (dialog, which) -> {
            if (getCallback() != null) {
                getCallback().onConfirmResult(true);
            }
        });
        builder.setNegativeButton(R.string.no, (dialog, which) -> {
            if (getCallback() != null) {
                getCallback().onConfirmResult(false);
            }
        });
        return builder.create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (getCallback() != null) {
            getCallback().onNoAction();
        }
    }
}
