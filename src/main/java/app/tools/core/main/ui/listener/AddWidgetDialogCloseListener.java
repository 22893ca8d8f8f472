package app.tools.core.main.ui.listener;

import android.view.View;

import com.alsato.boost.main.ui.activity.MainActivity;

public class AddWidgetDialogCloseListener implements View.OnClickListener {
    public final MainActivity.SuggestAddWidgetDialogFragment dialog;

    public AddWidgetDialogCloseListener(MainActivity.SuggestAddWidgetDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismissSafely(dialog.getActivity());
    }
}
