package app.tools.core.main.ui.listener;

import android.view.View;

import com.alsato.boost.main.ui.activity.MainActivity;

import app.tools.core.common.widget.ui.helper.WidgetHelper;

public class AddWidgetDialogTryListener implements View.OnClickListener {
    public final MainActivity.SuggestAddWidgetDialogFragment dialog;

    public AddWidgetDialogTryListener(MainActivity.SuggestAddWidgetDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismissSafely(dialog.getActivity());
        WidgetHelper.requestAddWidget(dialog.getActivity());
    }
}
