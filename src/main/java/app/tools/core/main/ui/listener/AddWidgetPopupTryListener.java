package app.tools.core.main.ui.listener;

import android.view.View;

import com.alsato.boost.main.ui.activity.MainActivity;

import app.tools.core.common.widget.ui.helper.WidgetHelper;

public class AddWidgetPopupTryListener implements View.OnClickListener {
    public final MainActivity activity;

    public AddWidgetPopupTryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.mPopupAddWidgets.setVisibility(View.GONE);
        WidgetHelper.requestAddWidget(activity);
    }
}
