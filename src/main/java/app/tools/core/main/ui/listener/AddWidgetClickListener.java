package app.tools.core.main.ui.listener;

import android.view.View;

import com.alsato.boost.main.ui.activity.MainActivity;
import com.welvelix.common.ui.view.TitleBar;

import app.tools.core.common.widget.ui.helper.WidgetHelper;

public class AddWidgetClickListener implements TitleBar.OnButtonClickListener {
    public final MainActivity activity;

    public AddWidgetClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View button, TitleBar.TitleButtonData buttonData, int position) {
        WidgetHelper.requestAddWidget(activity);
    }
}
