package callbacks;

import android.view.View;

import com.alsato.boost.permissionmanager.ui.activity.AppPermissionsActivity;
import com.welvelix.common.ui.view.TitleBar;

/**
 * Title bar filter button: asks whether to show all permissions or only granted ones.
 */
public class FilterClickListener implements TitleBar.OnButtonClickListener {
    public final AppPermissionsActivity activity;
    public final int which;

    public FilterClickListener(AppPermissionsActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(View button, TitleBar.TitleButtonData buttonData, int position) {
        new AppPermissionsActivity.PermissionStatusDialog().showSafely(activity, "PermissionStatusDialog");
    }
}
